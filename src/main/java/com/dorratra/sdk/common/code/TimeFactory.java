/*
 * Keeps one TimeFactory per int type in a static SparseArray, so every caller asking for the same
 * type shares one TimeChange and its watcher list. Entries are never removed, and creator is
 * synchronized so that two threads cannot create two instances for one type.
 */
package com.dorratra.sdk.common.code;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared countdown per type, whose watchers are told the seconds left.
 */
public class TimeFactory {

    private static final SparseArray<TimeFactory> FACTORIES = new SparseArray<>();
    private final TimeChange timeChange = new TimeChange();

    private TimeFactory() {
    }

    public static synchronized TimeFactory creator(int type) {
        TimeFactory factory = FACTORIES.get(type);
        if (factory == null) {
            factory = new TimeFactory();
            FACTORIES.put(type, factory);
        }
        return factory;
    }

    public TimeChange getTimeChange() {
        return timeChange;
    }

    public static class TimeChange {
        private final List<SecondsWatcher> watchers = new ArrayList<>();

        public synchronized void addWatcher(SecondsWatcher watcher) {
            // contains uses equals, so adding the same watcher twice keeps only one entry.
            if (!watchers.contains(watcher)) {
                watchers.add(watcher);
            }
        }

        public synchronized void removeWatcher(SecondsWatcher watcher) {
            watchers.remove(watcher);
        }
    }
}
