/*
 * An InputFilter that strips out of typed or pasted text every character from the CJK ideograph
 * blocks, CJK symbols and punctuation, and halfwidth and fullwidth forms. The last block also
 * holds the fullwidth Latin letters and digits.
 */
package com.dorratra.sdk.common.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps Chinese (CJK) characters out of a field.
 */
public class NoChineseInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null while nothing is rejected tells the framework to keep the source as it
        // is. The builder is made at the first rejected character and seeded with the accepted
        // prefix, so "ab中c" becomes "abc" and "中文" becomes "".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isChinese(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
