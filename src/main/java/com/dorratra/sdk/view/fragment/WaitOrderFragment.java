/*
 * Polls an order's status after payment, reports the outcome to SdkManager, then closes the
 * hosting activity. createPresenter reads the order id from the arguments, creates
 * ConfirmOrderPresenter and posts a runnable. The runnable queries the order and reposts itself
 * every CHECK_INTERVAL milliseconds; after MAX_ATTEMPTS queries it reports PAY_FAILED with a
 * waiting message. toMain reports success or failure, and the back icon reports failure. Every
 * path ends in finish, which stops polling and clears the SDK's fragment list and router.
 */
package com.dorratra.sdk.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.listener.ConfirmOrderView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.presenter.ConfirmOrderPresenter;

public class WaitOrderFragment extends BaseFragment<ConfirmOrderView, ConfirmOrderPresenter> implements ConfirmOrderView {

    protected ImageView mBackImageView; //标题栏返回
    protected ImageView mCloseImageView; //标题栏关闭
    private String orderId; //订单id
    /**
     * The no-argument Handler posts to the Looper of the thread that creates the fragment, so the
     * polling runnable runs on that thread.
     */
    private Handler handler = new Handler(); //定时器
    private int attemptCount = 0; //查询次数
    private final int MAX_ATTEMPTS = 5; //最大查询次数
    private final int CHECK_INTERVAL = 20000; //查询间隔
    private Runnable runnable; //定时查询任务

    public WaitOrderFragment() {
    }

    /**
     * The id is also stored in the arguments, so a copy rebuilt through the empty constructor
     * still finds it in createPresenter.
     */
    public WaitOrderFragment(String orderId) {
        this.orderId = orderId;
        Bundle arguments = new Bundle();
        arguments.putString("orderId", orderId);
        setArguments(arguments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending query, so the runnable can't call the presenter or getActivity after
        // the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void backPay() {

    }

    @Override
    public void createPresenter() {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so the
        // fragment must be built with the orderId constructor or given an orderId argument.
        orderId = requireArguments().getString("orderId");
        mPresenter = new ConfirmOrderPresenter(this);
        mPresenter.init(getActivity());
        runnable = new Runnable() {
            @Override
            public void run() {
                attemptCount++;
                // The first run is posted with no delay, so queries go out at about 0, 20, 40, 60
                // and 80 seconds. The sixth run, 20 seconds after the fifth query, stops polling
                // and reports the waiting result instead of querying.
                if (attemptCount <= MAX_ATTEMPTS) {
                    mPresenter.queryOrder(orderId);
                    handler.postDelayed(this, CHECK_INTERVAL);
                } else {
                    //查询次数超限，返回支付结果
                    //等待支付
                    SdkManager.getInstance().onResult(JSSdkConstants.PAY_FAILED, getActivity().getString(R.string.drarorex_wait_charge_text));
                    finish();
                }
            }
        };

        handler.post(runnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_order;
    }


    @Override
    public void initView(View view) {
        mBackImageView = view.findViewById(R.id.play_best_common_page_title_back_image);
        mCloseImageView = view.findViewById(R.id.play_best_common_page_title_close_image);
        if(mCloseImageView!=null){
            mCloseImageView.setVisibility(View.GONE);
        }
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is stopped before failure is reported, so no queued query runs while the
                // activity closes.
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                toMain(false);
            }
        });
    }

    @Override
    public void toMain(boolean success) {
        if (success){
            //充值成功
            SdkManager.getInstance().onResult(JSSdkConstants.PAY_SUCCESS,getActivity().getString(R.string.drarorex_charge_succ));

        }else{

            //充值失败
            SdkManager.getInstance().onResult(JSSdkConstants.PAY_FAILED,getActivity().getString(R.string.drarorex_charge_fail));
        }

        finish();
    }


    private void finish(){
        // finish is reached both from the runnable and from toMain, so it clears the pending query
        // first in either case.
        if(handler!=null && runnable!=null){
            handler.removeCallbacks(runnable);
        }
        //关闭页面
        if (getActivity() != null && !getActivity().isFinishing()) {
            //清理栈
            if (SdkManager.getInstance().getFragmentList() != null) {
                SdkManager.getInstance().getFragmentList().clear();
            }
            if (SdkManager.getInstance().getRouterManager() != null) {
                SdkManager.getInstance().getRouterManager().clear();
            }
            getActivity().finish();
        }
    }
}
