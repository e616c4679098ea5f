/*
 * Gathers device, app and network details into the shared EnvPool and tells waiting callers when
 * gathering is done. initEnvByNone needs no consent and records channel and package data.
 * initEnvByPrivate starts collection once, after consent. It fills the pool synchronously with
 * getNormalEnvInfo, then starts four asynchronous steps that each count the latch down.
 * callSuccess waits on the latch off the caller's thread, while a two-second Timer task can answer
 * the queued callbacks first with whatever has been gathered, and initSuccess decides which path
 * runs them. refreshEnvInfo later re-reads battery, VPN and network values behind a five-second
 * cached snapshot.
 */
package com.drarorex.core.util.env.utils;

import android.app.Application;
import android.content.Context;

import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.env.oaid.GaIdHelper;
import com.drarorex.core.util.env.oaid.OaidHelper;
import com.drarorex.core.util.env.pool.EnvPool;
import com.drarorex.core.util.env.sensors.MultipleSensorInfoGetter;
import com.drarorex.core.util.env.utils.callback.AsynchronousCallback;
import com.drarorex.core.util.env.utils.callback.EnvCallback;
import com.drarorex.core.util.env.utils.callback.LocationCallback;
import com.drarorex.core.util.env.utils.callback.RefreshCallback;
import com.drarorex.core.util.log.BGLogger;
import com.drarorex.core.util.pack.PackUtils;
import com.drarorex.core.util.sp.SpUtils;
import com.gssdk.core.oaid.OaidCallback;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reached through getInstance, which keeps one instance for the life of the class. The latch
 * cannot be reset, so the four-step collection can complete only once for that instance.
 */
public class EnvUtils {

    private static final String TAG = "EnvUtils";

    /**
     * Four counts, one for each of getOneId, getSensorInfo, getNetworkAndBatteryInfo, and
     * whichever of getOaid or getGaid runs. callSuccess waits for all four, so any new async step
     * must adjust this count and count down exactly once.
     */
    private final CountDownLatch latch = new CountDownLatch(4);
    /**
     * Snapshot of the whole pool, stored when a refresh finishes. isExpired compares its timestamp
     * to the clock. Null means no refresh has finished yet, so the first refreshEnvInfo always
     * collects.
     */
    private final AtomicReference<AsyncResult> cachedResult = new AtomicReference<>();
    /**
     * Set by the first initEnvByPrivate call. Later calls only queue their callback, so neither
     * the collection nor the fallback timer task is started twice.
     */
    private boolean isInit = false;
    /**
     * Becomes true once callSuccess or the timer fallback has run the callbacks. After that,
     * initEnvByPrivate answers new callers at once instead of queueing them.
     */
    private boolean initSuccess = false;
    /**
     * Callers queued by initEnvByPrivate before gathering finished. Entries are never removed, and
     * each entry present when a completion path runs gets onSuccess.
     */
    private List<EnvCallback> callbackList = new ArrayList<>();
    /**
     * Holds the single fallback task from createTimerTask, and both completion paths cancel it.
     * isInit lets createTimerTask run only once, so nothing is scheduled on a cancelled timer.
     */
    private Timer timer = new Timer();
    /**
     * Lazy holder: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization runs that construction only once.
     */
    public static class SingletonHolder {
        private static final EnvUtils INSTANCE = new EnvUtils();

        private SingletonHolder() {}
    }


    /**
     * Passes straight to the pool, so callers can add or override entries alongside the collected
     * ones.
     */
    public void setEnvInfo(JSONObject jsonObject) {
        EnvPool.getInstance().setEnvInfo(jsonObject);
    }

    public void setEnvInfo(String key, String value) {
        EnvPool.getInstance().setEnvInfo(key, value);
    }

