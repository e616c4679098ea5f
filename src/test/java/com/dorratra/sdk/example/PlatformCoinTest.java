package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.PlatformCoinHistoryFragment;

import org.junit.Test;

import stubs.PlatformServer;

/**
 * Platform coins from the pay page: the tiers and channels, buying a tier opens its page; once paid
 * it shows in the top-up records.
 */
public class PlatformCoinTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "coin-player");
    }

    @Test
    public void buyATierThenSeeItInTheRecords() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "coin-player");
        SdkManager.getInstance().pay(new PaymentData("game-order-5", "500", "sword", "Sword", "", "", ""), null);
        DraroRexActivity page = Jobs.openSdkPage(game);
        Jobs.tap(page, R.id.supreme_pay_others_text);

        RecyclerView tiers = page.findViewById(R.id.gridLayout);
        Jobs.waitUntil("the tiers and channels", () -> tiers.getAdapter() != null && tiers.getAdapter().getItemCount() == 2
                && ((ListView) page.findViewById(R.id.lv_pay)).getAdapter().getCount() > 0);
        Jobs.waitUntil("the balance", () -> ((TextView) page.findViewById(R.id.ptb)).getText().toString().contains("0"));
        tiers.measure(0, 0);
        tiers.layout(0, 0, 1000, 1000);
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Jobs.tap(page, R.id.btn_pay);

        Jobs.waitUntil("the top-up order", () -> !server.orders().isEmpty());
        PlatformServer.Order order = server.orders().get(0);
        assertEquals(549, order.coins);
        Jobs.waitUntil("the order's page", () -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && next.getDataString().endsWith("order_id=" + order.orderId);
        });

        server.markPaid(order.orderId);
        assertEquals(549, server.account("coin-player").balance);
        Jobs.tap(page, R.id.charge_record);
        assertTrue(SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof PlatformCoinHistoryFragment);
        ListView records = page.findViewById(R.id.list);
        Jobs.waitUntil("the record", () -> records.getAdapter().getCount() == 1);
        TextView row = records.getAdapter().getView(0, null, records).findViewById(R.id.order);
        assertEquals(order.orderId, row.getText().toString());
    }
}
