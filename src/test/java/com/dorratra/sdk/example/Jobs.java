package com.dorratra.sdk.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the job tests share: starting the example game and waiting for the SDK's answers. */
public final class Jobs {

    private Jobs() {
    }

    public static ExampleGameActivity startGame() {
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; the network answers on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void waitForCallback(ExampleGameActivity game, int code) {
        waitUntil("callback " + code, () -> game.callbacks.stream().anyMatch(c -> c.startsWith(code + " ")));
    }
}
