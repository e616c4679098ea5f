/*
 * Reads device, network, battery, memory, locale and package values from Android services and
 * Build fields, and returns each as a String or String array with fallbacks in place of nulls. The
 * methods are static and independent of one another. getDeviceId falls back to getUuid, which
 * persists one value per install in the "oneId" preferences. getGaid passes its work, and its
 * threading rule, to GaIdHelper.
 */
package com.drarorex.core.util.env.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.env.oaid.GaIdHelper;
import com.drarorex.core.util.env.utils.callback.AsynchronousCallback;
import com.drarorex.core.util.sp.SpUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device values read from Android, each as a String ("" or "0" where the device has none).
 */
public class BaseDeviceUtils {

    /**
     * SysDeviceUtils.getInstallationTimeRand writes to the same preferences name, spelled there as
     * a literal.
     */
    private static final String ONE_ID_SP = "oneId";

    private BaseDeviceUtils() {
    }

    /** The Android id, or this install's uuid where the device gives none. */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // An empty Android id, including a null one mapped to "" below, switches the result to the
        // stored uuid.
        return androidId.isEmpty() ? getUuid(context) : androidId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A uuid made once and kept in the "oneId" preferences. */
    public static synchronized String getUuid(Context context) {
        // The read, check and save run under the class lock, so two first-time callers in this
        // process end up with the same uuid instead of each saving their own.
        String uuid = SpUtils.getInstance().getSp(context, ONE_ID_SP).getString("sdk_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SpUtils.getInstance().saveStringWithCommit(context, ONE_ID_SP, "sdk_uuid", uuid);
        }
        return uuid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei needs API 26; older versions fall back to getDeviceId.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            // No READ_PHONE_STATE, or an Android version that keeps the IMEI from apps.
            return "";
        }
    }

    /** The active network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE", another type's name, or "NONE". */
    @SuppressLint("MissingPermission")
    public static String GetNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like having no active network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Types other than Wi-Fi and mobile, such as ethernet, return the system's own type
            // name.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return info.getTypeName();
            }
            // Subtypes not listed, such as NETWORK_TYPE_UNKNOWN or NETWORK_TYPE_IWLAN, fall
            // through to "MOBILE".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "MOBILE";
            }
        } catch (SecurityException e) {
            // Without the network-state permission the lookup throws, and the result then reads as
            // no network.
            return "NONE";
        }
    }

    /** Answers through the callback, with the network type as its first string. */
    public static void getNetworkType(Context context, AsynchronousCallback callback) {
        // Runs synchronously, so the callback fires on the caller's thread before this method
        // returns.
        callback.onSuccess(GetNetworkType(context));
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildInfo() {
        // For example "Maker,Model,Android 14,API 34": the manufacturer and model, then the
        // release and SDK level, each with a fixed prefix.
        return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ",API " + Build.VERSION.SDK_INT;
    }

    /** The screen's size in pixels, "width*height". */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example "1080*2400"; the values come from the context's resources, so they follow
        // that context's current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getPhoneResolution(Context context) {
        return getDisplay(context);
    }

    public static String getOperatorAlpha() {
        // Uses the application held by DraroRexUtils rather than a passed context, so that
        // application must already be set.
        TelephonyManager tm = (TelephonyManager) DraroRexUtils.getInstance().getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String isTablet() {
        // Masks the screen-layout size bits, so LARGE and XLARGE count as a tablet and SMALL and
        // NORMAL do not.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "1" : "0";
    }

    /** When the device booted, in epoch milliseconds. */
    public static String getBootTime() {
        // Wall-clock time minus time since boot (sleep included): 1,000,000 ms now with 400,000 ms
        // elapsed gives 600000. A later change to the wall clock shifts the result.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getBuildTime() {
        return String.valueOf(Build.TIME);
    }

    public static String getInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "0" when getPackageInfo below fails and returns null.
        return info == null ? "0" : String.valueOf(info.firstInstallTime);
    }

    public static String isEmulator(Context context) {
        // Any one of these emulator traits in the fingerprint, model, hardware or product fields
        // is enough to give "1".
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
        return emulator ? "1" : "0";
    }

    public static String getCurrentTimezone(Context context) {
        // The context is not used; the JVM's default zone id is returned, for example
        // "Europe/Paris".
        return TimeZone.getDefault().getID();
    }

    public static String getTotalMemory(Context context) {
        // Both memory values are in bytes, taken from one fresh MemoryInfo per call.
        return String.valueOf(getMemoryInfo(context).totalMem);
    }

    public static String getAvailMemory(Context context) {
        return String.valueOf(getMemoryInfo(context).availMem);
    }

    /** The data partition's total and free bytes. */
    public static String[] getSDCardMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // getAvailableBytes counts only the space available to this app, which can be less than
        // the partition's free space.
        return new String[]{String.valueOf(stat.getTotalBytes()), String.valueOf(stat.getAvailableBytes())};
    }

    /**
     * The battery: [0] level in percent, [1] state (charging, discharging, full, not_charging or
     * unknown), [2] power source (ac, usb, wireless or none), [3] health.
     */
    public static String[] getBatteryCapacity(Context context) {
        // Registering a null receiver only returns the last sticky battery broadcast, so nothing
        // has to be unregistered afterwards.
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // The fallback keeps the four-slot layout, so callers can index [0] to [3] without a
            // length check.
            return new String[]{"0", "unknown", "none", "0"};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division: level 37 on a scale of 50 gives 37 * 100 / 50 = 74. A scale of zero or
        // less gives 0 instead of dividing by zero.
        String percent = String.valueOf(scale > 0 ? level * 100 / scale : 0);
        String state;
        switch (battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                state = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                state = "discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                state = "full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                state = "not_charging";
                break;
            default:
                state = "unknown";
        }
        String plugged;
        // A value of 0 means the device runs on battery and maps to "none", as does any value not
        // listed.
        switch (battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugged = "ac";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugged = "usb";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugged = "wireless";
                break;
            default:
                plugged = "none";
        }
        // The raw BatteryManager health constant as a number; "0" when the extra is absent.
        String health = String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0));
        return new String[]{percent, state, plugged, health};
    }

    /** The advertising id; it throws where the device has none, or on the main thread. */
    public static String getGaid(Context context) throws Exception {
        // Throws rather than returning ""; the exceptions come from GaIdHelper's checks and its
        // binder call.
        return GaIdHelper.getAdvertisingIdInfo(context).getId();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the int field; "0" when the package info can't be read.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSysCountry(Context context) {
        // The configuration's primary locale country, which is "" for a locale with no country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String String2MD5(String text) {
        try {
            // A null text throws NullPointerException inside the try, which the catch wraps in
            // IllegalStateException like the checked exceptions.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask turns byte -1 into 255, printed "ff", and %02x pads 5 to "05",
                // so the 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills the passed MemoryInfo in place; the method then returns the same object.
        am.getMemoryInfo(info);
        return info;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any failure, not only a missing package, gives null, which callers turn into "" or
            // "0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
