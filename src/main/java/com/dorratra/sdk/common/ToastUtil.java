/*
 * Shows toasts through one shared, static Toast so that messages replace each other instead of
 * queueing up. show moves the work onto the UI thread of the activity it is given.
 * showToastInThread creates a new Toast every time and leaves the shared one untouched.
 */
package com.dorratra.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * This shared state is used only inside showToast, which show runs on the UI thread.
     */
    protected static Toast toast;
    private static long oldTime, currentTime;
    private static String oldMsg;

    private static void showToast(Context context, String message) {
        //Toast尚未创建时新建并显示
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
            oldTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();

            // The same text is shown again only when more than 1 ms has passed. New text replaces
            // the old text in the existing Toast.
            if (message.equals(oldMsg)) {
                if (currentTime - oldTime > 1l) {
                    toast.show();
                }
            } else {
                oldMsg = message;
                toast.setText(message);
                toast.show();
            }
        }
        oldTime = currentTime;
    }

    public static void showToast(final Context context, final int str) {
        // str is a string resource id, which context.getString resolves to text.
        showToast(context, context.getString(str));
    }

    public static void show(Context context, String message) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(context, message);
            }
        });

    }

    public static void showToastInThread(Activity activity, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
