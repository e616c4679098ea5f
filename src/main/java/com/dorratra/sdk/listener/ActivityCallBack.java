/*
 * Callback contract that passes an activity's result and destroy events on to a listener.
 */
package com.dorratra.sdk.listener;

import android.content.Intent;

public interface ActivityCallBack {
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onDestroy();
}
