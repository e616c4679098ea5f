/*
 * Transparent, full-screen activity that applies the same fixed font scale as the main SDK
 * activity, inflates its own layout and creates the loading dialog. It ends that dialog when
 * destroyed.
 */
package com.dorratra.sdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.device.ScreenUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TransparentActivity extends AppCompatActivity {
    /**
     * Used in both attachBaseContext and getResources, so all resources this activity reads come
     * back at a scale of 1.
     */
    private static final float fontScale=1f;
    private final int STATUS_SUCCESS=1;
    private final int STATUS_FAIL=0;
    private final int STATUS_FAIL_KEEP_ONE_WAY_BIND=-1;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ScreenUtils.getInstance().attachBaseContext(base, fontScale));
    }
    @Override
    public Resources getResources() {
        Resources res= super.getResources();
        return ScreenUtils.getInstance().getResources(this,res, fontScale);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.getInstance().setFullScreen(getWindow());
        setContentView(R.layout.activity_drarorex_transparent);
        // Created with this activity as owner. It is paired with endLoading in onDestroy.
        LoadingDialogUtils.getInstance().createLoading(TransparentActivity.this);
    }

    private void checkTypeAndChannel(){
        String type="";
        String channel="";
        Intent intent = getIntent();
        if (intent!=null&&getIntent().hasExtra("bind_info")){
            JSONObject bindInfo= JSON.parseObject(getIntent().getStringExtra("bind_info"));
            type=bindInfo.getString("action");
            channel=bindInfo.getString("media");
        }
        Logger.showLogD("transparent bind activity,params type: "+type+", channel: "+channel);
        if (!TextUtils.isEmpty(type)){
            if (!TextUtils.isEmpty(channel)){

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the loading created in onCreate whenever this activity is destroyed, including when
        // the system destroys it.
        LoadingDialogUtils.getInstance().endLoading();
    }

}
