/*
 * Builds a settings-and-account panel for the SDK's floating icon. It shows a greeting with the
 * masked username, a balance, the bound account, and red dots for unread notices and mail. Buttons
 * open web pages or other fragments through jumpToNextFragment. Three on/off switches are stored
 * through SpUtils under the keys float_open_close, is_auto_login and show_direction; initTagger
 * and switchTagger share those keys and their default values. The presenter is asked for the
 * balance, which is shown when setBalance is called, and the switch-account, back and close
 * actions clear SdkManager's navigation state before finishing the hosting activity.
 */
package com.dorratra.sdk.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.BindInfoTools;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.common.StringUtils;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.FloatWindowView;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.WebUrl;
import com.dorratra.sdk.presenter.FloatWindowPresenter;
import com.dorratra.sdk.view.widget.TipsDialog;
import com.dorratra.sdk.view.widget.floatview.FFloatMenu;
import com.drarorex.core.util.env.common.EnvConstants;

/**
 * Implements FloatWindowView so that the FloatWindowPresenter built in createPresenter can call
 * back into this panel, for example through setBalance.
 */
public class FloatWindowFragment extends BaseFragment<FloatWindowView, FloatWindowPresenter> implements FloatWindowView {

    private TextView mMainUser;
    private TextView mMainBalance;
    private TextView mSwitchAccount;
    private ImageView mFloatOpenView; // 开关
    private ImageView mOpenAutoLoginView; // 自动登录
    private ImageView mFloatShowLeftView; //显示位置
    private ImageView mCloseImageView; //返回移除view
    private View mCloseView; //退出
    private View mCopyButton;
    private View mGoPlatform;
    private TextView mBindEmailBtn;
    private View mResetPasswordBtn;
    private View pay_btn_layout;
    private View mGoMessageView;
    private View mGoGiftView;
    private View mGoNoticeView;
    private View notification_red_dot;
    private View message_red_dot;
    private int screenOrientation;

    private View kfText;
    private View newsText;

    private View mOfficeSite;//官网
    private Configuration configuration;
    public static boolean isLandscapeMode = true;
    public ViewGroup.LayoutParams layoutParams;
    public static WindowManager windowManager;

    /**
     * initView reads mPresenter.userModel and calls mPresenter.queryBalance, so the presenter must
     * already exist when initView runs.
     */
    @Override
    public void createPresenter() {
        mPresenter = new FloatWindowPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_float_window;
    }

    /**
     * Sets the switch image to match the stored flag for the given key, without changing the
     * stored value; a null image view is ignored, and an unknown key leaves the image as it was.
     */
    public void initTagger(ImageView imageView, String tagger) {
        if (imageView == null) {
            return;
        }
        // A switch on a String throws NullPointerException for a null tagger, so callers must pass
        // one of the three literal keys.
        switch (tagger) {
            case "float_open_close":
                // The defaults here must match those in switchTagger: float_open_close and
                // show_direction count as on when nothing is stored, while is_auto_login counts as
                // off.
                if (SpUtils.getSpBoolean(getActivity(), tagger, true)) {
                    imageView.setImageResource(R.drawable.drarorex_safe_open);
                } else {
                    imageView.setImageResource(R.drawable.drarorex_safe_close);
                }
                break;
            case "is_auto_login":
                if (SpUtils.getSpBoolean(getActivity(), tagger, false)) {
                    imageView.setImageResource(R.drawable.drarorex_safe_open);
                } else {
                    imageView.setImageResource(R.drawable.drarorex_safe_close);
                }
                break;
            case "show_direction":
                if (SpUtils.getSpBoolean(getActivity(), tagger, true)) {
                    imageView.setImageResource(R.drawable.drarorex_safe_open);
                } else {
                    imageView.setImageResource(R.drawable.drarorex_safe_close);
                }
                break;
        }

    }

