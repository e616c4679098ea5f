/*
 * Gathers further system values from Build fields, /proc and /sys files, settings, telephony,
 * connectivity, the package manager and sensors, each as a String with "1" or "0" for yes-no
 * checks. File reads go through readFirstLine, which turns any error into "". Telephony calls go
 * through getTelephony, which uses the application held by DraroRexUtils. Sensor readings come
 * from the SensorDataManager singleton, with nulls turned into "". getInstallationTimeRand keeps
 * its value in the same "oneId" preferences as BaseDeviceUtils.getUuid.
 */
package com.drarorex.core.util.env.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dorratra.sdk.common.Utils;
import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.env.sensors.SensorDataManager;
import com.drarorex.core.util.sp.SpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * System values read from Android, /proc and /sys, each as a String ("" or "0" where the device
 * has none).
 */
public class SysDeviceUtils {

    private SysDeviceUtils() {
    }

    public static String[] getBatteryCapacity(Context context) {
        return BaseDeviceUtils.getBatteryCapacity(context);
    }

    public static String getDisplay(Context context) {
        return BaseDeviceUtils.getDisplay(context);
    }

    public static String getAppName(Context context) {
        return Utils.getAppName(context);
    }

    public static String isASTCSupported(Context context) {
        // Reports the OpenGL ES extension-pack system feature as "1" or "0".
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK) ? "1" : "0";
    }

    public static String getBrightness(Context context) {
        // "0" when the brightness setting is absent.
        return String.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    public static String getCurrentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCpuNumber() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /** The first CPU's highest frequency in kHz. */
    public static String getMaxCpuFreq() {
        // For example "2841600", in kHz; "0" when the file can't be read.
        String freq = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        return freq.isEmpty() ? "0" : freq;
    }

    public static String getKernelVersion() {
        String version = readFirstLine("/proc/version");
        // Falls back to the JVM's os.version property when /proc/version can't be read, and to ""
        // if that is unset too.
        if (version.isEmpty()) {
            version = System.getProperty("os.version", "");
        }
        return version;
    }

    public static String getBuildBoard() {
        return Build.BOARD;
    }

    public static String getBuildCPU_ABI() {
        // Takes the first entry, which is the device's preferred ABI; "" when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getBuildHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildDevice() {
        return Build.DEVICE;
    }

    public static String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBuildRadioVersion() {
        String radio = Build.getRadioVersion();
        return radio == null ? "" : radio;
    }

    public static String getBuildHost() {
        return Build.HOST;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildID() {
        return Build.ID;
    }

    public static String processDebugMessage() {
        return Debug.isDebuggerConnected() ? "1" : "0";
    }

    /** The package that opens web links by default. */
    public static String getDefaultBrowser(Context context) {
        // A bare http VIEW intent matches browsers; when no default is set, the system may resolve
        // it to its chooser, and that package is then returned.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    public static String getInputMethodList(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<String> ids = new ArrayList<>();
        if (imm != null) {
            for (InputMethodInfo info : imm.getInputMethodList()) {
                ids.add(info.getId());
            }
        }
        // Joins the input-method ids with commas; "" when there is no manager or the list is
        // empty.
        return String.join(",", ids);
    }

    /** [0] the mobile country code, [1] the mobile network code. */
    public static String[] getOperatorMncAndMcc() {
        String operator = getTelephony().getNetworkOperator();
        // The operator string is the country code followed by the network code: "310260" splits
        // into "310" and "260". Anything shorter than 4 characters, such as "" with no network,
        // gives two empty strings.
        if (operator == null || operator.length() < 4) {
            return new String[]{"", ""};
        }
        return new String[]{operator.substring(0, 3), operator.substring(3)};
    }

    public static String getSimState() {
        // The SimState constant as a number.
        return String.valueOf(getTelephony().getSimState());
    }

    public static String getMockLocationState(Context context) {
        String mock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // "0" when the setting is absent; otherwise the stored string is returned as is.
        return mock == null ? "0" : mock;
    }

    public static String getGPUInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The OpenGL ES version as the system reports it, for example "3.2".
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public static String getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Permission names joined with commas; "" when the manifest requests none.
            return info.requestedPermissions == null ? "" : String.join(",", info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMyPid() {
        return String.valueOf(Process.myPid());
    }

    public static String getProcessName() {
        // Application.getProcessName needs API 28. Older versions read cmdline, whose NUL
        // separators readFirstLine turns into spaces and trim then removes.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return readFirstLine("/proc/self/cmdline").trim();
    }

    /** Milliseconds since the device booted. */
    public static String getSystemOpenTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    public static String isVPNConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Any network with VPN transport gives "1". Without the network-state permission the
            // loop throws, and the answer is "0".
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return "1";
                }
            }
        } catch (SecurityException e) {
            return "0";
        }
        return "0";
    }

    public static String isDeviceRooted() {
        // Any of these su binaries or the Superuser apk existing gives "1"; only when none exists
        // are the build tags checked for test-keys.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys") ? "1" : "0";
    }

    public static String isXposed() {
        try {
            // Succeeds only if that class can be loaded by this app's class loader; any Throwable,
            // not only ClassNotFoundException, gives "0".
            Class.forName("de.robv.android.xposed.XposedBridge");
            return "1";
        } catch (Throwable e) {
            return "0";
        }
    }

    /** The install time with a random number drawn once for this install, "time_random". */
    public static synchronized String getInstallationTimeRand(Context context) {
        String key = "installation_time_rand";
        String value = SpUtils.getInstance().getSp(context, "oneId").getString(key, "");
        if (value.isEmpty()) {
            // 100000 plus nextInt(900000) always gives six digits, from 100000 to 999999: a draw
            // of 23456 yields 123456, stored as installTime + "_123456".
            value = BaseDeviceUtils.getInstallTime(context) + "_" + (100000 + new Random().nextInt(900000));
            SpUtils.getInstance().saveStringWithCommit(context, "oneId", key, value);
        }
        return value;
    }

    public static String getGravity_sensor() {
        return orEmpty(SensorDataManager.getInstance().getGravity_sensor());
    }

    public static String getAcceleration_sensor() {
        return orEmpty(SensorDataManager.getInstance().getAcceleration_sensor());
    }

    public static String getGyroscope_sensor() {
        return orEmpty(SensorDataManager.getInstance().getGyroscope_sensor());
    }

    public static String getLight_sensor() {
        return orEmpty(SensorDataManager.getInstance().getLight_sensor());
    }

    public static String getMagnetic_sensor() {
        return orEmpty(SensorDataManager.getInstance().getMagnetic_sensor());
    }

    public static String getDistance_sensor() {
        return orEmpty(SensorDataManager.getInstance().getDistance_sensor());
    }

    public static String getLinear_acceleration_sensor() {
        return orEmpty(SensorDataManager.getInstance().getLinear_acceleration_sensor());
    }

    public static String getRotation_vector_sensor() {
        return orEmpty(SensorDataManager.getInstance().getRotation_vector_sensor());
    }

    public static String getTemperature_sens() {
        return orEmpty(SensorDataManager.getInstance().getTemperature_sens());
    }

    /** The names of the device's sensors. */
    public static String getSensor_info(Context context) {
        // Sensor names joined with commas; "" when there is no SensorManager.
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<String> names = new ArrayList<>();
        if (sm != null) {
            for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
                names.add(sensor.getName());
            }
        }
        return String.join(",", names);
    }

    private static TelephonyManager getTelephony() {
        // There is no null check, so callers such as getSimState use the result directly.
        return (TelephonyManager) DraroRexUtils.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads only the first line and turns NUL characters into spaces. A missing or unreadable
     * file, or an empty one, gives "".
     */
    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.replace('\0', ' ');
        } catch (Exception e) {
            return "";
        }
    }
}
