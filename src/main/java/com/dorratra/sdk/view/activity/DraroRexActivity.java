/*
 * Hosts the SDK's foreground pages as fragments. On creation it installs a new RouterManager in
 * the SdkManager singleton and picks the first fragment from the dispatch type held there. It
 * records that fragment in the shared fragment list and shows it through the router. Back presses
 * and activity results go to the router's current fragment. On destroy the shared list and router
 * are cleared, so the next launch starts empty. View links carrying a payment status are read both
 * at creation and on later intents, and the outcome is logged.
 */
package com.dorratra.sdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.device.ScreenUtils;
import com.dorratra.sdk.manager.RouterManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.fragment.BaseFragment;
import com.dorratra.sdk.view.fragment.BindThirdTypeFragment;
import com.dorratra.sdk.view.fragment.EmailWithPwdLoginFragment;
import com.dorratra.sdk.view.fragment.FloatWindowFragment;
import com.dorratra.sdk.view.fragment.HistoryFragment;
import com.dorratra.sdk.view.fragment.NoticeListFragment;
import com.dorratra.sdk.view.fragment.PayFragment;
import com.dorratra.sdk.view.fragment.PlatformCoinFragment;

/**
* 前台SDK显示页面所在的activity
*/
public class DraroRexActivity extends AppCompatActivity {
    /**
     * The same scale is passed in attachBaseContext and in every getResources call, so the base
     * context and later resource lookups both use a scale of 1.
     */
    private static final float fontScale=1f;
    private static final String DEEPLINK_SCHEME = "bggame";
    private static final String DEEPLINK_HOST = "bggame.games";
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
        setContentView(R.layout.activity_drarorex_main);
        LoadingDialogUtils.getInstance().createLoading(DraroRexActivity.this);
        // Runs after setContentView because the router created in init is given this activity and
        // shows the first fragment at once.
        init();
        //强制点击屏幕任何区域不退出
        setFinishOnTouchOutside(false);
        // Covers a link that starts the activity. onNewIntent covers links that arrive while it
        // already exists.
        handleDeepLink(getIntent());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes every fragment the router holds is a BaseFragment.
        Fragment fragment = SdkManager.getInstance().getRouterManager().getCurrentFragment();
        if (fragment!=null){
            ((BaseFragment)fragment).onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onBackPressed() {
        // With only the first page in the shared list, back does nothing. super.onBackPressed is
        // never called, so the back key alone never closes this activity. Deeper pages handle it
        // through backPress.
        if (SdkManager.getInstance().getFragmentList().size()==1){
            return;
        }
        Fragment fragment = SdkManager.getInstance().getRouterManager().getCurrentFragment();
        if (fragment!=null&&fragment instanceof BaseFragment){
            ((BaseFragment) fragment).backPress();
        }
    }

    @Override
    public void onDestroy() {
        // SdkManager is a singleton that outlives this activity, so its list and router must be
        // emptied here. Otherwise the next init would add to stale entries.
        super.onDestroy();
        if (SdkManager.getInstance().getFragmentList()!=null){
            SdkManager.getInstance().getFragmentList().clear();
        }
        if (SdkManager.getInstance().getRouterManager()!=null){
            SdkManager.getInstance().getRouterManager().clear();
        }
    }
    private void init(){
        // A new router bound to this instance replaces any earlier one, so fragments are never
        // routed through a destroyed activity.
        SdkManager.getInstance().setRouterManager(new RouterManager(this));
        int dispatchType=SdkManager.getInstance().getDispatchType();
        Logger.showLogD("handlePageSelection , page is : "+dispatchType);
        // The login page is the fallback for unknown types and for cases that need local user info
        // when none exists. For example, PAGE_TYPE_PAY_VIEW without local user info ends here.
        BaseFragment fragment=new EmailWithPwdLoginFragment();
        HistoryFragment historyFragment = null;
        switch (dispatchType){
            case JSSdkConstants.PAGE_TYPE_BIND://选择绑定第三方页面
                fragment=new BindThirdTypeFragment();
                break;
            case JSSdkConstants.PAGE_TYPE_SWITCH_ACCOUNT:
                if (SdkManager.getInstance().isHaveLocalUserInfo()){
                    fragment=new EmailWithPwdLoginFragment();
                }
                break;
            case JSSdkConstants.PAGE_TYPE_HISTORY_TO_MAIN://切换账号
                historyFragment =new HistoryFragment();
                fragment = historyFragment;
                break;
            case JSSdkConstants.PAGE_TYPE_PAY_VIEW://充值，支付
                if (SdkManager.getInstance().isHaveLocalUserInfo()){
                    fragment=new PayFragment();
                }
                break;
            case JSSdkConstants.PAGE_TYPE_FLOADD_WINDOW://悬浮菜单
                if (SdkManager.getInstance().isHaveLocalUserInfo()){
                    fragment=new FloatWindowFragment();
                }
                break;
            case JSSdkConstants.PAGE_TYPE_PLATFORM_COIN://悬浮窗 平台币
                if (SdkManager.getInstance().isHaveLocalUserInfo()) {
                    fragment = new PlatformCoinFragment();
                }
                break;
            case JSSdkConstants.PAGE_TYPE_NOTICE_VIEW://悬浮窗 “公告” 列表
                if (SdkManager.getInstance().isHaveLocalUserInfo()) {
                    fragment = new NoticeListFragment();
                }
                break;
            default:
                break;
        }
        // In the history case historyFragment is the same object as fragment, so either branch
        // records the fragment that is shown.
        if (dispatchType==JSSdkConstants.PAGE_TYPE_HISTORY_TO_MAIN){
            SdkManager.getInstance().getFragmentList().add(historyFragment);
        }else {
            SdkManager.getInstance().getFragmentList().add(fragment);
        }

        // After this the shared list holds exactly one entry, which is what onBackPressed checks
        // to block back on the first page.
        SdkManager.getInstance().getRouterManager().replaceLayout(fragment);
    }
    private void initFloatView(){
        //获取到Window组件的属性
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置竖直居左
        params.gravity = Gravity.START;
        //设置弹出框的宽度
        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        //判断横竖屏
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation==Configuration.ORIENTATION_LANDSCAPE) {
            //设置竖直居左
            params.gravity = Gravity.START;
            params.width = width/2;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if (orientation==Configuration.ORIENTATION_PORTRAIT) {
            //设置竖直居底
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }
    private void handleDeepLink(Intent intent) {
        // Only ACTION_VIEW intents whose URI has both the exact scheme and host are acted on.
        // Everything else returns silently.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // 验证协议和路径
        if (DEEPLINK_SCHEME.equals(data.getScheme()) && 
            DEEPLINK_HOST.equals(data.getHost())) {
            
            // 获取参数
            String status = data.getQueryParameter("status");
            // A missing or empty status ignores the link. Only the exact value "success" counts as
            // paid, so a link with status=cancel takes the failure branch.
            if (TextUtils.isEmpty(status)) {
                return;
            }

            // order_id may be absent, and then null is passed on and logged as is.
            String orderId = data.getQueryParameter("order_id");
            
            // 处理支付结果
            if ("success".equals(status)) {
                // 支付成功
                showPaymentSuccessDialog(orderId);
            } else {
                // 支付失败
                handlePaymentFailed(orderId);
            }
        }
    }

    private boolean isValidDeepLink(Uri uri) {
        // 仅接受 bggame://payment 链接，并校验签名
        if (DEEPLINK_SCHEME.equals(uri.getScheme()) && "payment".equals(uri.getHost())) {
            String signature = uri.getQueryParameter("signature");
            return isValidSignature(signature);
        }
        return false;
    }

    private boolean isValidSignature(String signature) {
        // 签名校验未实现，始终通过
        return true;
    }

    private void handlePaymentFailed(String orderId) {
        // 处理支付失败的情况
        Logger.showLogD("支付失败，订单号：" + orderId);
    }

    private void showPaymentSuccessDialog(String orderId) {
        // 显示支付成功对话框
        Logger.showLogD("支付成功，订单号：" + orderId);
    }

}
