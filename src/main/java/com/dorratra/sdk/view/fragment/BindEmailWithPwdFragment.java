/*
 * Page that binds an email and a password to the account using an emailed code. The send-code text
 * checks the typed address and asks the presenter for a code. When the presenter reports success
 * through sendCodeSuccess, a 60-second countdown starts: mRunnable ticks once a second on the main
 * looper, and secondsHandler shows the remaining seconds, restoring the send-code text when the
 * count reaches 0. The bind button runs bind, which validates each field in turn, toasts the first
 * failure and only then calls the presenter. The two eye icons toggle whether each password field
 * is masked.
 */
package com.dorratra.sdk.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.listener.BindEmailWithPwdView;
import com.dorratra.sdk.presenter.BindEmailWithPwdPresenter;

public class BindEmailWithPwdFragment extends BaseFragment<BindEmailWithPwdView, BindEmailWithPwdPresenter> implements BindEmailWithPwdView {

    private TextView mBindButton;

    private EditText mAccountEditText, mPasswordFirstEditText, mPasswordSecondEditText, mEmailCodeEditText;

    private ImageView mFirstShowPassword, mSecondShowPassword;

    private TextView mSendCodeView;

    /**
     * Countdown seconds. Reset to 60 on each sendCodeSuccess and lowered by one on each run of
     * mRunnable.
     */
    private int mCount = 60;

    @Override
    public void createPresenter() {
        mPresenter = new BindEmailWithPwdPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_bind_email_pwd;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        initViews(view);
        setupClickListeners();
    }

    private void initViews(View view) {
        mBindButton = view.findViewById(R.id.playbest_register_login_button);
        mAccountEditText = view.findViewById(R.id.play_best_register_account_edittext);
        mPasswordFirstEditText = view.findViewById(R.id.playbest_register_password_first_edittext);
        mPasswordSecondEditText = view.findViewById(R.id.playbest_register_password_second_edittext);
        mFirstShowPassword = view.findViewById(R.id.playbest_register_password_first_show_edittext);
        mSecondShowPassword = view.findViewById(R.id.playbest_register_password_second_show_edittext);
        mSendCodeView = view.findViewById(R.id.play_best_forget_password_email_get_code_text);
        mEmailCodeEditText = view.findViewById(R.id.play_best_foreget_password_code_edittext);
        // The close view is looked up and wired here without being kept in a field; it leaves the
        // page through backPress.
        view.findViewById(R.id.play_best_bind_or_unbind_email_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPress();
            }
        });
        // Monitors the account field and both password fields, but not the code field.
        CheckEditTextContent.getInstance().setMonitorEditText(mBindButton, mAccountEditText, mPasswordFirstEditText, mPasswordSecondEditText);
    }

    private void setupClickListeners() {
        mBindButton.setOnClickListener(v -> bind());
        mFirstShowPassword.setOnClickListener(v -> {
            // Identity check against the shared singleton. A visible field switches to masked with
            // the hide icon; any other state switches to visible with the show icon.
            if (mPasswordFirstEditText.getTransformationMethod()==HideReturnsTransformationMethod.getInstance()){
                mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                mPasswordFirstEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                mPasswordFirstEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the switch, so typing continues after
            // the last character.
            mPasswordFirstEditText.setSelection(mPasswordFirstEditText.getText().length());
        });
        mSecondShowPassword.setOnClickListener(v -> {
            if (mPasswordSecondEditText.getTransformationMethod()==HideReturnsTransformationMethod.getInstance()){
                mSecondShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                mPasswordSecondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                mSecondShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                mPasswordSecondEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            mPasswordSecondEditText.setSelection(mPasswordSecondEditText.getText().length());
        });
        mSendCodeView.setOnClickListener(v -> {
            // Trimmed here, whereas bind reads the same field untrimmed.
            String email = mAccountEditText.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text));
                return;
            }
            // An address that fails the mail pattern gets the hint text plus a second line taken
            // from another string resource.
            if (!Utils.REGULAR_MAIL(email)) {
                showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text) + "\n" + getResourceString(R.string.drarorex_pay_success_tips_second_text));
                return;
            }
            mPresenter.sendCode(email);
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast shows per
     * click. The order is: email present, email format, code present, password present, password
     * length, confirmation present, passwords equal.
     */
    private void bind() {
        // 验证用户名
        String email = mAccountEditText.getText().toString();
        if (email.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_input_email_account_edit_hint_text));
            return;
        }

        // 验证邮箱格式
        if (!Utils.REGULAR_MAIL(email)) {
            showToast(getResourceString(R.string.drarorex_please_input_valid_email));
            return;
        }

        // 验证验证码
        String code = mEmailCodeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(getResourceString(R.string.drarorex_best_input_and_continue));
            return;
        }

        // 验证密码
        String password = mPasswordFirstEditText.getText().toString();
        if (password.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_account_login_password_edit_hint_text));
            return;
        }

        // 验证密码长度
        if (!Utils.REGULAR_PASSWORD_LENGTH(password)) {
            showToast(getResourceString(R.string.drarorex_register_login_password_hint_text));
            return;
        }

        // 验证确认密码
        String confirmPassword = mPasswordSecondEditText.getText().toString();
        if (confirmPassword.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
            return;
        }

        // 验证密码一致性
        if (!password.equals(confirmPassword)) {
            showToast(getResourceString(R.string.drarorex_second_password_no_match));
            return;
        }

        // 所有验证通过，执行绑定
        mPresenter.bind(email, code, confirmPassword);
    }

    /**
     * Set in onDestroy. mRunnable checks it, so the countdown stops posting once the fragment is
     * destroyed.
     */
    private boolean isDestroy = false;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (isDestroy) {
                return;
            }
            // Example: sendCodeSuccess sets the count to 60. The first run a second later makes it
            // 59, reposts and shows "59s". The run that makes it 0 does not repost and sends what
            // 0, which restores the send-code text.
            if (mCount > 0) {
                secondsHandler.postDelayed(this, 1000);
            }
            Message message = Message.obtain();
            // what carries the count, but the handler only compares it with 0; the number it
            // displays is read from mCount.
            message.what=mCount;
            secondsHandler.sendMessage(message);
        }
    };


    /**
     * Bound to the main looper, so the view updates run on the UI thread whichever thread sends
     * the message.
     */
    Handler secondsHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mSendCodeView.setText(R.string.drarorex_unbind_email_get_code_text);
                // Restores the normal label, colour and clickability. Only this branch changes the
                // colour.
                mSendCodeView.setTextColor(getActivity().getResources().getColor(R.color.play_best_sign_up_color));
                mSendCodeView.setClickable(true);
            } else {
                mSendCodeView.setText(mCount+"s");
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void sendCodeSuccess() {
        // The first tick comes one second later. mCount is reset to 60 here, so every code request
        // restarts from 60 whatever the previous count was.
        secondsHandler.postDelayed(mRunnable, 1000);
        mCount = 60;
        // Stays unclickable until secondsHandler receives what 0.
        mSendCodeView.setClickable(false);
    }
}
