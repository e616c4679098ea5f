package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

/** exit(): 5001 when the player stays, 5000 when the player leaves. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void exitCancelledThenConfirmed() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        game.callbacks.clear();

        SdkManager.getInstance().exit();
        Jobs.tapDialogButton(R.id.login_exit_dialog_agree_button);
        SdkManager.getInstance().exit();
        Jobs.tapDialogButton(R.id.login_exit_dialog_cancel_button);

        assertEquals("[5001 exit cancel, 5000 exit success]", game.callbacks.toString());
    }
}
