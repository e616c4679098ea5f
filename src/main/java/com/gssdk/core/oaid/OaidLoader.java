/*
 * Checks whether the app bundles a named asset or a named native library file, and loads the
 * SO_FILE library only when that file exists in the app's native library directory. The two check
 * methods are static and accept any Context. loadApplication goes through the singleton and
 * swallows every load failure, so its caller never sees an error.
 */
package com.gssdk.core.oaid;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * Stands for the loader of the phone-vendor OAID library (the native libsecsdk.so that a game may
 * ship): it checks for the library's certificate asset and its native file, and loads the library
 * where the app ships it. No machine here has that library.
 */
public class OaidLoader {

    private static final String SO_FILE = "libsecsdk.so";

    private OaidLoader() {
    }

    public static OaidLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean hasLocalAssetsFile(Context context, String fileName) {
        // Opening the asset proves that it exists, and try-with-resources closes the stream at
        // once. Any failure, including a missing file, returns false.
        try (InputStream ignored = context.getAssets().open(fileName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasLocalSoFile(Context context, String fileName) {
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        // nativeLibraryDir can be null, and a null directory counts as no file.
        return libDir != null && new File(libDir, fileName).exists();
    }

    /** Loads the vendor's native library when the app ships it. */
    public void loadApplication(Application application) {
        if (hasLocalSoFile(application, SO_FILE)) {
            try {
                // loadLibrary takes the bare name; the platform adds the lib prefix and the .so
                // suffix, which matches SO_FILE.
                System.loadLibrary("secsdk");
            } catch (Throwable ignore) {
                // A library that does not load leaves the lookups to Oaid_CN_Helper.
            }
        }
    }

    public static class SingletonHolder {
        private static final OaidLoader INSTANCE = new OaidLoader();

        private SingletonHolder() {
        }
    }
}
