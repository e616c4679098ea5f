/*
 * Starts the game and waits for init success, then checks that it is the first callback, that the
 * login cache list contains ap, and that login started DraroRexActivity; the printed line records
 * which page the SDK dispatched to.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** The start: the example game starts the SDK against the stand-in server. */
public class ExampleGameTest extends JobTest {

    @Test
    public void initReportsSuccessThenLoginOpensTheLoginPage() {
        ExampleGameActivity game = Jobs.startGame();

        Jobs.waitForCallback(game, 80000);
        assertEquals("80000 drarorex init success", game.callbacks.get(0));
        assertTrue(SdkManager.getInstance().getLoginCachesModel().getList().contains("ap"));

        // The login page exists only as an Intent that Robolectric recorded without launching it.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(DraroRexActivity.class.getName(), opened.getComponent().getClassName());
        System.out.println("[ExampleGame] login opened " + opened.getComponent().getShortClassName()
                + " on page " + SdkManager.getInstance().getDispatchType());
    }
}
