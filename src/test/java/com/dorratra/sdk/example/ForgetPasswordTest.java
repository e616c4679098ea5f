/*
 * Drives the forgot-password flow from start to finish against the PlatformServer that JobTest
 * runs. prepare() seeds an account whose stored hash is the MD5 of Jobs.PASSWORD. The test then
 * opens the SDK page from the game, asks twice for an e-mail code, types the server's latest code
 * and a new password, and submits. It checks both sides: the server must now store the new
 * password's MD5, and the SDK's current user must hold the new plain password.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Forgot password on ForgetPasswordFragment: send code, reset, logged in with the new password. */
public class ForgetPasswordTest extends JobTest {

    @Override
    protected void prepare() {
        // The server keeps MD5 hashes, so the seed is hashed the same way the final assertion
        // hashes the new password.
        server.createAccount("forgetful@example.com", MD5.getMD5Str(Jobs.PASSWORD));
    }

    @Test
    public void resetThePasswordWithTheEmailCodeAndLogIn() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.tap(page, R.id.play_best_account_login_encounter_problems);

        Jobs.type(page, R.id.play_best_foreget_password_account_edittext, "forgetful@example.com");
        // two taps before the first code arrives: one countdown
        ShadowLog.clear();
        Jobs.tap(page, R.id.play_best_forget_password_email_get_code_text);
        Jobs.tap(page, R.id.play_best_forget_password_email_get_code_text);
        // Both requests must reach the server, so the wait counts that log message until it
        // appears twice. Clearing ShadowLog first keeps earlier lines out of the count.
        Jobs.waitUntil("both codes", () -> ShadowLog.getLogs().stream().filter(log -> log.msg.contains("发送验证码成功")).count() == 2);
        // After one simulated second the label must read 59s, which means the countdown started at
        // 60s and the second tap started no other one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", ((TextView) page.findViewById(R.id.play_best_forget_password_email_get_code_text)).getText().toString());

        // The code typed is the one the server last issued for this address.
        Jobs.type(page, R.id.play_best_foreget_password_code_edittext, server.lastCode("forgetful@example.com"));
        Jobs.type(page, R.id.play_best_foreget_password_newpassword_edittext, "brand-new-pass");
        Jobs.type(page, R.id.play_best_foreget_password_newsecond_edittext, "brand-new-pass");
        Jobs.tap(page, R.id.playbest_review_password_button);
        // Waiting for 10000 checks that the reset leads straight into a login, with no second page
        // to fill in.
        Jobs.waitForCallback(game, 10000);

        assertEquals(MD5.getMD5Str("brand-new-pass"), server.account("forgetful@example.com").passwordMd5);
        assertEquals("brand-new-pass", SdkManager.getInstance().getCurrentUser().getPassword());
    }
}
