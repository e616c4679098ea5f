/*
 * Takes a short snapshot of device sensors. initSensor builds a getter whose constructor looks up
 * the default sensor of each of ten types, null where the device has none. On a new thread it then
 * registers for every present sensor, waits 500 ms, unregisters and calls callback.onSuccess.
 * Readings that arrive in that window go through onSensorChanged, which formats them as text and
 * stores the latest one per type in the SensorDataManager singleton, overwriting earlier readings.
 * Types that produce no event in the window keep whatever SensorDataManager held before.
 */
package com.drarorex.core.util.env.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.drarorex.core.util.env.utils.callback.AsynchronousCallback;
import com.drarorex.core.util.log.BGLogger;

public class MultipleSensorInfoGetter implements SensorEventListener {

    public static final String TAG = "MultipleSensorInfoGetter";

    /**
     * sensorManager is used by both startListening and stopListening; the same listener object,
     * this, must be passed to both for unregistering to take effect.
     */
    private SensorManager sensorManager;
    private Sensor accelerometerSensor; // 加速度传感器
    private Sensor gyroscopeSensor; // 陀螺仪传感器
    private Sensor lightSensor; // 光线传感器
    private Sensor magneticFieldSensor; // 磁场传感器
    private Sensor pressureSensor; // 压力传感器
    private Sensor temperatureSensor; // 温度传感器
    // 添加重力传感器
    private Sensor gravitySensor;
    // 添加线性加速度传感器
    private Sensor linearAccelerationSensor;
    // 添加距离传感器
    private Sensor distanceSensor;
    // 添加旋转矢量传感器
    private Sensor rotationVectorSensor;

