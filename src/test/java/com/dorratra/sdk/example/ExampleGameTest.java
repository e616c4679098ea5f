package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

/** The start: the example game starts the SDK against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {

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
    public void initReportsSuccessThenLoginOpensTheLoginPage() {
        ExampleGameActivity game = Jobs.startGame();

        Jobs.waitForCallback(game, 80000);
        assertEquals("80000 drarorex init success", game.callbacks.get(0));
        assertTrue(SdkManager.getInstance().getLoginCachesModel().getList().contains("ap"));

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(DraroRexActivity.class.getName(), opened.getComponent().getClassName());
        System.out.println("[ExampleGame] login opened " + opened.getComponent().getShortClassName()
                + " on page " + SdkManager.getInstance().getDisPatchType());
    }
}
