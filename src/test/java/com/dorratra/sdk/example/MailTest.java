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

/** Mail from the panel: the list, and opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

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
    public void readMailFromThePanel() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "reader");
        DraroRexActivity panel = Jobs.openPanel(game);
        Jobs.tap(panel, R.id.service_bg);

        Jobs.waitUntil("the mail", () -> ((RecyclerView) panel.findViewById(R.id.rv_message_list)).getAdapter().getItemCount() == 1);
        Jobs.tapRow(panel, R.id.rv_message_list, 0);
        assertEquals("Your first mail", ((TextView) panel.findViewById(R.id.tv_detail_title)).getText().toString());
        Jobs.waitUntil("the read mark", () -> server.isRead("reader", "mail", 1));
    }
}
