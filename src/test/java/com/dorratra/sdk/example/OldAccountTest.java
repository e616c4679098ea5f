/*
 * Checks that init carries over an account left by the old SDK. The server knows a legacy account
 * by name, id and token, and the test writes the same three values into the old SDK's preferences
 * file. After init, the account must appear in the login history and be the current user with the
 * server's uin. Auto-login must be on, and the old token must be cleared.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.manager.SdkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Init carries over the old SDK's saved account: the upgrade request is made and it lands in the history. */
public class OldAccountTest extends JobTest {

    @Override
    protected void prepare() {
        server.addLegacyAccount("old-player", "4242", "old-token-1");
    }

    @Test
    public void initUpgradesTheOldSdksSavedAccount() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before the game starts and init
        // runs.
        app.getSharedPreferences("drarorex_shared", Context.MODE_PRIVATE).edit()
                .putString("saved_account", "old-player")
                .putString("current_user_id", "4242")
                .putString("token", "old-token-1")
                .commit();

        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        // the token upgrade is the second step, 500 ms after the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The history is read back through SpUtils under the same key that Jobs.saveAccounts
        // writes.
        Jobs.waitUntil("the old account in the history",
                () -> SpUtils.getSpString(app, "drarorex_login_history", "").contains("old-player"));

        assertEquals("old-player", SdkManager.getInstance().getCurrentUser().getUsername());
        assertEquals(server.account("old-player").uin, SdkManager.getInstance().getCurrentUser().getUin());
        assertTrue(SdkManager.getInstance().isAutoLogin());
        // Once the account has been carried over, the old preferences must no longer hold its
        // token.
        assertEquals("", SpUtils.getOldJSSdkSpString(app, "token", ""));
    }
}
