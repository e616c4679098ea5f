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
import com.dorratra.sdk.model.XStatInfo;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubs.PlatformServer;

/** The heartbeat while logged in, and the game's role events, arriving at the platform. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatAndRoleEventsTest {

    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.DEFAULT_PORT);
        Jobs.createAccount(server, "role-player");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void heartbeatsAndRoleEventsReachThePlatform() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "role-player");
        int beats = server.heartbeats("role-player");
        assertTrue(beats >= 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Jobs.waitUntil("another heartbeat", () -> server.heartbeats("role-player") > beats);

        XStatInfo role = new XStatInfo();
        role.setServerId("s1");
        role.setServerName("First server");
        role.setRoleId("r9");
        role.setRoleName("Hero");
        role.setRoleLvl(12);
        role.setVipLvl(2);
        role.setRoleBalance("300");
        SdkManager.getInstance().createRole(role);
        SdkManager.getInstance().enterGame(role);
        SdkManager.getInstance().levelUp(role);

        Jobs.waitUntil("three role events", () -> server.roleEvents().size() == 3);
        assertEquals("create_role", server.roleEvents().get(0).get("cmd"));
        assertEquals("role_login", server.roleEvents().get(1).get("cmd"));
        Map<String, String> levelUp = server.roleEvents().get(2);
        assertEquals("role_up", levelUp.get("cmd"));
        assertEquals("12", levelUp.get("role_level"));
        assertEquals("Hero", levelUp.get("role_name"));
        assertEquals(String.valueOf(server.account("role-player").uin), levelUp.get("uid"));
    }
}
