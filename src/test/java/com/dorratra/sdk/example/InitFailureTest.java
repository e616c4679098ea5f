/*
 * Covers init's two failure paths without JobTest's server. Calling init(null) after
 * initWithApplication must report 8001 with the activity message at once. Starting the game with
 * nothing listening on the port must then report 8001 with the init-failed message. Four more
 * simulated seconds must bring no further callback.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Init fails (8001): with no activity, and when the platform server can't be reached; no success follows. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Test
    public void initFailsWithoutActivityAndWithoutServer() {
        List<String> got = new ArrayList<>();
        SdkManager.getInstance().initWithApplication(RuntimeEnvironment.getApplication(),
                ExampleGameActivity.GAME_ID, ExampleGameActivity.GAME_KEY);
        // The callback is set before init(null), and got is read right after with no looper
        // idling, so the report is expected to be synchronous.
        SdkManager.getInstance().setGlobalCallBack((code, message) -> got.add(code + " " + message));
        SdkManager.getInstance().init(null);
        assertEquals("8001 activity is null !", got.get(0));

        // no stand-in server is running
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 8001);
        assertEquals("8001 drarorex init failed", game.callbacks.get(0));
        // Four seconds of simulated time gives any delayed callback a chance to arrive; exactly
        // one callback must remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, game.callbacks.size());
    }
}
