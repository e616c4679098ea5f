/*
 * Calls bind() for a logged-in account that has no linked e-mail and inspects the page's list
 * through its adapter: one row, labelled as the account with the unbind text, while getAccountInfo
 * reports an empty accesses list. Tapping the row's button routes to BindEmailWithPwdFragment, and
 * closing that form and then the bind page yields callback 3002.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.BindEmailWithPwdFragment;

import org.junit.Test;

/** bind() opens the bind page: its list shows the account row, which leads to binding an e-mail; closing reports 3002. */
public class BindPageTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "plain-player");
    }

    @Test
    public void theBindPageListsTheAccountRow() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "plain-player");
        SdkManager.getInstance().bind();
        DraroRexActivity page = Jobs.openSdkPage(game);

        android.widget.ListView list = page.findViewById(R.id.play_best_bind_type_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row view is read straight from the adapter, so the check does not depend on the
        // ListView's layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(page.getString(R.string.drarorex_account), ((TextView) row.findViewById(R.id.play_best_bind_type_name_text)).getText().toString());
        assertEquals(page.getString(R.string.drarorex_bind_account_unbind_button_text), ((TextView) row.findViewById(R.id.play_best_bind_type_nick_name_text)).getText().toString());
        assertEquals("{\"accesses\":[]}", SdkManager.getInstance().getAccountInfo());

        row.findViewById(R.id.play_best_bind_button).performClick();
        Jobs.pause(0);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof BindEmailWithPwdFragment);
        // The two closes go in order: the e-mail form first, then the bind page itself.
        Jobs.tap(page, R.id.play_best_bind_or_unbind_email_close);
        Jobs.tap(page, R.id.play_best_bind_phone_close_image);
        Jobs.waitForCallback(game, 3002);
    }
}
