package com.drarorex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.drarorex.core.util.env.pool.EnvPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceEnvironmentTest {

    /**
     * The game starts the collection as it starts the SDK: with its application, then with its
     * activity once the player has agreed; the callback comes when every step has answered,
     * before the two-second fallback.
     */
    @Test
    public void collectsTheDeviceEnvironmentAndAnswersWhenEveryStepHasAnswered() throws Exception {
        DraroRexUtils.getInstance().initWithApplication(RuntimeEnvironment.getApplication(), 7, "game-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        DraroRexUtils.getInstance().initWithActivity(activity, done::countDown);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        assertTrue("answered by the fallback timer after " + elapsedMs + " ms", elapsedMs < 1800);

        EnvPool env = EnvPool.getInstance();
        assertEquals("7", env.getStringEnv("app_id", null));
        assertEquals("0", env.getStringEnv("cpsid", null));
        assertEquals(0, env.getIntEnv("cpsid", -1));
        assertEquals(Build.MODEL, env.getStringEnv("device_model", null));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), env.getStringEnv("app_package_name", null));
        assertFalse(env.getStringEnv("net_type", "").isEmpty());
        assertTrue(env.getAllEnvInfo().containsKey("memory_total"));
        assertFalse(env.getStringEnv("battery", "").isEmpty());
        assertFalse(env.getStringEnv("sdk_uuid", "").isEmpty());
        assertTrue(env.getAllEnvInfo().containsKey("sensor_info"));
    }
}
