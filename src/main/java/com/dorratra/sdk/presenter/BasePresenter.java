/*
 * Base for the SDK presenters: it holds the view, the activity given to init and two request maps.
 * refreshBaseMap needs init to have run, because mBaseMap is created only there.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dorratra.sdk.listener.ActivityCallBack;
import com.dorratra.sdk.listener.BaseView;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<T extends BaseView>  implements ActivityCallBack{
    /**
     * Debounce timestamp in milliseconds; the starting value of zero lets the first tap through.
     */
    protected long LAST_CLICK_TIME = 0L;
    protected T mView;
    protected Activity mActivity;
    public Map<String, Object> mBaseMap;
    public Map<String, Object> mActionMap;

    public BasePresenter(T mView) {
        this.mView = mView;
    }

    public void init(Activity activity) {
        mActivity = activity;
        mBaseMap=new HashMap<>();
        // mActionMap is kept across repeated init calls and only cleared, while mBaseMap is
        // replaced each time.
        if(mActionMap==null){
            mActionMap=  new HashMap<>();
        }else {
            clearActionMap();
        }
    }

    public void checkLoginResult(String result){

    }
    public void clearActionMap(){
        if (mActionMap != null) {
            mActionMap.clear();
        }
    }
    public void refreshBaseMap(){
        mBaseMap.clear();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }
}
