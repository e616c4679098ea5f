/*
 * Walks the bind-email form in the account panel against the test server. It types the address,
 * requests a code, waits until the server has recorded one, enters that code with a matching
 * password pair, and submits. Success shows as callback 3000, the server account holding the
 * address, the current user renamed to it and the panel finishing. The reopened panel's
 * change-password entry must then lead to ForgetPasswordFragment.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.ForgetPasswordFragment;

import org.junit.Test;

/** Binding an e-mail from the panel: send code, bind (3000); the account then changes its password from the panel. */
public class BindEmailTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "plain-player");
    }

    @Test
    public void bindAnEmailFromThePanel() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "plain-player");
        DraroRexActivity panel = Jobs.openPanel(game);
        Jobs.tap(panel, R.id.bind_email_btn);

        Jobs.type(panel, R.id.play_best_register_account_edittext, "bound@example.com");
        Jobs.tap(panel, R.id.play_best_forget_password_email_get_code_text);
        // The code arrives asynchronously, so the test polls the server before reading it; reading
        // it at once could give null.
        Jobs.waitUntil("the code", () -> server.lastCode("bound@example.com") != null);
        Jobs.type(panel, R.id.play_best_foreget_password_code_edittext, server.lastCode("bound@example.com"));
        Jobs.type(panel, R.id.playbest_register_password_first_edittext, "bound-pass-1");
        Jobs.type(panel, R.id.playbest_register_password_second_edittext, "bound-pass-1");
        Jobs.tap(panel, R.id.playbest_register_login_button);
        Jobs.waitForCallback(game, 3000);

        assertEquals("bound@example.com", server.account("bound@example.com").email);
        assertEquals("bound@example.com", SdkManager.getInstance().getCurrentUser().getUsername());
        assertTrue(panel.isFinishing());

        DraroRexActivity again = Jobs.openPanel(game);
        Jobs.tap(again, R.id.change_password_lin);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof ForgetPasswordFragment);
    }
}
