/*
 * Chooses how to obtain the OAID and passes the given OaidCallback to the chosen helper. loadOaid
 * first checks for an asset named after the package. Next it checks for the libsecsdk.so file
 * together with a targetSdkVersion of at most 30. Otherwise, or after a failure, it falls back to
 * Oaid_CN_Helper.
 */
package com.drarorex.core.util.env.oaid;

import android.app.Application;
import android.content.Context;

import com.gssdk.core.oaid.OaidCallback;
import com.gssdk.core.oaid.OaidLoader;
import com.gssdk.core.oaid.Oaid_1025_Helper;
import com.gssdk.core.oaid.Oaid_CN_Helper;

public class OaidHelper {

    private OaidHelper() {
    }

    public static OaidHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 按本地证书与 so 文件选择获取 oaid 的方式 */
    public void loadOaid(Context context, OaidCallback callback) {
        if (OaidLoader.hasLocalAssetsFile(context, getCertName(context))) {
            Oaid251(context, callback);

        } else {
            if (OaidLoader.hasLocalSoFile(context, "libsecsdk.so")
                    && context.getApplicationInfo().targetSdkVersion <= 30) {
                try {
                    new Oaid_1025_Helper(callback, context.getClass().getClassLoader()).loadOaid(context);
                    // Returning here keeps the fallback below from running after a helper that
                    // loaded without throwing.
                    return;
                } catch (Throwable e) {
                    // 加载失败时回退到通用实现
                }
            }
            Oaid_CN_Helper.getInstance().getDeviceIds(context, callback);
        }

    }

    /** 通过反射调用 Oaid_251_Helper，失败时回退到通用实现 */
    public void Oaid251(Context context, OaidCallback callback) {
        try {
            // Loading the class by name means that a missing class, or any throw from getDeviceIds
            // wrapped by invoke, lands in the catch and uses the fallback.
            Class<?> aClass = Class.forName("com.gssdk.core.oaid.Oaid_251_Helper");
            Object instance = aClass.getMethod("getInstance").invoke(null);
            aClass.getMethod("getDeviceIds", Context.class, OaidCallback.class).invoke(instance, context, callback);
        } catch (Throwable e) {
            Oaid_CN_Helper.getInstance().getDeviceIds(context, callback);
        }
    }

    private static String getCertName(Context context) {
        // For package a.b the asset checked is a.b.cert.pem.
        return context.getPackageName() + ".cert.pem";
    }

    public static class SingletonHolder {
        private static final OaidHelper INSTANCE = new OaidHelper();

        private SingletonHolder() {
        }
    }

    // 加载 so
    public void loadSo(Application application) {
        OaidLoader.getInstance().loadApplication(application);
    }

}
