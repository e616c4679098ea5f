/*
 * A callback through which a countdown pushes its remaining seconds, as text, to a listener.
 */
package com.dorratra.sdk.common.code;

/**
 * Told the seconds left of a countdown; "0" when it has ended.
 */
public interface SecondsWatcher {
    void updateSeconds(String sec);
}
