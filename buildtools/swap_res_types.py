#!/usr/bin/env python3
"""Swaps two resource type ids in an aapt-built resource package and in aapt's R.java files.

aapt (v1) insists that the first type of a package is attr, while the hand-written R.java gives
anim the type id 0x01. So the build pins anim to TYPE_B in public.xml, lets attr take TYPE_A, and
then this script exchanges the two ids everywhere: in resources.arsc (type names, type chunks and
every reference) and in every compiled XML file of the package, and in the generated R.java files.

usage: swap_res_types.py RESOURCES_AP_ GENERATED_JAVA_DIR
"""
import os
import re
import struct
import sys
import zipfile

PACKAGE_ID = 0x7F
TYPE_A, TYPE_B = 0x01, 0x02
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(value):
    if value >> 24 == PACKAGE_ID:
        t = (value >> 16) & 0xFF
        if t in (TYPE_A, TYPE_B):
            return (value & 0xFF00FFFF) | ((TYPE_B if t == TYPE_A else TYPE_A) << 16)
    return value


def fix_u32(buf, offset):
    struct.pack_into('<I', buf, offset, swap_id(struct.unpack_from('<I', buf, offset)[0]))


def fix_res_value(buf, offset):
    """A Res_value: u16 size, u8 res0, u8 dataType, u32 data."""
    if buf[offset + 3] in REFERENCE_TYPES:
        fix_u32(buf, offset + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, header_size, size = struct.unpack_from('<HHI', buf, start)
        yield ctype, header_size, start, size
        start += size


def fix_table(buf):
    _, header_size, size = struct.unpack_from('<HHI', buf, 0)
    for ctype, hsize, pos, csize in chunks(buf, header_size, size):
        if ctype != 0x0200:  # only packages
            continue
        if struct.unpack_from('<I', buf, pos + 8)[0] != PACKAGE_ID:
            continue
        type_strings = pos + struct.unpack_from('<I', buf, pos + 268)[0]
        # swap the names of the two types: entries TYPE_A-1 and TYPE_B-1 of the offsets array
        pool_header = struct.unpack_from('<H', buf, type_strings + 2)[0]
        a, b = type_strings + pool_header + 4 * (TYPE_A - 1), type_strings + pool_header + 4 * (TYPE_B - 1)
        va, vb = struct.unpack_from('<I', buf, a)[0], struct.unpack_from('<I', buf, b)[0]
        struct.pack_into('<I', buf, a, vb)
        struct.pack_into('<I', buf, b, va)
        for sub, shsize, spos, ssize in chunks(buf, pos + hsize, pos + csize):
            if sub in (0x0201, 0x0202):
                t = buf[spos + 8]
                if t in (TYPE_A, TYPE_B):
                    buf[spos + 8] = TYPE_B if t == TYPE_A else TYPE_A
            if sub != 0x0201:
                continue
            entry_count, entries_start = struct.unpack_from('<II', buf, spos + 12)
            for i in range(entry_count):
                off = struct.unpack_from('<I', buf, spos + shsize + 4 * i)[0]
                if off == 0xFFFFFFFF:
                    continue
                entry = spos + entries_start + off
                esize, eflags = struct.unpack_from('<HH', buf, entry)
                if eflags & 0x0001:  # a bag: parent, count, then maps of name and value
                    fix_u32(buf, entry + 8)
                    count = struct.unpack_from('<I', buf, entry + 12)[0]
                    for m in range(count):
                        mpos = entry + esize + 12 * m
                        fix_u32(buf, mpos)
                        fix_res_value(buf, mpos + 4)
                else:
                    fix_res_value(buf, entry + esize)


def fix_xml(buf):
    _, header_size, size = struct.unpack_from('<HHI', buf, 0)
    for ctype, hsize, pos, csize in chunks(buf, header_size, size):
        if ctype == 0x0180:  # resource map: the ids of the attribute names
            for off in range(pos + hsize, pos + csize, 4):
                fix_u32(buf, off)
        elif ctype == 0x0102:  # start element
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_res_value(buf, ext + attr_start + attr_size * i + 12)
        elif ctype == 0x0104:  # cdata
            fix_res_value(buf, pos + hsize + 4)


def fix_package(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                fix_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                fix_xml(data)
            dst.writestr(info, bytes(data))
    os.replace(tmp, path)


def fix_java(root):
    pattern = re.compile(r'0x7f0([%d%d])([0-9a-fA-F]{4})' % (TYPE_A, TYPE_B))
    other = {str(TYPE_A): str(TYPE_B), str(TYPE_B): str(TYPE_A)}
    for folder, _, files in os.walk(root):
        for name in files:
            if name.endswith('.java'):
                p = os.path.join(folder, name)
                with open(p) as f:
                    text = f.read()
                with open(p, 'w') as f:
                    f.write(pattern.sub(lambda m: '0x7f0' + other[m.group(1)] + m.group(2), text))


if __name__ == '__main__':
    fix_package(sys.argv[1])
    fix_java(sys.argv[2])
