/*
 * Collects the string names under which environment and device facts are stored, along with a few
 * mutable static fields shared across the process. The sensor names near the end repeat the field
 * names of SensorDataManager, such as acceleration_sensor and temperature_sens. The non-final
 * static fields start as null or false, hold whatever was last assigned, and have no locking
 * around them.
 */
package com.drarorex.core.util.env.common;

public class EnvConstants {

    public static final String _SYSTEM_NAME = "system_name"; // 操作系统名
    public static final String _SYSTEM_VERSION = "system_version"; // 操作系统版本
    public static final String _PACKAGE_NAME = "app_package_name"; // 应用包名
    public static final String _DEV_NAME = "dev_name"; // 设备商名称

    /**
     * _CHANNEL_ID's value is "channel", not "channel_id", so lookups must use the constant rather
     * than a string built from its name.
     */
    public static final String _CHANNEL_ID = "channel"; // 渠道号
    public static final String _APP_VERSION = "app_version"; // 应用版本
    public static final String _APP_VERSION_CODE = "app_version_code"; // 应用版本号
    public static final String _DEVICE_MODEL = "device_model"; // 机型
    public static final String _APP_NAME = "app_name"; // 应用名称
    public static final String _APP_ID = "app_id"; // 应用ID
    public static final String  _DEVICE_ID = "device_id";
    public static final String  _PIXEL_METRIC = "pixel_metric";
    public static final String _BRIGHT_NESS = "bright_ness";
    public static final String _USE_TIMES = "use_times";
    public static final String _CPU_VENDOR = "cpu_vendor";
    public static final String _CPU_TYPE = "cpu_type";
    public static final String _CPU_MODEL = "cpu_model";
    public static final String _CPU_FREQ = "cpu_freq"; // cpu频率
    public static final String _CPU_COUNT = "cpu_count"; // cpu数量
    public static final String _MNC = "mnc";
    public static final String _MCC = "mcc";

    /**
     * _CPS_ID maps to "cpsid" without an underscore, unlike most keys here.
     */
    public static final String _CPS_ID = "cpsid";
    public static final String _IE = "ie";
    public static final String _MOCK_POSITION = "mock_position";
    public static final String _IS_EMULATOR = "is_emulator";
    public static final String _INSTALLATION_TIME = "installation_time";
    public static final String _INSTALLATION_TIME_RAND = "installation_time_rand";
    public static final String _UNKNOWN = "unknown";
    public static final String _OS_TYPE = "os_type";
    /**
     * _MF_SDK_VERSION's value is "sdk_version"; the constant name's prefix does not appear in the
     * key.
     */
    public static final String _MF_SDK_VERSION = "sdk_version";
    public static final String _SDK_LINKID = "sdk_linkid";

    public static final String _CONEID = "coneid";
    public static final String _SONEID = "soneid";
    public static final String _GAID = "gaid";
    public static final String _OAID = "oaid";
    public static final String _ANDROID_ID = "android_id";
    public static final String _SDK_UUID = "sdk_uuid";
    public static final String _TIMEZONE = "timezone";
    public static final String _LANGUAGE = "language";
    public static final String _COUNTRY = "country";
    public static final String _NET_TYPE = "net_type";
    public static final String _CARRIER = "carrier";
    public static final String _MEMORY_TOTAL = "memory_total"; // 运行内存总量
    public static final String _MEMORY_FREE = "memory_free"; // 运行内存剩余
    public static final String _MOBILE_STORAGE_TOTAL = "mobile_storage_total"; // 磁盘总数
    public static final String _MOBILE_STORAGE_FREE = "mobile_storage_free"; // 磁盘剩余
    public static final String _BATTERY = "battery"; // 电量
    public static final String _BATTERY_CAPACITY = "battery_capacity"; // 电池容量
    public static final String _BATTERY_STATE = "battery_state"; // 电池状态
    public static final String _BATTERY_USE_TIMES = "battery_use_times"; // 电池使用时长
    public static final String _PROP_SIM_STATE = "prop_sim_state";
    public static final String _OPENGL_VERSION = "opengl_version";
    public static final String _PERMISSION = "permission";
    public static final String _INPUT_LIST = "input_list";
    public static final String _DEBUGGER_RUNNING = "debugger_running";
    public static final String _VPN = "vpn";
    public static final String _COST_TIME = "cost_time";
    public static final String _IS_TABLET = "is_tablet";

