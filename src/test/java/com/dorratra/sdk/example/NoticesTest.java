package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.PlatformServer;

/** Notices open by themselves after login while one is unread; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.DEFAULT_PORT);
        Jobs.createAccount(server, "reader");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unreadNoticesOpenAfterLoginAndReadingMarksThem() {
        Jobs.saveAccounts(server, true, "reader");
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Jobs.waitUntil("the notice page", () -> SdkManager.getInstance().getDisPatchType() == 8);
        DraroRexActivity page = Jobs.openSdkPage(game);

        RecyclerView list = page.findViewById(R.id.rv_message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        Jobs.tapRow(page, R.id.rv_message_list, 0);
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("Welcome to the game"));
        Jobs.waitUntil("the read mark", () -> server.isRead("reader", "notice", 1));
        assertFalse(server.isRead("reader", "notice", 2));
    }
}
