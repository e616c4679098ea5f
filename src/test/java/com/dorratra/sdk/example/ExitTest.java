/*
 * After init, clears callbacks and calls exit() twice, pressing agree the first time and cancel
 * the second.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;

import org.junit.Test;

/** exit(): 5001 when the player stays, 5000 when the player leaves. */
public class ExitTest extends JobTest {

    @Test
    public void exitCancelledThenConfirmed() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        game.callbacks.clear();

        SdkManager.getInstance().exit();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);
        SdkManager.getInstance().exit();
        Jobs.tapDialogButton(R.id.login_exit_dialog_cancel_button);

        // The dialog's agree button yields 5001 and its cancel button yields 5000, so the order of
        // the taps fixes the order of this list.
        assertEquals("[5001 exit cancel, 5000 exit success]", game.callbacks.toString());
    }
}
