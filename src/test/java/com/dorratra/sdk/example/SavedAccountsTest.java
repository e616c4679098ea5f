package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.HistoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * login() with saved accounts opens the saved-accounts page; from there the e-mail login page's list:
 * pick one to fill the fields, delete one.
 */
public class SavedAccountsTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "newest-player");
        Jobs.createAccount(server, "older-player");
    }

    @Test
    public void pickAndDeleteASavedAccount() {
        Jobs.saveAccounts(server, false, "newest-player", "older-player");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof HistoryFragment);
        assertEquals(1, SdkManager.getInstance().getFragmentList().size());
        Jobs.tap(page, R.id.play_best_history_login_others_text);
        EditText account = page.findViewById(R.id.play_best_account_login_account_edittext);
        EditText password = page.findViewById(R.id.play_best_account_login_password_edittext);
        assertEquals("newest-player", account.getText().toString());

        ListView list = Jobs.openSavedAccountsList(page);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("older-player", account.getText().toString());
        assertEquals(Jobs.PASSWORD, password.getText().toString());

        list = Jobs.openSavedAccountsList(page);
        list.getAdapter().getView(0, null, list).findViewById(R.id.login_history_spinner_item_delete_icon).performClick();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);

        String history = SpUtils.getSpString(RuntimeEnvironment.getApplication(), "drarorex_login_history", "");
        assertFalse(history.contains("newest-player"));
        assertTrue(history.contains("older-player"));
        assertEquals("older-player", account.getText().toString());
    }
}
