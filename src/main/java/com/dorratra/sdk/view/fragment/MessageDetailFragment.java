/*
 * Shows one message in a panel sized to the screen: its title, formatted time and HTML body in a
 * WebView, and then reports it as read. The message is stored in the arguments under "message", so
 * init can restore it after the page is recreated. initView sizes the root view by orientation,
 * wires both back controls and then asks the presenter to show the detail.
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
import com.dorratra.sdk.listener.MessageDetailView;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.model.MessageModel;
import com.dorratra.sdk.presenter.MessageDetailPresenter;

public class MessageDetailFragment extends BaseFragment<MessageDetailView, MessageDetailPresenter> implements MessageDetailView {
    private MessageModel messageModel;

    private View go_back;
    private View mBackView;
    private WebView webView;
    private TextView titleView;
    private TextView timeView;

    /**
     * For the system's re-creation of the page, which takes the message from the arguments.
     */
    public MessageDetailFragment() {
    }

    /**
     * Besides setting the field, this stores the model in the arguments, because init overwrites
     * the field with whatever the arguments hold.
     */
    public MessageDetailFragment(MessageModel messageModel) {
        this.messageModel = messageModel;
        Bundle arguments = new Bundle();
        arguments.putSerializable("message", messageModel);
        setArguments(arguments);
    }

    @Override
    public void createPresenter() {
        mPresenter = new MessageDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xxsdk_message_detail;
    }

    @Override
    public void init() {
        super.init();
        // requireArguments throws IllegalStateException when no arguments were set.
        messageModel = (MessageModel) requireArguments().getSerializable("message");
    }

    @Override
    public void initView(View view) {
        // The root view must already have layout params. For example, landscape at 2340×1080 gives
        // 1404×972, and portrait at 1080×2340 gives 864×1755.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            layoutParams.height = (int) (h * .9);
            layoutParams.width = (int) (w * .6);
        } else {
            // 竖屏
            layoutParams.height = (int) (h * .75);
            layoutParams.width = (int) (w * .8);
        }
        view.setLayoutParams(layoutParams);
        go_back = view.findViewById(R.id.go_back);
        mBackView = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.tv_detail_title);
        timeView = view.findViewById(R.id.tv_detail_time);
        webView = view.findViewById(R.id.web_content);
        // Both back controls call backPress.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        // Called last, so the views that showDetail fills are already found.
        mPresenter.showDetail();
    }

    @Override
    public void showDetail() {
        titleView.setText(messageModel.getTitle());
        timeView.setText(Utils.formatTime(messageModel.getTimestamp()));
        // A null base URL lets the content load as plain HTML decoded as UTF-8.
        webView.loadDataWithBaseURL(null, messageModel.getContent(), "text/html", "UTF-8", null);
        // The message is reported as read once its content has been put on screen.
        MessageManager.getInstance().sendReadMail(messageModel);
    }
}
