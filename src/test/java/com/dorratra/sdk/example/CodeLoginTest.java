/*
 * Writes a login config into sdk_config before start so that code login sorts first, starts the
 * game, waits for init, then pushes the login page on to its main page and checks the code-login
 * title. The main button opens PreambleCodeFragment, where the code and password seeded in
 * prepare() log in as code-player. Afterwards the saved password must hash to the server's
 * secretMd5, and the login config model must survive Java serialization.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.BaseLoginFragment;
import com.dorratra.sdk.view.fragment.MainLoginFragment;
import com.dorratra.sdk.view.fragment.PreambleCodeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * The login-method page with code login first in the config: its main button leads to the code
 * login page, which logs in with a code and its password.
 */
public class CodeLoginTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "code-player");
        // Ties this code and password to code-player on the server; the test types exactly these
        // values.
        server.addLoginCode("ABC123", "9876", "code-player");
    }

    @Test
    public void codeLoginFromTheLoginMethodPage() throws Exception {
        // Written before startGame so that the SDK reads this config when it starts; code has sort
        // 1 and pwd has sort 2, so code comes first.
        SpUtils.setSpString(RuntimeEnvironment.getApplication(), "sdk_config",
                "{\"code\":{\"name\":\"code\",\"login\":0,\"sort\":1},\"pwd\":{\"name\":\"pwd\",\"reg\":0,\"login\":0,\"sort\":2}}");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);

        // where the server refuses a saved account's token, the login page moves on to this one
        ((BaseLoginFragment) SdkManager.getInstance().getRouterManager().getCurrentFragment()).toNextPage("main");
        Jobs.pause(0);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof MainLoginFragment);
        assertEquals(page.getString(R.string.drarorex_main_login_fragment_code_title),
                ((TextView) page.findViewById(R.id.play_best_login_text)).getText().toString());

        // With code sorted first, the main button opens the code login page.
        Jobs.tap(page, R.id.play_best_guest_login_button);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof PreambleCodeFragment);
        Jobs.type(page, R.id.play_best_relay_code_login_code_edittext, "ABC123");
        Jobs.type(page, R.id.play_best_relay_code_login_password_edittext, "9876");
        Jobs.tap(page, R.id.play_best_relay_code_login_button);
        Jobs.waitForCallback(game, 10000);

        assertEquals("code-player", SdkManager.getInstance().getCurrentUser().getUsername());
        // the password handed back lets the saved account log in again by itself
        assertEquals(server.account("code-player").secretMd5, MD5.getMD5Str(SdkManager.getInstance().getCurrentUser().getPassword()));

        // the login config, with its sections, can be kept in a bundle or an intent
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(SdkManager.getInstance().getLoginCachesModel());
    }
}