    /**
     * _ROOT and _XPOSED hold "root" and "xposed"; like the rest, they only name entries and do no
     * detection themselves.
     */
    public static final String _ROOT = "root";
    public static final String _XPOSED = "xposed";
    public static final String _BUILD_ID = "build_id";
    public static final String _BUILD_BRAND = "build_brand";
    public static final String _FACTORY = "factory";
    public static final String _BATTERY_INFO = "battery_info";
    public static final String _SCALE = "scale";
    public static final String _KERN_VERSION = "kern_version";
    public static final String _KERN_BOOT_TIME = "kern_boot_time";
    public static final String _KERN_UPDATE_TIME = "kern_update_time";
    public static final String _RADIO_VERSION = "radio_version";


    /**
     * kfUrl, newsurl and webUrl are null until assigned, and any later assignment replaces the
     * value for every reader in the process.
     */
    public static String kfUrl;
    public static String newsurl;

    public static String webUrl;

    /**
     * _MANUFACTURER is the same string as _FACTORY, "factory", so an entry written under either
     * name overwrites one written under the other in the same map.
     */
    public static final String _MANUFACTURER = _FACTORY;

    /**
     * Unlike the snake_case keys above, these two keys are camelCase: "mainBody" and "initServer".
     */
    public static final String _HOST_MAIN_BODY = "mainBody";
    public static final String _INIT_SERVER = "initServer";

    public static final String _ASTC_SUPPORT = "astc_support";
    public static final String _ADVERTIS = "advertis";

    /**
     * _APP_INSTALL_TIME ("app_install_time") differs from _INSTALLATION_TIME
     * ("installation_time"), so the two never share an entry.
     */
    public static final String _APP_INSTALL_TIME = "app_install_time";
    public static final String _COLLECT_START_TIME = "collect_start_time";
    public static final String _PROCESS_ID = "process_id";
    public static final String _PROCESS_NAME = "process_name";
    /**
     * _GS_ANALYTICS_VERSION keeps upper-case letters in its value, "GS_analytics_version", so a
     * case-sensitive map will not match a lower-case spelling.
     */
    public static final String _GS_ANALYTICS_VERSION = "GS_analytics_version";

    // 包含传感器的详细
    public static final String _SENSOR_INFO = "sensor_info";

    // 加速度传感器
    public static final String _ACCELERATION_SENSOR = "acceleration_sensor";
    // 陀螺仪传感器
    public static final String _GYROSCOPE_SENSOR = "gyroscope_sensor";
    // 光线传感器
    public static final String _LIGHT_SENSOR = "light_sensor";
    // 磁场传感器
    public static final String _MAGNETIC_SENSOR = "magnetic_sensor";
    // 温度传感器
    public static final String _TEMPERATURE_SENS = "temperature_sens";

    // 重力 Gravity
    public static final String _GRAVITY_SENSOR = "gravity_sensor";
    // 线性加速度传感器 (Linear Acceleration Sensor)
    public static final String _LINEAR_ACCELERATION_SENSOR = "linear_acceleration_sensor";

    // 距离
    public static final String _DISTANCE_SENSOR = "distance_sensor";
    // 旋转矢量传感器 (Rotation Vector Sensor)
    public static final String _ROTATION_VECTOR_SENSOR = "rotation_vector_sensor";

    /**
     * _OS_VERSION ("os_version") and _SYSTEM_VERSION ("system_version") are distinct keys, so each
     * entry is stored separately even when both carry the same version.
     */
    public static final String _OS_VERSION = "os_version";

    /**
     * isUseOaid starts as false and is a plain static flag; it changes only when some code assigns
     * it.
     */
    public static boolean isUseOaid = false;

}
