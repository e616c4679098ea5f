/*
 * Logs in on the SDK's e-mail/password page after the game asks for it. A wrong password must
 * bring the server's refusal as a toast and no success callback. After waiting past the double-tap
 * guard, the right password must bring callback 10000 and make the server's account the current
 * user. It must also close the page, put a welcome banner and the float icon on the game's screen,
 * and start heartbeats. Three more simulated seconds must then open the notice page for the unread
 * notice and light the red dot.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Logging in on the SDK's e-mail/password page, from the game's login(). */
public class LoginTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "player1");
    }

    @Test
    public void loginOnThePageReportsSuccessShowsTheBannerAndStartsTheHeartbeat() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);

        Jobs.type(page, R.id.play_best_account_login_account_edittext, "player1");
        Jobs.type(page, R.id.play_best_account_login_password_edittext, "wrong-pass1");
        Jobs.tap(page, R.id.play_best_account_login_button);
        // The refusal text comes back from the server, so seeing it as a toast proves the request
        // went out and the answer reached the page.
        Jobs.waitUntil("the server's refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // A success callback would start with 10000, so none may be present after the refusal.
        assertFalse(game.callbacks.stream().anyMatch(c -> c.startsWith("10000")));

        // The second tap must come more than one second after the first, or the guard would
        // swallow it; 1100 ms leaves a margin.
        Jobs.pause(1100);
        Jobs.type(page, R.id.play_best_account_login_password_edittext, Jobs.PASSWORD);
        Jobs.tap(page, R.id.play_best_account_login_button);
        Jobs.waitForCallback(game, 10000);

        // Success carries an empty message, so the stored string is the code followed by a
        // trailing space.
        assertTrue(game.callbacks.contains("10000 "));
        assertEquals("player1", SdkManager.getInstance().getCurrentUser().getUsername());
        assertEquals(server.account("player1").uin, SdkManager.getInstance().getCurrentUser().getUin());
        // The page must be finishing once the login succeeds.
        assertTrue(page.isFinishing());
        TextView banner = game.findViewById(R.id.account_tv);
        assertNotNull("welcome banner", banner);
        assertNotNull("float icon", Jobs.floatIcon(game));
        Jobs.waitUntil("a heartbeat", () -> server.heartbeats("player1") > 0);

        // mail after one second, notices after three: an unread notice opens the notice page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Dispatch type 8 is the value these tests take to mean the notice page has been
        // requested.
        Jobs.waitUntil("the notice page", () -> SdkManager.getInstance().getDispatchType() == 8);
        assertTrue(MessageManager.getInstance().isShowRedDot());
    }
}