    /**
     * 设置硬件信息
     */
    private void callSuccess(long startTime) {
        // Returns at once when the timer fallback already finished before this point, so no
        // waiting thread is started.
        if (initSuccess) return;
        // A new single-thread executor keeps the blocking latch.await off the caller's thread.
        // Calling shutdown right after execute lets that thread end once the task returns.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // An interrupt ends this thread with an unchecked exception, which leaves the
                    // callbacks to the timer fallback.
                    throw new RuntimeException(e);
                }
                // The timer's fallback may have answered the callers while this thread waited.
                if (initSuccess) return;
                // Elapsed time is the nanoTime difference divided by 1,000,000 to give whole
                // milliseconds. For example, 1,530,400,000 ns becomes 1530.
                long timeEnd = System.nanoTime();
                BGLogger.d(TAG, "硬件信息获取花费时间： " + (timeEnd - startTime) / 1000000);
                EnvPool.getInstance().setEnvInfo("cost_time", String.valueOf((timeEnd - startTime) / 1000000));
                initSuccess = true;
                // Callbacks run on this executor thread, not on the thread that called
                // initEnvByPrivate.
                for (int i = 0; i < callbackList.size(); i++) {
                    callbackList.get(i).onSuccess();
                }
                // Stops the pending two-second task so it does not run the callbacks again.
                timer.cancel();
            }
        });
        executorService.shutdown();
    }

    /**
     * Completion path for the timer task. It sets initSuccess first, so callSuccess's waiting
     * thread returns without calling back a second time. It then does the same logging, cost_time
     * and callback steps without waiting for the latch.
     */
    private void callSuccessWithTime(long startTime) {
        initSuccess = true;
        long timeEnd = System.nanoTime();
        BGLogger.d(TAG, "硬件信息获取花费时间： " + (timeEnd - startTime) / 1000000);
        EnvPool.getInstance().setEnvInfo("cost_time", String.valueOf((timeEnd - startTime) / 1000000));
        for (int i = 0; i < callbackList.size(); i++) {
            callbackList.get(i).onSuccess();
        }
        timer.cancel();
    }

    private void createTimerTask(long startTime, Context context) {
        // One-shot task that fires two seconds after arming. If the latch path has not finished by
        // then, it writes device_id again and completes through callSuccessWithTime, so callers
        // are answered even when an asynchronous step never counts down.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!initSuccess) {
                    EnvPool.getInstance().setEnvInfo("device_id", BaseDeviceUtils.getDeviceId(context));
                    callSuccessWithTime(startTime);
                }
            }
        };
        timer.schedule(task, 2000L);
    }

    public static EnvUtils getInstance() {
        return EnvUtils.SingletonHolder.INSTANCE;
    }

    /**
     * 初始化渠道信息
     */
    private void initChannel(Context context) {
        // Reads the channel from entry names inside the app's own APK, found at sourceDir. The
        // text after the prefix in the first matching entry becomes the channel: an entry named
        // META-INF/channel_1001 gives 1001.
        String channelName = null;
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkFile = null;

        try {
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            String channel = null;
            String platform = null;

            // 先找渠道条目，再从其后的条目中找平台条目
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Uses contains, so the prefix may sit anywhere in the entry name. The first match
                // ends the loop, so any later channel entries are ignored.
                if (name.contains("META-INF/channel_")) {
                    channel = name.replace("META-INF/channel_", "");
                    channelName = channel;
                    break;
                }
            }
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.contains("META-INF/platform_")) {
                    platform = name.replace("META-INF/platform_", "");
                    break;
                }
            }
        } catch (IOException e) {
            // An unreadable APK leaves channelName null, and the default below then applies.
            e.printStackTrace();
        } finally {
            try {
                if (apkFile != null) {
                    apkFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // No channel entry, or an entry named exactly with the prefix and nothing after it, gives
        // the default 0 before it is stored.
        if (channelName == null || channelName.length() <= 0) {
            channelName = "0";
        }
        DraroRexUtils.getInstance().setChannelId(channelName);
    }


    private boolean isExpired() {
        // A snapshot older than 5000 ms counts as stale. One taken at t=10,000 is still fresh at
        // 15,000 and expired at 15,001.
        AsyncResult cached = cachedResult.get();
        if (cached == null) return true;
        return System.currentTimeMillis() - cached.getTimestamp() > 5000L;
    }

    private void refreshCallSuccess(long startTime, EnvCallback callback) {
        long timeEnd = System.nanoTime();
        BGLogger.d(TAG, "硬件信息获取花费时间： " + (timeEnd - startTime) / 1000000);
        EnvPool.getInstance().setEnvInfo("cost_time", String.valueOf((timeEnd - startTime) / 1000000));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void refreshData(Context context, RefreshCallback callback) {
        // Times one refreshAsyncDataInfo round. Only when its network callback fires does it
        // overwrite cost_time and store a new snapshot stamped with the current wall-clock time,
        // which restarts the five-second window.
        long timeStart = System.nanoTime();
        refreshAsyncDataInfo(context, new RefreshCallback() {
            @Override
            public void onSuccess() {
                long timeEnd = System.nanoTime();
                BGLogger.d(TAG, "硬件信息获取花费时间： " + (timeEnd - timeStart) / 1000000);
                EnvPool.getInstance().setEnvInfo("cost_time", String.valueOf((timeEnd - timeStart) / 1000000));
                // The snapshot holds the JSONObject as getAllEnvInfo returns it, together with its
                // millisecond creation time.
                AsyncResult cached = new AsyncResult(EnvPool.getInstance().getAllEnvInfo(), System.currentTimeMillis());
                cachedResult.set(cached);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 获取Gaid
     */
    public void getGaid(Context context) {
        // The advertising id lookup runs as a task on its own executor. An exception inside the
        // task is printed, and advertis, gaid and one_gaid are then not written by this call.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            executorService.submit(() -> {
                try {
                    GaIdHelper.AdInfo adInfo = GaIdHelper.getAdvertisingIdInfo(context);
                    EnvPool.getInstance().setEnvInfo("advertis", adInfo.getId());
                    EnvPool.getInstance().setEnvInfo("gaid", adInfo.getId());
                    SpUtils.getInstance().saveStringWithCommit(context, "oneId", "one_gaid", adInfo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } finally {
            // The finally block runs on the calling thread right after submit, even if submit
            // throws. So this step's latch count is released when the task is handed off, not when
            // the lookup ends.
            executorService.shutdown();
            latch.countDown();
        }
    }

    /**
     * 获取网络与电量信息
     */
    public void getNetworkAndBatteryInfo(Context context) {
        // Indices 0, 1 and 3 of getBatteryCapacity's array feed three keys. Each line calls it
        // again, so the three values come from separate reads.
        EnvPool.getInstance().setEnvInfo("battery", SysDeviceUtils.getBatteryCapacity(context)[0]);
        EnvPool.getInstance().setEnvInfo("battery_state", SysDeviceUtils.getBatteryCapacity(context)[1]);
        EnvPool.getInstance().setEnvInfo("battery_use_times", SysDeviceUtils.getBatteryCapacity(context)[3]);
        // Only this callback counts down. If getNetworkType never calls back, the latch stays
        // unfinished and only the timer fallback completes init.
        BaseDeviceUtils.getNetworkType(context, new AsynchronousCallback() {
            @Override
            public void onSuccess(String... strings) {
                BGLogger.d(TAG, "网络状态 获取成功");
                // strings[0] must be present, since the callback reads the first argument without
                // a length check.
                EnvPool.getInstance().setEnvInfo("net_type", strings[0]);
                latch.countDown();
            }
        });
    }

    /**
     * 获取硬性信息
     */
    public void getNormalEnvInfo(Context context) {
        // Runs synchronously on the caller's thread and takes no part in the latch, so these
        // values are in the pool before any asynchronous step finishes.
        EnvPool.getInstance().setEnvInfo("device_model", BaseDeviceUtils.getDeviceModel());
        EnvPool.getInstance().setEnvInfo("pixel_metric", BaseDeviceUtils.getDisplay(context));
        EnvPool.getInstance().setEnvInfo("carrier", BaseDeviceUtils.getOperatorAlpha());
        EnvPool.getInstance().setEnvInfo("os_version", BaseDeviceUtils.getDeviceVersionRelease());
        EnvPool.getInstance().setEnvInfo("is_tablet", BaseDeviceUtils.isTablet());
        EnvPool.getInstance().setEnvInfo("android_id", BaseDeviceUtils.getAndroidId(context));
        EnvPool.getInstance().setEnvInfo("kern_boot_time", BaseDeviceUtils.getBootTime());
        EnvPool.getInstance().setEnvInfo("kern_update_time", BaseDeviceUtils.getBuildTime());
        EnvPool.getInstance().setEnvInfo("installation_time", BaseDeviceUtils.getInstallTime(context));
        EnvPool.getInstance().setEnvInfo("build_brand", BaseDeviceUtils.getDeviceBrand());
        EnvPool.getInstance().setEnvInfo("is_emulator", BaseDeviceUtils.isEmulator(context));
        EnvPool.getInstance().setEnvInfo("timezone", BaseDeviceUtils.getCurrentTimezone(context));
        EnvPool.getInstance().setEnvInfo("memory_total", BaseDeviceUtils.getTotalMemory(context));
        EnvPool.getInstance().setEnvInfo("memory_free", BaseDeviceUtils.getAvailMemory(context));
        EnvPool.getInstance().setEnvInfo("mobile_storage_total", BaseDeviceUtils.getSDCardMemory()[0]);
        EnvPool.getInstance().setEnvInfo("mobile_storage_free", BaseDeviceUtils.getSDCardMemory()[1]);
        EnvPool.getInstance().setEnvInfo("battery_capacity", BaseDeviceUtils.getBatteryCapacity(context)[0]);
        try {
            // Anything thrown here, Errors included, is swallowed so the remaining keys are still
            // written. On the non-mainland path, getGaid's task may later overwrite this gaid key.
            EnvPool.getInstance().setEnvInfo("gaid", BaseDeviceUtils.getGaid(context));
        } catch (Throwable ignore) {}
        EnvPool.getInstance().setEnvInfo("app_name", SysDeviceUtils.getAppName(context));
        EnvPool.getInstance().setEnvInfo("astc_support", SysDeviceUtils.isASTCSupported(context));
        // The same three battery keys are written again by getNetworkAndBatteryInfo and
        // refreshAsyncDataInfo.
        EnvPool.getInstance().setEnvInfo("battery", SysDeviceUtils.getBatteryCapacity(context)[0]);
        EnvPool.getInstance().setEnvInfo("battery_state", SysDeviceUtils.getBatteryCapacity(context)[1]);
        EnvPool.getInstance().setEnvInfo("battery_use_times", SysDeviceUtils.getBatteryCapacity(context)[3]);
        EnvPool.getInstance().setEnvInfo("bright_ness", SysDeviceUtils.getBrightness(context));
        EnvPool.getInstance().setEnvInfo("collect_start_time", SysDeviceUtils.getCurrentTimeMillis());
        EnvPool.getInstance().setEnvInfo("cpu_count", SysDeviceUtils.getCpuNumber());
        EnvPool.getInstance().setEnvInfo("cpu_freq", SysDeviceUtils.getMaxCpuFreq());
        EnvPool.getInstance().setEnvInfo("cpu_model", SysDeviceUtils.getBuildBoard());
        EnvPool.getInstance().setEnvInfo("cpu_type", SysDeviceUtils.getBuildCPU_ABI());
        EnvPool.getInstance().setEnvInfo("cpu_vendor", SysDeviceUtils.getBuildHardware());
        EnvPool.getInstance().setEnvInfo("debugger_running", SysDeviceUtils.processDebugMessage());
        EnvPool.getInstance().setEnvInfo("dev_name", SysDeviceUtils.getBuildDevice());
        EnvPool.getInstance().setEnvInfo("factory", SysDeviceUtils.getBuildManufacturer());
        EnvPool.getInstance().setEnvInfo("ie", SysDeviceUtils.getDefaultBrowser(context));
        EnvPool.getInstance().setEnvInfo("input_list", SysDeviceUtils.getInputMethodList(context));
        EnvPool.getInstance().setEnvInfo("kern_version", SysDeviceUtils.getKernelVersion());
        EnvPool.getInstance().setEnvInfo("mcc", SysDeviceUtils.getOperatorMncAndMcc()[0]);
        EnvPool.getInstance().setEnvInfo("mnc", SysDeviceUtils.getOperatorMncAndMcc()[1]);
        EnvPool.getInstance().setEnvInfo("mock_position", SysDeviceUtils.getMockLocationState(context));
        EnvPool.getInstance().setEnvInfo("opengl_version", SysDeviceUtils.getGPUInfo(context));
        EnvPool.getInstance().setEnvInfo("permission", SysDeviceUtils.getManifestPermissions(context));
        EnvPool.getInstance().setEnvInfo("process_id", SysDeviceUtils.getMyPid());
        EnvPool.getInstance().setEnvInfo("process_name", SysDeviceUtils.getProcessName());
        EnvPool.getInstance().setEnvInfo("prop_sim_state", SysDeviceUtils.getSimState());
        EnvPool.getInstance().setEnvInfo("radio_version", SysDeviceUtils.getBuildRadioVersion());
        EnvPool.getInstance().setEnvInfo("scale", SysDeviceUtils.getDisplay(context));
        EnvPool.getInstance().setEnvInfo("system_name", SysDeviceUtils.getBuildHost());
        EnvPool.getInstance().setEnvInfo("system_version", SysDeviceUtils.getIncrementalVersion());
        EnvPool.getInstance().setEnvInfo("use_times", SysDeviceUtils.getSystemOpenTime());
        EnvPool.getInstance().setEnvInfo("vpn", SysDeviceUtils.isVPNConnected(context));
        EnvPool.getInstance().setEnvInfo("root", SysDeviceUtils.isDeviceRooted());
        EnvPool.getInstance().setEnvInfo("xposed", SysDeviceUtils.isXposed());
        EnvPool.getInstance().setEnvInfo("build_id", SysDeviceUtils.getBuildID());
        EnvPool.getInstance().setEnvInfo("installation_time_rand", SysDeviceUtils.getInstallationTimeRand(context));
    }

    /**
     * 获取oaid 国内
     */
    public void getOaid(Context context) {
        BGLogger.d(TAG, "开始获取oaid");
        // Both outcomes count the latch down, so a failed lookup still lets callSuccess go on.
        // Only success writes oaid to the pool and saves it as one_oaid.
        OaidHelper.getInstance().loadOaid(context, new OaidCallback() {
            @Override
            public void onFailed() {
                BGLogger.d(TAG, "Oaid 获取失败");
                latch.countDown();
            }

            @Override
            public void onSuccess(String oaid, String vaid, String aaid) {
                BGLogger.d(TAG, "Oaid 获取成功: " + oaid);
                EnvPool.getInstance().setEnvInfo("oaid", oaid);
                SpUtils.getInstance().saveStringWithCommit(context, "oneId", "one_oaid", oaid);
                latch.countDown();
            }
        });
    }

    /**
     * Only counts down, keeping the latch total at four.
     */
    public void getOneId(Context context) {
        latch.countDown();
    }

    /**
     * 获取无权限信息
     */
    public void getPackInfoWithOutPrivacy(Context context) {
        // cpsid copies the channel id, so this must run after initChannel has stored it, as
        // initEnvByNone does.
        EnvPool.getInstance().setEnvInfo("app_id", String.valueOf(DraroRexUtils.getInstance().getGameId()));
        EnvPool.getInstance().setEnvInfo("os_type", "android");
        EnvPool.getInstance().setEnvInfo("cpsid", DraroRexUtils.getInstance().getChannelId());
        EnvPool.getInstance().setEnvInfo("app_version", BaseDeviceUtils.getAppVersionName(context));
        EnvPool.getInstance().setEnvInfo("app_version_code", BaseDeviceUtils.getAppVersionCode(context));
        EnvPool.getInstance().setEnvInfo("app_package_name", BaseDeviceUtils.getPackageName(context));
        EnvPool.getInstance().setEnvInfo("language", BaseDeviceUtils.getLanguage());
        EnvPool.getInstance().setEnvInfo("country", BaseDeviceUtils.getSysCountry(context));
        EnvPool.getInstance().setEnvInfo("sdk_uuid", BaseDeviceUtils.getUuid(context));
        // Joins a lower-cased hash of a fresh random UUID with the current millisecond time and an
        // underscore, so each call gives a new value.
        EnvPool.getInstance().setEnvInfo("sdk_linkid", BaseDeviceUtils.String2MD5(UUID.randomUUID().toString()).toLowerCase() + "_" + System.currentTimeMillis());
    }

    /**
     * 获取传感器信息
     */
    public void getSensorInfo(Context context) {
        // setSensorInfo runs before the countdown, so the sensor keys are in the pool by the time
        // callSuccess's wait can end.
        MultipleSensorInfoGetter.initSensor(context, new AsynchronousCallback() {
            @Override
            public void onSuccess(String... strings) {
                BGLogger.d(TAG, "传感器 获取成功");
                setSensorInfo(context);
                latch.countDown();
            }
        });
    }

    /**
     * 从env中获取信息获取 String
     */
    public String getStringFromEnv(String key, String defaultValue) {
        return EnvPool.getInstance().getStringEnv(key, defaultValue);
    }

    /**
     * 初始化
     */
    public void initEnvByNone(Application context) {
        // Starts no asynchronous work and does not touch the latch, flags or callback list. loadSo
        // is called here, ahead of any later getOaid call from initEnvByPrivate.
        OaidHelper.getInstance().loadSo(context);
        // 初始化渠道信息
        initChannel(context);
        getPackInfoWithOutPrivacy(context);
        BGLogger.d(TAG, "初始化获取相关信息，此次初始化无需同意隐私协议：【initEnvByNone】");
    }

    /**
     * 初始化
     */
    public void initEnvByPrivate(Context context, EnvCallback envCallback) {

        // After completion, a caller is answered at once on its own thread. Before that, it joins
        // callbackList and is answered from the latch thread or the timer thread.
        if (initSuccess) {
            envCallback.onSuccess();
            return;
        }
        callbackList.add(envCallback);

        // Only the first caller starts collection. Later callers before completion just wait in
        // the list.
        if (isInit) return;
        isInit = true;
        BGLogger.d(TAG, "initEnvByPrivate， 初始化获取相关信息，此次初始化在同意隐私协议之后");
        long startTime = System.nanoTime();

        // The timer is armed before any gathering, so the two-second limit also covers the
        // synchronous getNormalEnvInfo work.
        createTimerTask(startTime, context);

        getNormalEnvInfo(context);
        BGLogger.d(TAG, "开始调用oaid");
        getOneId(context);
        getSensorInfo(context);
        getNetworkAndBatteryInfo(context);
        BGLogger.d(TAG, "isMainland：" + PackUtils.getInstance().isMainland());
        // Exactly one of getOaid and getGaid runs, which supplies the fourth latch count.
        if (PackUtils.getInstance().isMainland()) {
            getOaid(context);
        } else {
            getGaid(context);
        }
        // Set synchronously here, and set again by the timer fallback if that path completes.
        EnvPool.getInstance().setEnvInfo("device_id", BaseDeviceUtils.getDeviceId(context));

        // Called after all four countdown steps have started, and it does not block the caller.
        callSuccess(startTime);
    }

    /**
     * 刷新异步数据源
     */
    public void refreshAsyncDataInfo(Context context, RefreshCallback callback) {
        // Re-reads only battery, VPN and network type, and never touches the latch or initSuccess.
        // The callback, which may be null, fires from getNetworkType's callback.
        EnvPool.getInstance().setEnvInfo("battery", SysDeviceUtils.getBatteryCapacity(context)[0]);
        EnvPool.getInstance().setEnvInfo("battery_state", SysDeviceUtils.getBatteryCapacity(context)[1]);
        EnvPool.getInstance().setEnvInfo("battery_use_times", SysDeviceUtils.getBatteryCapacity(context)[3]);
        EnvPool.getInstance().setEnvInfo("vpn", SysDeviceUtils.isVPNConnected(context));
        BaseDeviceUtils.getNetworkType(context, new AsynchronousCallback() {
            @Override
            public void onSuccess(String... strings) {
                BGLogger.d(TAG, "网络状态 获取成功");
                EnvPool.getInstance().setEnvInfo("net_type", strings[0]);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 刷新异步数据源
     */
    public void refreshEnvInfo(Context context, RefreshCallback callback) {
        // A null callback returns without refreshing anything. Within five seconds of the last
        // snapshot, the callback is answered at once on the caller's thread and the pool is left
        // as it is.
        if (callback == null) {
            return;
        }
        // 刷新数据
        if (isExpired()) {
            refreshData(context, callback);
        } else {
             callback.onSuccess();
        }
    }

    /**
     * 设置传感器信息
     */
    public void setSensorInfo(Context context) {
        // Called from getSensorInfo's callback once initSensor reports success. It copies each
        // SysDeviceUtils sensor getter into its own pool key.
        EnvPool.getInstance().setEnvInfo("gravity_sensor", SysDeviceUtils.getGravity_sensor());
        EnvPool.getInstance().setEnvInfo("acceleration_sensor", SysDeviceUtils.getAcceleration_sensor());
        EnvPool.getInstance().setEnvInfo("gyroscope_sensor", SysDeviceUtils.getGyroscope_sensor());
        EnvPool.getInstance().setEnvInfo("light_sensor", SysDeviceUtils.getLight_sensor());
        EnvPool.getInstance().setEnvInfo("magnetic_sensor", SysDeviceUtils.getMagnetic_sensor());
        EnvPool.getInstance().setEnvInfo("distance_sensor", SysDeviceUtils.getDistance_sensor());
        EnvPool.getInstance().setEnvInfo("linear_acceleration_sensor", SysDeviceUtils.getLinear_acceleration_sensor());
        EnvPool.getInstance().setEnvInfo("rotation_vector_sensor", SysDeviceUtils.getRotation_vector_sensor());
        EnvPool.getInstance().setEnvInfo("temperature_sens", SysDeviceUtils.getTemperature_sens());
        EnvPool.getInstance().setEnvInfo("sensor_info", SysDeviceUtils.getSensor_info(context));
    }

    /**
     * Pairs a pool snapshot with its wall-clock creation time in milliseconds, the time isExpired
     * measures against. Both fields are final.
     */
    public static class AsyncResult {
        private final JSONObject data;
        private final long timestamp;

        public AsyncResult(JSONObject data, long timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }

        public JSONObject getData() {
            return data;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Only logs the message from each outcome and changes no state.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onFailed(String msg) {
            BGLogger.d(TAG, "get location info failed: " + msg);
        }

        @Override
        public void onSuccess(String msg) {
            BGLogger.d(TAG, "get location info success: " + msg);
        }
    };

}
