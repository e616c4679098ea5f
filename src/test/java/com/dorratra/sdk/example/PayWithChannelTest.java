package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

import java.time.Duration;

import stubs.PlatformServer;

/**
 * pay() with another channel: the order's page opens outside the app and the SDK polls the order,
 * 2000 once it is paid; an order the SDK refuses opens nothing.
 */
public class PayWithChannelTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "card-player");
    }

    @Test
    public void payWithTheChannelOpensItsPageAndReportsThePaidOrder() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "card-player");

        SdkManager.getInstance().pay(new PaymentData(null, "500", "sword", "Sword", "", "", ""), null);
        SdkManager.getInstance().pay(new PaymentData(new String(new char[65]).replace('\0', 'x'), "500", "sword", "Sword", "", "", ""), null);
        SdkManager.getInstance().pay(new PaymentData("game-order-2", "", "sword", "Sword", "", "", ""), null);
        assertNull(shadowOf(game).getNextStartedActivity());

        SdkManager.getInstance().pay(new PaymentData("game-order-2", "500", "sword", "Sword", "", "", ""), null);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.waitUntil("the channels", () -> ((android.widget.ListView) page.findViewById(R.id.supreme_pay_type_list)).getAdapter().getCount() > 0);
        Jobs.tap(page, R.id.drarorex_pay_btn);

        Jobs.waitUntil("the order", () -> !server.orders().isEmpty());
        PlatformServer.Order order = server.orders().get(0);
        assertEquals("card", order.paymentType);
        Jobs.waitUntil("the order's page", () -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && next.getDataString().equals(server.getBaseUrl() + "/pay/page?order_id=" + order.orderId);
        });

        Jobs.pause(300);
        assertFalse(game.callbacks.stream().anyMatch(c -> c.startsWith("2000")));
        server.markPaid(order.orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Jobs.waitForCallback(game, 2000);
    }
}
