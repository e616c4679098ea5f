/*
 * Holds, for the whole process, the latest text reading of each sensor type as one String field
 * per type. MultipleSensorInfoGetter writes these through the setters while sampling, and readers
 * use the getters afterwards. Each field is null until its setter runs, and every set replaces the
 * previous text rather than adding to it.
 */
package com.drarorex.core.util.env.sensors;

public class SensorDataManager {
    private String sensor_info;
    private String acceleration_sensor;
    private String gyroscope_sensor;
    private String light_sensor;
    private String magnetic_sensor;
    private String temperature_sens;
    private String gravity_sensor;
    private String linear_acceleration_sensor;
    private String distance_sensor;
    private String rotation_vector_sensor;

    // 私有化构造函数，禁止外部实例化
    private SensorDataManager() {
    }

    // 内部类持有单例实例
    public static class SingletonHolder {
        /**
         * Created on first use of SingletonHolder, which the JVM initialises once, so getInstance
         * always returns the same object.
         */
        private static final SensorDataManager INSTANCE = new SensorDataManager();

        private SingletonHolder() {
        }
    }

    // 获取单例实例的公共方法
    public static SensorDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Getters return the stored text as is, for example "加速度传感器: X = 0.1, Y = 9.8, Z = 0.2", or
     * null when no reading was ever stored.
     */
    public String getAcceleration_sensor() {
        return acceleration_sensor;
    }

    public String getDistance_sensor() {
        return distance_sensor;
    }

    public String getGravity_sensor() {
        return gravity_sensor;
    }

    public String getGyroscope_sensor() {
        return gyroscope_sensor;
    }

    /**
     * The light text is a bare number such as "120.0", unlike the labelled texts of the other
     * types.
     */
    public String getLight_sensor() {
        return light_sensor;
    }

    public String getLinear_acceleration_sensor() {
        return linear_acceleration_sensor;
    }

    public String getMagnetic_sensor() {
        return magnetic_sensor;
    }

    public String getRotation_vector_sensor() {
        return rotation_vector_sensor;
    }

    public String getSensor_info() {
        return sensor_info;
    }

    public String getTemperature_sens() {
        return temperature_sens;
    }
    /**
     * Setters keep no history and do no locking; the last write wins.
     */
    public void setAcceleration_sensor(String acceleration_sensor) {
        this.acceleration_sensor = acceleration_sensor;
    }

    public void setDistance_sensor(String distance_sensor) {
        this.distance_sensor = distance_sensor;
    }

    public void setGravity_sensor(String gravity_sensor) {
        this.gravity_sensor = gravity_sensor;
    }

    public void setGyroscope_sensor(String gyroscope_sensor) {
        this.gyroscope_sensor = gyroscope_sensor;
    }

    public void setLight_sensor(String light_sensor) {
        this.light_sensor = light_sensor;
    }

    public void setLinear_acceleration_sensor(String linear_acceleration_sensor) {
        this.linear_acceleration_sensor = linear_acceleration_sensor;
    }

    public void setMagnetic_sensor(String magnetic_sensor) {
        this.magnetic_sensor = magnetic_sensor;
    }

    public void setRotation_vector_sensor(String rotation_vector_sensor) {
        this.rotation_vector_sensor = rotation_vector_sensor;
    }

    public void setTemperature_sens(String temperature_sens) {
        this.temperature_sens = temperature_sens;
    }
}
