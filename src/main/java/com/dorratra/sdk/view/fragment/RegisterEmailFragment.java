/*
 * Email sign-up screen. The register button validates the email account, verification code,
 * password and matching confirmation, in that order, before calling registerWithEmail. The code
 * link runs the same email checks and calls sendCode. When the presenter reports sendCodeSuccess,
 * a 60-second countdown starts: mRunnable ticks once a second and posts messages that
 * secondsHandler turns into label updates on the main looper. While the first password is being
 * edited, a tip view shakes into view and hides once Utils.REGULAR_PASSWORD_LENGTH accepts the
 * text. onDestroy sets isDestroy to end the countdown chain and cancels the tip animation.
 */
package com.dorratra.sdk.view.fragment;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.common.edittext.EditTextChangedListener;
import com.dorratra.sdk.common.edittext.NoChineseInputFilter;
import com.dorratra.sdk.listener.RegisterView;
import com.dorratra.sdk.presenter.RegisterPresenter;
import com.dorratra.sdk.view.widget.RegisterTipsDialog;

public class RegisterEmailFragment extends BaseLoginFragment<RegisterView, RegisterPresenter> implements RegisterView {

    /**
     * The 20-character cap given to both password listeners and used to truncate the first
     * password in onTextChanged.
     */
    private final int maxLength = 20;
    /**
     * Created on the first edit of the first password. Once it is non-null, later edits show the
     * tip without shaking it again.
     */
    AnimatorSet animatorSet;
    private TextView passTipView;
    private EditText mCodeView;
    private TextView mSendCodeView;
    private TextView mLoginButton;
    private EditText mAccountEditText;
    private EditText mPasswordFirstEditText;
    private ImageView mFirstShowPassword;
    private EditText mPasswordSecondEditText;
    private ImageView mSecondShowPassword;
    private LinearLayout play_best_register_layout;
    /**
     * Seconds left in the resend countdown. It is reset to 60 in sendCodeSuccess and decremented
     * on each tick.
     */
    private int mCount = 60;
    /**
     * Set in onDestroy. The countdown runnable checks it and stops rescheduling itself once it is
     * true.
     */
    private boolean isDestroy = false;

    private RegisterTipsDialog dialog;


    /**
     * 初始化视图控件。
     * @param view 包含视图的父容器
     */
    private void initViews(View view) {
        mLoginButton = view.findViewById(R.id.playbest_register_login_button);
        mAccountEditText = view.findViewById(R.id.play_best_register_account_edittext);
        mPasswordFirstEditText = view.findViewById(R.id.playbest_register_password_first_edittext);
        mPasswordSecondEditText = view.findViewById(R.id.playbest_register_password_second_edittext);
        mFirstShowPassword = view.findViewById(R.id.playbest_register_password_first_show_edittext);
        mSecondShowPassword = view.findViewById(R.id.playbest_register_password_second_show_edittext);
        play_best_register_layout = view.findViewById(R.id.play_best_register_layout);

        mCodeView = view.findViewById(R.id.play_best_foreget_password_code_edittext);
        passTipView = view.findViewById(R.id.pass_tip);
        // The tip stays hidden until the user first edits the first password.
        passTipView.setVisibility(View.GONE);
        mSendCodeView = view.findViewById(R.id.play_best_forget_password_email_get_code_text);

        // 设置输入监听器
        CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mAccountEditText, mPasswordFirstEditText, mPasswordSecondEditText);

