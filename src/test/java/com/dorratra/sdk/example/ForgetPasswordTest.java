package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** Forgot password on ForgetPasswordFragment: send code, reset, logged in with the new password. */
public class ForgetPasswordTest extends JobTest {

    @Override
    protected void prepare() {
        server.createAccount("forgetful@example.com", MD5.getMD5Str(Jobs.PASSWORD));
    }

    @Test
    public void resetThePasswordWithTheEmailCodeAndLogIn() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.tap(page, R.id.play_best_account_login_encounter_problems);

        Jobs.type(page, R.id.play_best_foreget_password_account_edittext, "forgetful@example.com");
        Jobs.tap(page, R.id.play_best_forget_password_email_get_code_text);
        Jobs.waitUntil("the code", () -> server.lastCode("forgetful@example.com") != null);

        Jobs.type(page, R.id.play_best_foreget_password_code_edittext, server.lastCode("forgetful@example.com"));
        Jobs.type(page, R.id.play_best_foreget_password_newpassword_edittext, "brand-new-pass");
        Jobs.type(page, R.id.play_best_foreget_password_newsecond_edittext, "brand-new-pass");
        Jobs.tap(page, R.id.playbest_review_password_button);
        Jobs.waitForCallback(game, 10000);

        assertEquals(MD5.getMD5Str("brand-new-pass"), server.account("forgetful@example.com").passwordMd5);
        assertEquals("brand-new-pass", SdkManager.getInstance().getCurrentUser().getPassword());
    }
}