    @Override
    public void initView(View contentView) {
        // The cast assumes the content view sits in a FrameLayout; any other parent's LayoutParams
        // would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.gravity = Gravity.START;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Only landscape and portrait are handled, so any other orientation value keeps the START
        // gravity set above and the width from the layout.
        int currentOrientation = getResources()
                .getConfiguration().orientation;
        if (currentOrientation == Configuration.
                ORIENTATION_LANDSCAPE) {
            layoutParams.gravity = Gravity.START;
            // In landscape the panel takes the left half of the screen; for example, a display
            // 1920 pixels wide gives a panel 960 pixels wide. In portrait the width is left
            // unchanged and the panel is pinned to the bottom.
            layoutParams.width = screenWidth / 2;
        } else if (currentOrientation == Configuration.
                ORIENTATION_PORTRAIT) {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        contentView.setLayoutParams(layoutParams);
        mMainUser = contentView.findViewById(R.id.main_user);
        mMainBalance = contentView.findViewById(R.id.main_ttb);
        mSwitchAccount = contentView.findViewById(R.id.switch_text);
        mFloatOpenView = contentView.findViewById(R.id.float_open_close);
        mOpenAutoLoginView = contentView.findViewById(R.id.is_auto_login);
        mFloatShowLeftView = contentView.findViewById(R.id.show_direction);
        mCopyButton = contentView.findViewById(R.id.copy_user);
        mResetPasswordBtn = contentView.findViewById(R.id.change_password_lin);
        mBindEmailBtn = contentView.findViewById(R.id.bind_email_btn);
        mOfficeSite = contentView.findViewById(R.id.website);

        kfText = contentView.findViewById(R.id.kf_text);
        pay_btn_layout = contentView.findViewById(R.id.pay_btn_layout);
        mGoPlatform = contentView.findViewById(R.id.pay_pt_ll);
        newsText = contentView.findViewById(R.id.gong_lu_bg);

        mGoMessageView = contentView.findViewById(R.id.service_bg);
        mGoGiftView = contentView.findViewById(R.id.gift_bg);
        mGoNoticeView = contentView.findViewById(R.id.notification_bg);
        notification_red_dot = contentView.findViewById(R.id.notification_red_dot);
        message_red_dot = contentView.findViewById(R.id.message_red_dot);

        // The red dots are set once, when the view is built; a count of zero or less hides the
        // dot, and any positive count shows it.
        if (MessageManager.getInstance().getUnreadNoticCount()  < 1) {
            notification_red_dot.setVisibility(View.GONE);
        } else {
            notification_red_dot.setVisibility(View.VISIBLE);
        }

        if (MessageManager.getInstance().getUnreadMailCount() < 1) {
            message_red_dot.setVisibility(View.GONE);
        } else {
            message_red_dot.setVisibility(View.VISIBLE);
        }

        // The website and news entries are hidden when their URL is empty, whereas the
        // customer-service entry below is always wired up, whatever kfUrl holds.
        if (StringUtils.isEmpty(EnvConstants.webUrl)) {
            mOfficeSite.setVisibility(View.GONE);
        } else {
            mOfficeSite.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new WebFragment(new WebUrl(EnvConstants.webUrl, getActivity().getString(R.string.drarorex_window_home_text3)))));
        }

