/*
 * Looks up OAID, VAID and AAID through a library that is reached only by reflection. It resolves
 * the helper and listener classes through the given ClassLoader, builds a dynamic proxy that
 * implements the listener interface, and passes it to InitSdk. When the library calls OnSupport,
 * the proxy reads the three ids from the supplier and forwards them to the callback, or reports
 * failure. A missing class or method throws out of loadOaid to the caller and never reaches the
 * callback.
 */
package com.gssdk.core.oaid;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands for the OAID lookup through the phone-vendor OAID library of version 1.0.25: it loads the
 * library's classes by name through the given ClassLoader, and throws where they are absent.
 */
public class Oaid_1025_Helper {

    private static final String HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String LISTENER_CLASS = "com.bun.supplier.IIdentifierListener";

    private final OaidCallback callback;
    private final ClassLoader classLoader;

    public Oaid_1025_Helper(OaidCallback callback, ClassLoader classLoader) {
        this.callback = callback;
        this.classLoader = classLoader;
    }

    public void loadOaid(Context context) throws Exception {
        Class<?> helper = Class.forName(HELPER_CLASS, true, classLoader);
        Class<?> listenerType = Class.forName(LISTENER_CLASS, true, classLoader);
        // The proxy returns null for every interface method. Only OnSupport with exactly two
        // arguments acts; every other call is ignored.
        Object listener = Proxy.newProxyInstance(classLoader, new Class<?>[]{listenerType}, (proxy, method, args) -> {
            if ("OnSupport".equals(method.getName()) && args != null && args.length == 2) {
                Object supplier = args[1];
                // Success needs args[0] to be Boolean.TRUE and a non-null supplier. For example,
                // false together with a supplier still ends in onFailed.
                if (Boolean.TRUE.equals(args[0]) && supplier != null) {
                    // An exception thrown by call() here leaves the proxy toward whoever invoked
                    // the listener, not toward the callback.
                    callback.onSuccess(call(supplier, "getOAID"), call(supplier, "getVAID"), call(supplier, "getAAID"));
                } else {
                    callback.onFailed();
                }
            }
            return null;
        });
        Method init = helper.getMethod("InitSdk", Context.class, boolean.class, listenerType);
        // InitSdk is static, so the target passed is null.
        init.invoke(null, context, true, listener);
    }

    private static String call(Object target, String name) throws Exception {
        Object value = target.getClass().getMethod(name).invoke(target);
        // A null id becomes an empty string, so this path never hands null to the callback.
        return value == null ? "" : value.toString();
    }
}
