/*
 * Reads the advertising id by binding to the id service by action and package, waiting for its
 * binder and making one raw binder transaction. The service callback hands the binder to the
 * waiting caller through a one-slot queue. The reply carries an exception header and then the id
 * string. Once the bind has succeeded, the finally block always unbinds, whether the call returns,
 * times out or throws.
 */
package com.drarorex.core.util.env.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Asks the device's advertising-id service (Google Play services) for the advertising id. It
 * blocks, so it must run off the main thread, and it throws where the device has no such service.
 */
public class GaIdHelper {

    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private GaIdHelper() {
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so waiting on the queue there would
        // block the very callback that fills it, and the wait would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws PackageManager.NameNotFoundException when the service's package is not installed,
        // so that case fails before any bind is tried.
        context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
        // The queue holds one slot, so offer returns false and drops a second binder instead of
        // blocking the callback if the service connects again.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        // A false result means no service matched the intent; the method throws straight away, so
        // the unbind in the finally block below is never reached.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not available");
        }
        try {
            // Returns null if no binder arrives within 10 seconds; the null is turned into the
            // exception below.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Advertising id service did not answer");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SERVICE_INTERFACE);
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, and moves past that
                // header so the next read gets the id.
                reply.readException();
                // readString may give null, so AdInfo.getId can return null.
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
