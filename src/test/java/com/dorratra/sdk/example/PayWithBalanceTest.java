package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.model.XStatInfo;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** pay() with a balance that covers the amount: the balance is chosen, and paying settles at once. */
public class PayWithBalanceTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "rich-player");
        server.credit("rich-player", 1000);
    }

    @Test
    public void payWithTheBalance() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "rich-player");

        SdkManager.getInstance().pay(new PaymentData("game-order-1", "500", "sword", "Sword", "A sword", "", "extra"), new XStatInfo());
        DraroRexActivity page = Jobs.openSdkPage(game);
        assertEquals("5.0", ((TextView) page.findViewById(R.id.supreme_pay_amount_details_text)).getText().toString());
        Jobs.waitUntil("the balance chosen", () -> page.findViewById(R.id.balance_pay_item)
                .findViewById(R.id.supreme_pay_type_item_check).getBackground() != null
                && ((TextView) page.findViewById(R.id.balance_pay_item).findViewById(R.id.supreme_pay_type_item_discount_textview))
                .getText().toString().contains("1000"));

        Jobs.tap(page, R.id.drarorex_pay_btn);
        Jobs.waitForCallback(game, 2000);

        assertEquals(500, server.account("rich-player").balance);
        assertEquals("TRADE_SUCCESS", server.orders().get(0).status);
        assertEquals("balance", server.orders().get(0).paymentType);
        assertTrue(page.isFinishing());
    }
}
