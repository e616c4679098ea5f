package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

import java.time.Duration;

/** The banner's switch button: 6000, then the login page, where another account logs in. */
public class SwitchAccountTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "first-player");
        Jobs.createAccount(server, "second-player");
    }

    @Test
    public void switchFromTheBannerLogsOutAndOpensTheLoginPage() {
        Jobs.saveAccounts(server, true, "first-player");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 10000);

        game.findViewById(R.id.swithc_account_iv).performClick();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);
        Jobs.waitForCallback(game, 6000);
        assertNull(SdkManager.getInstance().getCurrentUser());
        assertEquals(3, SdkManager.getInstance().getDispatchType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.type(page, R.id.play_best_account_login_account_edittext, "second-player");
        Jobs.type(page, R.id.play_best_account_login_password_edittext, Jobs.PASSWORD);
        Jobs.tap(page, R.id.play_best_account_login_button);
        Jobs.waitUntil("the second player", () -> SdkManager.getInstance().getCurrentUser() != null);
        assertEquals("second-player", SdkManager.getInstance().getCurrentUser().getUsername());
    }
}