        kfText.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new WebFragment(new WebUrl(EnvConstants.kfUrl, getActivity().getString(R.string.drarorex_window_home_text5)))));

        if (StringUtils.isEmpty(EnvConstants.newsurl)) {
            newsText.setVisibility(View.GONE);
        } else {
            newsText.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new WebFragment(new WebUrl(EnvConstants.newsurl, getActivity().getString(R.string.drarorex_window_home_text18)))));
        }

        // bindUser is read once, here: it sets the bind button and is captured by the
        // reset-password handler, so a binding made later is not seen until initView runs again.
        String bindUser = mPresenter.userModel.getBindUser();
        if (TextUtils.isEmpty(bindUser)) {
            // When no account is bound, the button offers binding. Once bound, it shows the bound
            // account and is disabled, so its click handler can no longer open
            // BindEmailWithPwdFragment.
            mBindEmailBtn.setText(R.string.drarorex_bind_account_unbind_button_text);
            mBindEmailBtn.setEnabled(true);
        } else {
            mBindEmailBtn.setText(bindUser);
            mBindEmailBtn.setEnabled(false);
        }

        mGoPlatform.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new PlatformCoinFragment()));
        pay_btn_layout.setOnClickListener(view -> jumpToNextFragment(FloatWindowFragment.this, new PlatformCoinFragment()));

        mGoMessageView.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new MessageListFragment()));

        mGoNoticeView.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new NoticeListFragment()));

        mGoGiftView.setOnClickListener(v -> jumpToNextFragment(FloatWindowFragment.this, new GiftListFragment()));

        mBindEmailBtn.setOnClickListener(view -> jumpToNextFragment(FloatWindowFragment.this, new BindEmailWithPwdFragment()));

        // Password reset is offered only when an account was bound at the time the view was built;
        // otherwise the user is told to bind an email first.
        mResetPasswordBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(bindUser)) {
                jumpToNextFragment(this, new ForgetPasswordFragment());
            } else {
                showToast("Please bind email first");
            }
        });

        mCopyButton.setOnClickListener(view -> {
            // Puts the full username, not the masked form shown in the greeting, on the clipboard
            // as plain text.
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", mPresenter.userModel.getUsername());
            clipboardManager.setPrimaryClip(clipData);
            showToast("Copy Success");

        });

        // Brings the three switch images in line with the stored flags before their click handlers
        // can toggle them.
        initTagger(mFloatOpenView, "float_open_close");
        initTagger(mOpenAutoLoginView, "is_auto_login");
        initTagger(mFloatShowLeftView, "show_direction");

        //浮标开关
        mFloatOpenView.setOnClickListener(v -> {
            // switchTagger flips the stored flag and returns its new value. For example, with
            // nothing stored, the flag reads as true, is written as false and false comes back, so
            // the floating icon is hidden.
            if (switchTagger(mFloatOpenView, "float_open_close")) {
                SdkManager.getInstance().showFloatIconView(SdkManager.getInstance().getActivity(), FFloatMenu.POSITION_LEFT);
            } else {
                SdkManager.getInstance().hideFloatIconView();
            }
        });

        //自动登录
        mOpenAutoLoginView.setOnClickListener(v -> switchTagger(mOpenAutoLoginView, "is_auto_login"));

        //重置浮标位置
        mFloatShowLeftView.setOnClickListener(v -> {
            // The stored float_x and float_y are reset to zero before the icon is shown again, so
            // the re-created icon does not reuse an older position.
            SpUtils.setSpInt(SdkManager.getInstance().getActivity(), "float_x", 0);
            SpUtils.setSpInt(SdkManager.getInstance().getActivity(), "float_y", 0);
            // true means show_direction is now on and the icon is shown on the left; false shows
            // it on the right.
            if (switchTagger(mFloatShowLeftView, "show_direction")) {
                // The icon is hidden and then shown again in both branches, so that it is rebuilt
                // on the side chosen by the new show_direction value.
                SdkManager.getInstance().hideFloatIconView();
                SdkManager.getInstance().showFloatIconView(SdkManager.getInstance().getActivity(), FFloatMenu.POSITION_LEFT);
            } else {
                SdkManager.getInstance().hideFloatIconView();
                SdkManager.getInstance().showFloatIconView(SdkManager.getInstance().getActivity(), FFloatMenu.POSITION_RIGHT);
            }
        });

        // Only starts the balance request; mMainBalance is written only in setBalance, so the
        // balance text stays as the layout set it until that call arrives.
        mPresenter.queryBalance();
        // The greeting shows the username after passing it through Utils.hideEmailInfo, while the
        // copy button above copies the unmasked name.
        mMainUser.setText(String.format("Hi, %s", Utils.hideEmailInfo(mPresenter.userModel.getUsername())));


        mSwitchAccount.setOnClickListener(v -> switchAccount());

        mCloseImageView = contentView.findViewById(R.id.back);//返回按钮


        mCloseView = contentView.findViewById(R.id.close); //退出按钮
        // The close and back views are null-checked before a listener is attached, and both do the
        // same thing: clear the SdkManager fragment list and router, when present, and then finish
        // the activity.
        if (mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing is done if the fragment is detached or the activity is already
                    // finishing, which avoids clearing the shared navigation state twice or
                    // finishing the activity twice.
                    if ((getActivity() != null) && !getActivity().isFinishing()) {
                        if (SdkManager.getInstance().getFragmentList() != null) {
                            SdkManager.getInstance().getFragmentList().clear();
                        }

                        if (SdkManager.getInstance().getRouterManager() != null) {
                            SdkManager.getInstance().getRouterManager().clear();
                        }

                        getActivity().finish();
                    }

                }
            });
        }

        if (mCloseImageView != null) {
            mCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((getActivity() != null) && !getActivity().isFinishing()) {
                        if (SdkManager.getInstance().getFragmentList() != null) {
                            SdkManager.getInstance().getFragmentList().clear();
                        }

                        if (SdkManager.getInstance().getRouterManager() != null) {
                            SdkManager.getInstance().getRouterManager().clear();
                        }

                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void setBalance(String balance) {
        // Posted to the UI thread because views may only be changed there. A balance that comes
        // back after the panel has left its activity is dropped; the panel asks again when shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mMainBalance is assigned in initView, so this must not run before the view has
                // been built.
                mMainBalance.setText(balance);
            }
        });
    }

    /**
     * Returns early, with only a debug log, when no user is logged in. Otherwise it asks for
     * confirmation in a dialog before the current session is dropped.
     */
    public void switchAccount() {
        if (!SdkManager.getInstance().isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            TipsDialog tipsDialog = new TipsDialog(getActivity());
            // With outside touches disabled, the dialog closes only through its cancel or confirm
            // button.
            tipsDialog.setCanceledOnTouchOutside(false);
            tipsDialog.show();

            tipsDialog.getContentText().setText(getActivity().getString(R.string.drarorex_is_confirm_switch_account));
            TextView btnCancel = tipsDialog.getCancelButton();
            btnCancel.setText(getActivity().getString(R.string.drarorex_cancel_text));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            TextView btnOk = tipsDialog.getSureButton();
            btnOk.setText(getActivity().getString(R.string.drarorex_confirm));
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirmation, the session is torn down in order: clear the user, clear
                    // the bind info, hide the icon, report SWITCH_SUCCESS, and only then close the
                    // panel's activity.
                    tipsDialog.dismiss();
                    //退出登录
                    SdkManager.getInstance().setCurrentUser(null);
                    //清除绑定信息
                    BindInfoTools.getInstance().setBindInfo("");
                    //隐藏浮标
                    SdkManager.getInstance().hideFloatIconView();
                    //回调给游戏
                    SdkManager.getInstance().onResult(JSSdkConstants.SWITCH_SUCCESS, "SWITCH_SUCCESS");
                    //关掉当前窗口
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The same clean-up as the close and back buttons, repeated here so the
                        // SDK's navigation stacks are empty before the activity finishes.
                        if (SdkManager.getInstance().getFragmentList() != null) {
                            SdkManager.getInstance().getFragmentList().clear();
                        }

                        if (SdkManager.getInstance().getRouterManager() != null) {
                            SdkManager.getInstance().getRouterManager().clear();
                        }
                        getActivity().finish();
                    }

                }
            });
        } else {
            Logger.showLogD("game activity is null");
        }
    }

    /**
     * Flips the stored flag for the given key, updates the image to show the new state, and
     * returns the flag as read back from storage.
     */
    public boolean switchTagger(ImageView imageView, String tagger) {

        if (imageView != null) {
            switch (tagger) {
                case "float_open_close":
                    // Each case reads the flag with the same default as initView uses, then writes
                    // its opposite. The image is set to close when the flag was on and to open
                    // when it was off.
                    if (SpUtils.getSpBoolean(getActivity(), tagger, true)) {
                        imageView.setImageResource(R.drawable.drarorex_safe_close);
                        SpUtils.setSpBoolean(getActivity(), tagger, false);
                    } else {
                        imageView.setImageResource(R.drawable.drarorex_safe_open);
                        SpUtils.setSpBoolean(getActivity(), tagger, true);
                    }
                    break;
                case "is_auto_login":
                    // is_auto_login starts as off when nothing is stored, so the first tap turns
                    // it on.
                    if (SpUtils.getSpBoolean(getActivity(), tagger, false)) {
                        imageView.setImageResource(R.drawable.drarorex_safe_close);
                        SpUtils.setSpBoolean(getActivity(), tagger, false);
                    } else {
                        imageView.setImageResource(R.drawable.drarorex_safe_open);
                        SpUtils.setSpBoolean(getActivity(), tagger, true);
                    }
                    break;
                case "show_direction":
                    if (SpUtils.getSpBoolean(getActivity(), tagger, true)) {
                        imageView.setImageResource(R.drawable.drarorex_safe_close);
                        SpUtils.setSpBoolean(getActivity(), tagger, false);
                    } else {
                        imageView.setImageResource(R.drawable.drarorex_safe_open);
                        SpUtils.setSpBoolean(getActivity(), tagger, true);
                    }
                    break;
            }
        }
        // After a toggle, the value just written is read back, so the default is not used. If
        // imageView is null or the key is unknown, nothing is toggled and the current stored value
        // is returned, or true when nothing is stored.
        return SpUtils.getSpBoolean(getActivity(), tagger, true);
    }
}