    /**
     * Returns at once; the sampling and the callback happen on the new thread, so onSuccess never
     * runs on the caller's thread.
     */
    public static void initSensor(Context context, AsynchronousCallback callback) {
        // The getter is built on the caller's thread, so the sensor lookups finish before
        // initSensor returns.
        MultipleSensorInfoGetter sensorInfoGetter = new MultipleSensorInfoGetter(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                sensorInfoGetter.startListening();

                try {
                    // The 500 ms window is the only time readings can arrive; a sensor whose first
                    // event comes later stores nothing for this run.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // If the thread is interrupted, this exception ends it before stopListening
                    // and onSuccess, so the listener stays registered and the callback is not
                    // called.
                    throw new RuntimeException(e);
                }

                sensorInfoGetter.stopListening();

                // onSuccess is called only after stopListening and passes no data; results are
                // read from SensorDataManager.
                callback.onSuccess();
            }
        }).start();
    }

    /**
     * Needs a Context able to supply SENSOR_SERVICE; the ten lookups are done once here and reused
     * by each startListening call.
     */
    public MultipleSensorInfoGetter(Context context) {
        // Each getDefaultSensor call returns null when the device lacks that type; startListening
        // checks these nulls before registering.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        distanceSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String message;
        // Events arrive on the main looper because startListening registers without a Handler, so
        // readings are stored on the main thread, not on the sampling thread.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float accX = event.values[0];
                float accY = event.values[1];
                float accZ = event.values[2];
                // Example: values 0.1, 9.8 and 0.2 store "加速度传感器: X = 0.1, Y = 9.8, Z = 0.2".
                message = "加速度传感器: X = " + accX + ", Y = " + accY + ", Z = " + accZ;
                SensorDataManager.getInstance().setAcceleration_sensor(message);
                break;

            case Sensor.TYPE_GYROSCOPE:
                float gyroX = event.values[0];
                float gyroY = event.values[1];
                float gyroZ = event.values[2];
                message = "陀螺仪传感器: X = " + gyroX + ", Y = " + gyroY + ", Z = " + gyroZ;
                SensorDataManager.getInstance().setGyroscope_sensor(message);
                break;

            case Sensor.TYPE_LIGHT:
                float lightValue = event.values[0];
                // Light is stored as the bare number, such as "120.0", with no label, unlike the
                // other types.
                message = String.valueOf(lightValue);
                SensorDataManager.getInstance().setLight_sensor(message);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                float magX = event.values[0];
                float magY = event.values[1];
                float magZ = event.values[2];
                message = "磁场传感器: X = " + magX + ", Y = " + magY + ", Z = " + magZ;
                SensorDataManager.getInstance().setMagnetic_sensor(message);
                break;
            case Sensor.TYPE_PRESSURE:
                float pressureValue = event.values[0];
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                float temperatureValue = event.values[0];
                message = "温度传感器: 值 = " + temperatureValue;
                SensorDataManager.getInstance().setTemperature_sens(message);
                break;
            case Sensor.TYPE_GRAVITY:
                float gravityX = event.values[0];
                float gravityY = event.values[1];
                float gravityZ = event.values[2];
                message = "重力传感器: X = " + gravityX + ", Y = " + gravityY + ", Z = " + gravityZ;
                SensorDataManager.getInstance().setGravity_sensor(message);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                float linearAccX = event.values[0];
                float linearAccY = event.values[1];
                float linearAccZ = event.values[2];
                message = "线性加速度传感器: X = " + linearAccX + ", Y = " + linearAccY + ", Z = " + linearAccZ;
                SensorDataManager.getInstance().setLinear_acceleration_sensor(message);
                break;
            case Sensor.TYPE_PROXIMITY:
                float distanceValue = event.values[0];
                message = "距离传感器: 值 = " + distanceValue;
                SensorDataManager.getInstance().setDistance_sensor(message);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                // Only the first three components are read; any further values in the event are
                // dropped.
                float rotationVectorX = event.values[0];
                float rotationVectorY = event.values[1];
                float rotationVectorZ = event.values[2];
                message = "旋转矢量传感器: X = " + rotationVectorX + ", Y = " + rotationVectorY + ", Z = " + rotationVectorZ;
                SensorDataManager.getInstance().setRotation_vector_sensor(message);
                break;
        }

    }

    /**
     * Accuracy changes are ignored; only readings matter here.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Method to start listening for sensor changes
    public void startListening() {
        // Start listening for changes in accelerometer
        if (accelerometerSensor != null) {
            // SENSOR_DELAY_NORMAL is the slowest of the standard rates, so within 500 ms only a
            // few events per sensor can arrive.
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // A missing sensor is only logged; its SensorDataManager entry keeps its previous
            // value, or null if it was never set.
            BGLogger.d(TAG, "设备不支持加速度传感器");
        }

        // Start listening for changes in gyroscope
        if (gyroscopeSensor != null) {
            sensorManager.registerListener(this, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持陀螺仪传感器");
        }

        // Start listening for changes in light sensor
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持光线传感器");
        }

        // Start listening for changes in magnetic field sensor
        if (magneticFieldSensor != null) {
            sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持磁场传感器");
        }

        // Start listening for changes in pressure sensor
        if (pressureSensor != null) {
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持压力传感器");
        }

        // Start listening for changes in temperature sensor
        if (temperatureSensor != null) {
            sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持温度传感器");
        }

        // Start listening for changes in gravity sensor
        if (gravitySensor != null) {
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持重力传感器");
        }

        // Start listening for changes in linear acceleration sensor
        if (linearAccelerationSensor != null) {
            sensorManager.registerListener(this, linearAccelerationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持线性加速度传感器");
        }

        // Start listening for changes in distance sensor
        if (distanceSensor != null) {
            sensorManager.registerListener(this, distanceSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持距离传感器");
        }

        // Start listening for changes in rotation vector sensor
        if (rotationVectorSensor != null) {
            sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            BGLogger.d(TAG, "设备不支持旋转矢量传感器");
        }
    }

    // Method to stop listening for sensor changes
    public void stopListening() {
        // One call removes this listener from every sensor it was registered for, so no per-sensor
        // bookkeeping is needed.
        sensorManager.unregisterListener(this);
    }
}
