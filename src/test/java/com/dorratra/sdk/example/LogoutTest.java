/*
 * Drives logout() twice on a session that logged in by itself. The first answer in the dialog must
 * bring 6002 and keep the current user. The second answer must bring 6000, clear both the user and
 * auto-login, and remove the float icon. Two simulated minutes later, the server's heartbeat count
 * must not have grown.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;

import org.junit.Test;

import java.time.Duration;

/** logout(): 6002 after cancel, 6000 after confirm; the float icon goes and the heartbeat stops. */
public class LogoutTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "saved-player");
    }

    @Test
    public void logoutCancelledThenConfirmed() {
        Jobs.saveAccounts(server, true, "saved-player");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 10000);
        assertNotNull(Jobs.floatIcon(game));
        // the player plays a while: the mail and notices that follow a login arrive
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Letting the requests that follow login finish first keeps their late answers out of the
        // logout checks.
        Jobs.pause(200);

        SdkManager.getInstance().logout();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);
        Jobs.waitForCallback(game, 6002);
        assertNotNull(SdkManager.getInstance().getCurrentUser());

        // Waiting past the one-second guard keeps the second logout() from being ignored as a
        // double tap.
        Jobs.pause(1100);
        SdkManager.getInstance().logout();
        Jobs.tapDialogButton(R.id.login_exit_dialog_cancel_button);
        Jobs.waitForCallback(game, 6000);
        assertNull(SdkManager.getInstance().getCurrentUser());
        assertFalse(SdkManager.getInstance().isAutoLogin());
        assertNull(Jobs.floatIcon(game));

        int beats = server.heartbeats("saved-player");
        // Two minutes is longer than the 60-second interval seen in HeartbeatAndRoleEventsTest.
        // The pause lets any request already in flight land before the counts are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Jobs.pause(200);
        assertEquals(beats, server.heartbeats("saved-player"));
    }
}
