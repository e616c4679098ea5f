/*
 * Verifies two kinds of traffic that a logged-in session sends to the server: periodic heartbeats,
 * and the role events the game reports through SdkManager. After an automatic login the test waits
 * for a heartbeat beyond the count already seen. It then sends create, enter and level-up for one
 * role. The server must receive exactly those three commands, and the level-up must carry the
 * role's level and name and the account's uin.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.XStatInfo;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** The heartbeat while logged in, and the game's role events, arriving at the platform. */
public class HeartbeatAndRoleEventsTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "role-player");
    }

    @Test
    public void heartbeatsAndRoleEventsReachThePlatform() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "role-player");
        // At least one heartbeat has arrived by the time startLoggedIn returns; the count is kept
        // so the next one can be detected.
        int beats = server.heartbeats("role-player");
        assertTrue(beats >= 1);
        // Advancing the main looper's clock by 60 seconds fires the next scheduled heartbeat
        // without any real waiting. waitUntil then gives its network call time to finish.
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

        // Only the count is waited for; order is not checked, and the map below handles any order.
        Jobs.waitUntil("three role events", () -> server.roleEvents().size() == 3);
        // the three requests travel at once, so they may arrive in any order
        Map<String, Map<String, String>> byCmd = new HashMap<>();
        // Keying by cmd collapses duplicates, so the set equality together with the size of 3
        // means each command arrived exactly once.
        for (Map<String, String> event : server.roleEvents()) {
            byCmd.put(event.get("cmd"), event);
        }
        assertEquals(new HashSet<>(Arrays.asList("create_role", "role_login", "role_up")), byCmd.keySet());
        Map<String, String> levelUp = byCmd.get("role_up");
        // Values arrive as strings, so roleLvl 12 is compared as "12", and uid must equal the
        // server's uin for the account.
        assertEquals("12", levelUp.get("role_level"));
        assertEquals("Hero", levelUp.get("role_name"));
        assertEquals(String.valueOf(server.account("role-player").uin), levelUp.get("uid"));
    }
}
