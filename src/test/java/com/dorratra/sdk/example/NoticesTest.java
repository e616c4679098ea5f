/*
 * Checks that an unread notice opens the notice page by itself after auto-login, and that reading
 * a notice marks only that one as read. The test waits for dispatch type 8 and builds the page
 * from the intent the SDK started. It expects two notices, opens the first, and checks its title
 * and the HTML loaded into the WebView. Re-creating the page must bring the router back to
 * NoticeListFragment.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.NoticeListFragment;

import org.junit.Test;

import java.time.Duration;

/** Notices open by themselves after login while one is unread; opening one marks it read. */
public class NoticesTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "reader");
    }

    @Test
    public void unreadNoticesOpenAfterLoginAndReadingMarksThem() {
        Jobs.saveAccounts(server, true, "reader");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 10000);
        // Three simulated seconds reach the notice request that follows login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Jobs.waitUntil("the notice page", () -> SdkManager.getInstance().getDispatchType() == 8);
        DraroRexActivity page = Jobs.openSdkPage(game);

        RecyclerView list = page.findViewById(R.id.rv_message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        Jobs.tapRow(page, R.id.rv_message_list, 0);
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString());
        // The body reaches the WebView through loadDataWithBaseURL, which Robolectric's shadow
        // records.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("Welcome to the game"));
        Jobs.waitUntil("the read mark", () -> server.isRead("reader", "notice", 1));
        // Notice 2 must stay unread, so only the notice that was opened is marked.
        assertFalse(server.isRead("reader", "notice", 2));

        // the system re-creates the page with the notice open
        page.recreate();
        Jobs.waitUntil("the notices again", () -> SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof NoticeListFragment);
    }
}
