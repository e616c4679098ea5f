package com.dorratra.sdk.example;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.WaitOrderFragment;

import org.junit.Test;

import java.time.Duration;

/**
 * An order left unpaid: 2001 once the five polls have run out; closing the pay page: 2002; back from
 * the waiting page stops its polls.
 */
public class PayUnpaidTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "card-player");
    }

    @Test
    public void unpaidOrderEndsIn2001AndClosingThePageIn2002() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "card-player");

        SdkManager.getInstance().pay(new PaymentData("game-order-3", "500", "sword", "Sword", "", "", ""), null);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.waitUntil("the channels", () -> ((android.widget.ListView) page.findViewById(R.id.supreme_pay_type_list)).getAdapter().getCount() > 0);
        Jobs.tap(page, R.id.drarorex_pay_btn);
        Jobs.waitUntil("the order", () -> !server.orders().isEmpty());

        // polls at 0, 20, 40, 60 and 80 seconds, then the answer
        for (int poll = 1; poll <= 4; poll++) {
            Jobs.pause(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        }
        Jobs.pause(200);
        assertFalse(game.callbacks.stream().anyMatch(c -> c.startsWith("2001")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Jobs.waitForCallback(game, 2001);

        Jobs.pause(1100);
        SdkManager.getInstance().pay(new PaymentData("game-order-4", "500", "sword", "Sword", "", "", ""), null);
        DraroRexActivity second = Jobs.openSdkPage(game);
        Jobs.tap(second, R.id.supreme_pay_close_image);
        Jobs.waitForCallback(game, 2002);

        Jobs.pause(1100);
        SdkManager.getInstance().pay(new PaymentData("game-order-5", "500", "sword", "Sword", "", "", ""), null);
        DraroRexActivity third = Jobs.openSdkPage(game);
        Jobs.waitUntil("the channels", () -> ((android.widget.ListView) third.findViewById(R.id.supreme_pay_type_list)).getAdapter().getCount() > 0);
        Jobs.tap(third, R.id.drarorex_pay_btn);
        Jobs.waitUntil("the waiting page", () -> SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof WaitOrderFragment);
        third.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(third.isFinishing());
    }
}
