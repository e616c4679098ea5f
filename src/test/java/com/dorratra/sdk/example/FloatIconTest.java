/*
 * Logs in an account whose name is an e-mail and whose balance is 250, then checks the float
 * icon's red dot and the panel's masked greeting, balance and copy button. Each switch is tapped
 * and its effect observed: the float icon disappears and returns, auto-login flips its saved
 * boolean, and confirming a switch of account reports 7000, clears the user and the icon, and
 * finishes the panel.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.FloatWindowFragment;

import org.junit.Test;

/**
 * The float icon after login, its red dot for unread notices and mail, and the account panel it
 * opens: the masked name, copying it, the balance, the switches, switching account (7000).
 */
public class FloatIconTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "panel.player@example.com");
        server.credit("panel.player@example.com", 250);
    }

    @Test
    public void theIconOpensTheAccountPanel() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "panel.player@example.com");
        // The red dot is taken as the second child of the icon's parent, so this check depends on
        // that layout order.
        View redDot = ((ViewGroup) Jobs.floatIcon(game).getParent()).getChildAt(1);
        assertEquals("unread notices and mail", View.VISIBLE, redDot.getVisibility());

        DraroRexActivity panel = Jobs.openPanel(game);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof FloatWindowFragment);
        String name = ((TextView) panel.findViewById(R.id.main_user)).getText().toString();
        assertTrue(name, name.startsWith("Hi, ") && !name.contains("panel.player"));
        // The test polls until the balance text contains 250 instead of reading it once.
        Jobs.waitUntil("the balance", () -> ((TextView) panel.findViewById(R.id.main_ttb)).getText().toString().contains("250"));

        Jobs.tap(panel, R.id.copy_user);
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("panel.player@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Jobs.tap(panel, R.id.float_open_close);
        assertNull(Jobs.floatIcon(game));
        Jobs.tap(panel, R.id.float_open_close);
        assertNotNull(Jobs.floatIcon(game));
        // The current flag is read first, so the check holds whichever default it starts from.
        boolean autoLogin = SpUtils.getSpBoolean(game, "is_auto_login", false);
        Jobs.tap(panel, R.id.is_auto_login);
        assertEquals(!autoLogin, SpUtils.getSpBoolean(game, "is_auto_login", false));

        Jobs.tap(panel, R.id.switch_text);
        // The account switch is confirmed through the dialog with the login_exit_dialog buttons;
        // agree goes ahead.
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);
        Jobs.waitForCallback(game, 7000);
        assertNull(SdkManager.getInstance().getCurrentUser());
        assertNull(Jobs.floatIcon(game));
        assertTrue(panel.isFinishing());
    }
}
