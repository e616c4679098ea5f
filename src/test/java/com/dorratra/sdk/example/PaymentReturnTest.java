package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The payment-return link, delivered to the running SDK page, reaches its handler. */
public class PaymentReturnTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "card-player");
    }

    @Test
    public void theReturnLinkReachesTheRunningPayPage() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "card-player");
        SdkManager.getInstance().pay(new PaymentData("game-order-6", "500", "sword", "Sword", "", "", ""), null);
        ActivityController<DraroRexActivity> page = Robolectric.buildActivity(DraroRexActivity.class, shadowOf(game).getNextStartedActivity()).setup();

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("bggame://bggame.games?status=success&order_id=SO77"));
        assertEquals(DraroRexActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        ShadowLog.clear();
        page.newIntent(back);

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("SO77")));
    }
}