        // setFilters replaces every filter already on the field, including any length limit
        // declared in the layout, so NoChineseInputFilter becomes its only filter.
        mPasswordFirstEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});
        EditTextChangedListener.getInstance().editTextCustomerChangedListener(mPasswordFirstEditText, maxLength, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                passTipView.setVisibility(View.VISIBLE);

                if (animatorSet == null) {
                    // Keyframes -2, 2, -1, 1, 0 over 500 ms produce a short vertical shake. The
                    // last keyframe is 0, so the tip ends in its original position.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(passTipView, "translationY", -2, 2, -1, 1, 0);
                    objectAnimator.setDuration(500);

                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(objectAnimator);
                    animatorSet.setInterpolator(new CycleInterpolator(1));
                    animatorSet.start();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 25 characters cuts the text to its first 20 and places the cursor at 20.
                // The setText call fires the watcher again with length 20, which does not truncate
                // a second time.
                if (s.length() > maxLength) {
                    mPasswordFirstEditText.setText(s.toString().substring(0, maxLength));
                    mPasswordFirstEditText.setSelection(maxLength);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text returns early and leaves the tip visible.
                String password = mPasswordFirstEditText.getText().toString();
                if (password.isEmpty()) {
                    return;
                }

                // beforeTextChanged shows the tip on every edit, so this branch is what hides it
                // again. Text that fails the rule keeps the tip on screen.
                if (Utils.REGULAR_PASSWORD_LENGTH(password)) {
                    //通过
                    passTipView.setVisibility(View.GONE);
                }

            }



        });

        // 确认密码输入过滤器
        mPasswordSecondEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});
        // The confirmation field gets the same 20-character cap through the plain listener, with
        // no tip or shake.
        EditTextChangedListener.getInstance().editTextChangedListener(mPasswordSecondEditText, maxLength);
    }

    /**
     * 处理注册逻辑。
     */
    private void realRegister() {
        // 账号
        String account = mAccountEditText.getText().toString();
        // Validation stops at the first failure, in this order: account empty, email format, code
        // empty, password empty, password rule, confirmation empty, mismatch. For example, a valid
        // email with an empty code shows only the code toast, and the passwords are never checked.
        if (account.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_account_must_be_not_null));
            return;
        }

        if (!Utils.REGULAR_MAIL(account)) {
            showToast(getResourceString(R.string.drarorex_please_input_valid_email));
            return;
        }

        // 验证码
        String code = mCodeView.getText().toString();
        if (code.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_best_input_and_continue));
            return;
        }

        // 密码
        String password = mPasswordFirstEditText.getText().toString();
        if (password.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
            return;
        }

        if (!Utils.REGULAR_PASSWORD_LENGTH(password)) {
            showToast(getResourceString(R.string.drarorex_register_login_password_hint_text));
            return;
        }

        // 确认密码
        String password2 = mPasswordSecondEditText.getText().toString();
        if(password2.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
            return;
        }

        // An exact, case-sensitive comparison: "Abc123" and "abc123" are treated as a mismatch.
        if (!password.equals(password2)) {
            showToast(getResourceString(R.string.drarorex_second_password_no_match));
            return;
        }

        // Note the argument order: account, password, then code.
        mNPresenter.registerWithEmail(account, password, code);
    }

    /**
     * 设置各种点击事件监听器。
     */
    private void setupClickListeners() {
        // 登录按钮点击事件
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realRegister();
            }
        });

        // 密码可见性切换
        mFirstShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility state is read from the field's current transformation method, not
                // from a flag. Any method other than HideReturnsTransformationMethod counts as
                // hidden, so the tap reveals the text.
                if (mPasswordFirstEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mPasswordFirstEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mPasswordFirstEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                mPasswordFirstEditText.setSelection(mPasswordFirstEditText.getText().length());
            }
        });

        // Same toggle as above, applied independently to the confirmation field and its icon.
        mSecondShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordSecondEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mSecondShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mPasswordSecondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mSecondShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mPasswordSecondEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mPasswordSecondEditText.setSelection(mPasswordSecondEditText.getText().length());
            }
        });

        // 获取验证码点击事件
        mSendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a code needs only a valid email; the code and password fields are not
                // checked here.
                String account = mAccountEditText.getText().toString();
                if (account.isEmpty()) {
                    showToast(getResourceString(R.string.drarorex_account_must_be_not_null));
                    return;
                }

                if (!Utils.REGULAR_MAIL(account)) {
                    showToast(getResourceString(R.string.drarorex_please_input_valid_email));
                    return;
                }

                // The link stays clickable until sendCodeSuccess locks it, so taps made before the
                // presenter reports success can request another code.
                mNPresenter.sendCode(account);
            }
        });
    }

    @Override
    public void createPresenter() {
        mNPresenter = new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_email_register_login;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // 初始化视图
        initViews(view);
        setupClickListeners();

        // 隐藏关闭按钮
        mCloseImageView.setVisibility(View.GONE);
    }

    /**
     * 销毁时停止倒计时并取消提示动画。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;

        // Cancelling stops the shake from driving passTipView after the fragment is destroyed.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

    }

    /**
     * 发送验证码成功后的处理逻辑。
     * 开始倒计时并锁定重试按钮。
     */
    @Override
    public void sendCodeSuccess() {
        // The first tick runs one second later, and mCount is reset to 60 before it. Only
        // setClickable(false) is called here, while the handler later restores both clickable and
        // enabled.
        secondsHandler.postDelayed(mRunnable, 1000);
        mCount = 60;
        mSendCodeView.setClickable(false);
    }

    /**
     * 倒计时任务。
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before any check. Trace: 60 becomes 59 and the label shows
            // "59s". When mCount reaches 0 the runnable is not posted again, and the message with
            // what 0 resets the link.
            mCount--;
            // After destroy the tick returns before rescheduling or sending a message, which ends
            // the chain.
            if (isDestroy) {
                return;
            }
            if (mCount > 0) {
                secondsHandler.postDelayed(this, 1000);
            }
            Message msg = Message.obtain();
            msg.what = mCount;
            secondsHandler.sendMessage(msg);
        }
    };

    /**
     * 倒计时更新UI。
     */
    @SuppressLint("SetTextI18n")
    Handler secondsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A what of 0 restores the original text, colour and click state. Any other value
            // shows the remaining seconds from mCount, for example "42s".
            if (msg.what == 0) {
                mSendCodeView.setText(R.string.drarorex_unbind_email_get_code_text);
                mSendCodeView.setTextColor(getActivity().getResources().getColor(R.color.play_best_sign_up_color));
                mSendCodeView.setEnabled(true);
                mSendCodeView.setClickable(true);
            } else {
                mSendCodeView.setText(mCount + "s");
            }
        }
    };

}
