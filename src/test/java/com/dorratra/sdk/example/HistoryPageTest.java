/*
 * Exercises the saved-accounts list on the history login page. Two accounts are saved with
 * auto-login off, so the game shows the login page instead of logging in. The test types into the
 * password field and deletes the first saved entry through its row and the confirm dialog. It then
 * logs in and expects the remaining saved account to be the current user.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** The saved-accounts page: after the password was edited and an account deleted, the next one logs in. */
public class HistoryPageTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "newest-player");
        Jobs.createAccount(server, "older-player");
    }

    @Test
    public void theNextAccountLogsInAfterADeletion() {
        // Auto-login off keeps the page on screen. newest-player is listed first, at the position
        // deleted below.
        Jobs.saveAccounts(server, false, "newest-player", "older-player");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);

        // Text is typed into the password field before the deletion, yet the final assertion still
        // requires the login to go through as older-player.
        Jobs.type(page, R.id.play_best_history_login_password_edittext, "typed");
        ListView list = Jobs.openSavedAccountsList(page);
        // getView with a null convertView builds a fresh row for position 0, newest-player. Its
        // delete icon asks for confirmation in a dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.login_history_spinner_item_delete_icon).performClick();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);

        Jobs.tap(page, R.id.play_best_history_login_button);
        Jobs.waitForCallback(game, 10000);
        assertEquals("older-player", SdkManager.getInstance().getCurrentUser().getUsername());
    }
}
