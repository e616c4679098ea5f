/*
 * Reads OAID, VAID and AAID from a provider class that is looked up by name and created
 * reflectively, then reports once through the callback. Any reflection failure, or an empty OAID,
 * ends in onFailed; VAID and AAID may be empty on success.
 */
package com.gssdk.core.oaid;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stands for the generic OAID lookup: it asks the device's own OAID provider (the system id
 * provider class that some phone vendors ship) and calls onFailed() where the device has none.
 */
public class Oaid_CN_Helper {

    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    private Oaid_CN_Helper() {
    }

    public static Oaid_CN_Helper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void getDeviceIds(Context context, OaidCallback callback) {
        String oaid;
        String vaid;
        String aaid;
        try {
            // Class.forName without a loader argument uses this class's own loader. A device
            // without the class throws here, which ends in onFailed.
            Class<?> provider = Class.forName(PROVIDER_CLASS);
            Object instance = provider.newInstance();
            oaid = read(provider, instance, "getOAID", context);
            vaid = read(provider, instance, "getVAID", context);
            aaid = read(provider, instance, "getAAID", context);
        } catch (Throwable e) {
            callback.onFailed();
            return;
        }
        // read() turns null into an empty string, so a null OAID also counts as failure here.
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailed();
        } else {
            callback.onSuccess(oaid, vaid, aaid);
        }
    }

    private static String read(Class<?> provider, Object instance, String name, Context context) throws Exception {
        Object value = provider.getMethod(name, Context.class).invoke(instance, context);
        return value == null ? "" : value.toString();
    }

    public static class SingletonHolder {
        private static final Oaid_CN_Helper INSTANCE = new Oaid_CN_Helper();

        private SingletonHolder() {
        }
    }
}
