/*
 * Shows one notice: its title, formatted time and HTML body, plus a pay button that opens
 * PlatformCoinFragment for notices of sub type 1. The notice is kept in the fragment arguments
 * under "notice", so a page re-created by the system through the empty constructor gets it back in
 * init. initView sizes the root view, wires both back controls and the pay button, and asks the
 * presenter to show the detail. The presenter calls back into showDetail, which fills the views
 * and reports the notice as read to MessageManager.
 */
package com.dorratra.sdk.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.NoticeDetailView;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.model.NoticeModel;
import com.dorratra.sdk.presenter.NoticeDetailPresenter;

public class NoticeDetailFragment extends BaseFragment<NoticeDetailView,NoticeDetailPresenter> implements NoticeDetailView {
    private NoticeModel messageModel;
    private View go_back;
    private View mBackView;
    private TextView titleView;
    private TextView timeView;
    private WebView webView;
    private View pay_btn_layout;

    /**
     * For the system's re-creation of the page, which takes the notice from the arguments.
     */
    public NoticeDetailFragment() {
    }

    /**
     * Stores the notice both in the field and in a Bundle, so it survives re-creation;
     * putSerializable requires the model to be Serializable.
     */
    public NoticeDetailFragment(NoticeModel bean) {
        this.messageModel = bean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("notice", bean);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xxsdk_notice_detail;
    }

    @Override
    public void createPresenter() {
        mPresenter = new NoticeDetailPresenter(this);
    }

    @Override
    public void init() {
        super.init();
        // Replaces the field with the copy from the arguments. initView reads messageModel, so it
        // depends on this value or on the one the constructor set. requireArguments throws if no
        // arguments were set.
        messageModel = (NoticeModel) requireArguments().getSerializable("notice");
    }

    @Override
    public void initView(View view) {
        // Unlike the list pages, this resizes the fragment's root view itself. Landscape uses 90%
        // of the height by 60% of the width, and portrait 75% by 80%; for a 2340x1080 landscape
        // screen the result is 972 by 1404 pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //设置弹窗的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels ;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = (int) (heightPixels * 0.9);
            layoutParams.width = (int) (widthPixels * 0.6);
        } else {
            layoutParams.height = (int) (heightPixels * 0.75);
            layoutParams.width = (int) (widthPixels * 0.8);
        }
        view.setLayoutParams(layoutParams);

        mBackView = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.tv_detail_title);
        timeView = view.findViewById(R.id.tv_detail_time);
        go_back = view.findViewById(R.id.go_back);
        webView = view.findViewById(R.id.web_content);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        pay_btn_layout = view.findViewById(R.id.pay_btn_layout);
        // Any sub type other than 1 hides the pay button and leaves no click handler on it.
        if(messageModel.getSubType()==1){
            pay_btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToNextFragment(NoticeDetailFragment.this,new PlatformCoinFragment());
                }
            });
        }else{
            pay_btn_layout.setVisibility(View.GONE);
        }
        mPresenter.showDetail();
    }



    @Override
    public void showDetail() {
        titleView.setText(messageModel.getTitle());
        timeView.setText(Utils.formatTime(messageModel.getTimestamp()));
        // The body is treated as HTML and loaded with a null base URL and UTF-8 encoding. The
        // notice is reported as read only after all three views are filled.
        webView.loadDataWithBaseURL(null, messageModel.getContent(), "text/html", "UTF-8", null);
        MessageManager.getInstance().readNotice(messageModel);
    }
}
