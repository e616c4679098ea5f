/*
 * Seeds an account on the test server, saves it with auto-login on and starts the game. The test
 * then checks that the login callback arrives with no SDK page started, that the welcome banner
 * shows and disappears after two seconds, and that login(false) logs in again without the banner.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;

import org.junit.Test;

import java.time.Duration;

/** login() with a saved account and auto-login on logs in with it, with no page. */
public class AutoLoginTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "saved-player");
    }

    @Test
    public void loginWithTheSavedAccountOpensNoPageAndLoginFalseShowsNoBanner() {
        Jobs.saveAccounts(server, true, "saved-player");
        ExampleGameActivity game = Jobs.startGame();

        Jobs.waitForCallback(game, 10000);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("saved-player", SdkManager.getInstance().getCurrentUser().getUsername());
        assertNotNull("welcome banner", game.findViewById(R.id.account_tv));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the banner goes after two seconds", game.findViewById(R.id.account_tv));
        // Callbacks are cleared so that the next waitForCallback only sees the result of the new
        // login.
        game.callbacks.clear();
        Jobs.pause(1100);
        SdkManager.getInstance().login(false);
        Jobs.waitForCallback(game, 10000);
        assertNull(game.findViewById(R.id.account_tv));
    }
}
