/*
 * Opens mail from the account panel of a player who logged in by itself, checks the single mail's
 * list and detail, and checks that opening the mail marks it read on the server. Holding the
 * server's lock while the panel opens and the mail entry is tapped keeps the balance request
 * pending until the mail page has taken over. Re-creating the activity must bring the router back
 * to FloatWindowFragment.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.FloatWindowFragment;

import org.junit.Test;

/** Mail from the panel, even before the panel's balance arrives: the list, and opening one marks it read; the page survives its re-creation. */
public class MailTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "reader");
    }

    @Test
    public void readMailFromThePanel() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "reader");
        DraroRexActivity panel;
        // the mail entry is tapped before the panel's balance comes back: the server answers nothing until then
        synchronized (server) {
            panel = Jobs.openPanel(game);
            Jobs.tap(panel, R.id.service_bg);
        }
        // the late balance is dropped, since the panel has gone
        Jobs.pause(500);
        Jobs.waitUntil("the mail", () -> ((RecyclerView) panel.findViewById(R.id.rv_message_list)).getAdapter().getItemCount() == 1);
        // tapRow lays the list out first so that row 0 exists, then opens its detail.
        Jobs.tapRow(panel, R.id.rv_message_list, 0);
        assertEquals("Your first mail", ((TextView) panel.findViewById(R.id.tv_detail_title)).getText().toString());
        // The read mark reaches the server in the background, so it is polled for rather than
        // checked at once.
        Jobs.waitUntil("the read mark", () -> server.isRead("reader", "mail", 1));

        // the system re-creates the page with the mail open
        panel.recreate();
        // After recreate, the SDK's router must show the panel fragment again and not the mail
        // detail.
        Jobs.waitUntil("the panel again", () -> SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof FloatWindowFragment);
    }
}
