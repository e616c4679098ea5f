package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Registering with a username and password on RegisterFragment, which then logs in. */
public class RegisterTest extends JobTest {

    @Test
    public void registerRefusesABadPasswordThenRegistersAndLogsIn() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.tap(page, R.id.play_best_account_login_register_email);

        Jobs.type(page, R.id.play_best_register_account_edittext, "new-player");
        Jobs.type(page, R.id.playbest_register_password_first_edittext, "short");
        Jobs.type(page, R.id.playbest_register_password_second_edittext, "short");
        Jobs.tap(page, R.id.playbest_register_login_button);
        assertEquals(page.getString(R.string.drarorex_register_login_password_hint_text), ShadowToast.getTextOfLatestToast());

        Jobs.type(page, R.id.playbest_register_password_first_edittext, "long-enough-1");
        Jobs.type(page, R.id.playbest_register_password_second_edittext, "long-enough-2");
        Jobs.tap(page, R.id.playbest_register_login_button);
        assertEquals(page.getString(R.string.drarorex_second_password_no_match), ShadowToast.getTextOfLatestToast());

        Jobs.type(page, R.id.playbest_register_password_second_edittext, "long-enough-1");
        Jobs.tap(page, R.id.playbest_register_login_button);
        Jobs.waitForCallback(game, 10000);

        assertEquals(MD5.getMD5Str("long-enough-1"), server.account("new-player").passwordMd5);
        assertEquals(server.account("new-player").uin, SdkManager.getInstance().getCurrentUser().getUin());
    }
}
