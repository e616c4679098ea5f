package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** Registering with an e-mail and its code on RegisterEmailFragment, which then logs in. */
public class RegisterEmailTest extends JobTest {

    @Test
    public void sendCodeThenRegisterWithTheEmail() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.tap(page, R.id.play_best_account_code_register_email);

        Jobs.type(page, R.id.play_best_register_account_edittext, "mail-player@example.com");
        Jobs.tap(page, R.id.play_best_forget_password_email_get_code_text);
        Jobs.waitUntil("the code", () -> server.lastCode("mail-player@example.com") != null);

        Jobs.type(page, R.id.play_best_foreget_password_code_edittext, server.lastCode("mail-player@example.com"));
        Jobs.type(page, R.id.playbest_register_password_first_edittext, Jobs.PASSWORD);
        Jobs.type(page, R.id.playbest_register_password_second_edittext, Jobs.PASSWORD);
        Jobs.tap(page, R.id.playbest_register_login_button);
        Jobs.waitForCallback(game, 10000);

        assertEquals("mail-player@example.com", server.account("mail-player@example.com").email);
        assertEquals("mail-player@example.com", SdkManager.getInstance().getCurrentUser().getUsername());
    }
}
