/*
 * Drives a password reset screen: the user enters an account that must pass Utils.REGULAR_MAIL,
 * asks for a code, then submits the code and a new password twice. The click handlers check the
 * input and pass the work to ForgetPasswordPresenter. The presenter reports back through
 * sendCodeSuccess, which starts a one-second countdown on the get-code view. mRunnable and
 * secondsHandler share mCount: the runnable lowers it and reschedules itself, and the handler
 * redraws the view on the main thread. Two eye icons switch each password field between masked and
 * plain text.
 */
package com.dorratra.sdk.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.common.edittext.EditTextChangedListener;
import com.dorratra.sdk.common.edittext.NoChineseInputFilter;
import com.dorratra.sdk.listener.ForgetPasswordView;
import com.dorratra.sdk.presenter.ForgetPasswordPresenter;

public class ForgetPasswordFragment extends BaseLoginFragment<ForgetPasswordView, ForgetPasswordPresenter> implements ForgetPasswordView {

    private EditText mForegetAccountEditText;
    private EditText mForegetGetCodeEditText;
    private TextView mForgetGetCodeView;
    private EditText mForgetPasswordEditText;
    private EditText mForgetPasswordSecondEditText;
    private ImageView mForgetPasswordOpenView;
    private ImageView mForgetPasswordSecondOpenView;
    private TextView mForgetRevertPasswordView;
    /**
     * Passed to EditTextChangedListener for both new-password fields; the account and code fields
     * get no such limit here.
     */
    private final int maxLength = 20;

    /**
     * Seconds left in the resend countdown. mRunnable and sendCodeSuccess write it and
     * secondsHandler reads it; each successful send sets it back to 60.
     */
    private int mCount = 60;
    /**
     * Set in onDestroy so that a pending tick ends the countdown chain instead of touching the
     * view after the fragment is gone.
     */
    private boolean isDestroy = false;

    /**
     * One countdown tick. Trace from 60: the first run lowers mCount to 59, reposts itself and
     * sends what=59. The run that lowers it to 0 does not repost and sends what=0, about 60
     * seconds after sendCodeSuccess.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // 每一次减1
            mCount--;
            // The check comes after the decrement but before both the repost and the message, so
            // after destroy there is no further tick and no UI update.
            if (isDestroy) {
                return;
            }
            if (mCount > 0) {
                secondsHandler.postDelayed(this, 1000);
            }
            Message message = Message.obtain();
            message.what = mCount;
            secondsHandler.sendMessage(message);
        }
    };

    @Override
    public void createPresenter() {
        mNPresenter = new ForgetPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_forget_password;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mForegetAccountEditText = view.findViewById(R.id.play_best_foreget_password_account_edittext);
        mForegetGetCodeEditText = view.findViewById(R.id.play_best_foreget_password_code_edittext);
        mForgetGetCodeView = view.findViewById(R.id.play_best_forget_password_email_get_code_text);
        mForgetPasswordEditText = view.findViewById(R.id.play_best_foreget_password_newpassword_edittext);
        mForgetPasswordSecondEditText = view.findViewById(R.id.play_best_foreget_password_newsecond_edittext);
        mForgetPasswordOpenView = view.findViewById(R.id.playbest_forget_password_first_show_edittext);
        mForgetPasswordSecondOpenView = view.findViewById(R.id.playbest_forget_password_second_show_edittext);
        mForgetRevertPasswordView = view.findViewById(R.id.playbest_review_password_button);
        // Only the account and the two password fields are passed with the reset button; the code
        // field is not part of this set.
        CheckEditTextContent.getInstance().setMonitorEditText(mForgetRevertPasswordView, mForegetAccountEditText, mForgetPasswordEditText, mForgetPasswordSecondEditText);
        //设置edittext输入过滤以及长度限制
        mForgetPasswordEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});
        EditTextChangedListener.getInstance().editTextChangedListener(mForgetPasswordEditText, maxLength);
        mForgetPasswordSecondEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});
        EditTextChangedListener.getInstance().editTextChangedListener(mForgetPasswordSecondEditText, maxLength);
        setupClickListeners();
    }

    /**
     * Bound to the main looper so the view changes run on the UI thread. A message with what 0
     * restores the label, colour and clickability. Any other value shows the seconds left, read
     * from the mCount field rather than from msg.what, e.g. "42s".
     */
    Handler secondsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mForgetGetCodeView.setText(R.string.drarorex_unbind_email_get_code_text);
                mForgetGetCodeView.setTextColor(getActivity().getResources().getColor(R.color.play_best_sign_up_color));
                mForgetGetCodeView.setClickable(true);
            } else {
                mForgetGetCodeView.setText(mCount + "s");
            }
        }
    };

    private void setupClickListeners() {
        mForgetGetCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is trimmed before both checks; an empty value, or one that
                // Utils.REGULAR_MAIL rejects, shows a toast and sends nothing.
                String account = mForegetAccountEditText.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text));
                    return;
                }
                if (!Utils.REGULAR_MAIL(account)) {
                    showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text) + "\n" + getResourceString(R.string.drarorex_pay_success_tips_second_text));
                    return;
                }
                mNPresenter.sendCode(account);
            }
        });
        // Checks run in a fixed order (account, mail format, code, password, confirmation) and
        // stop at the first failure, so each tap shows at most one toast.
        mForgetRevertPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = mForegetAccountEditText.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text));
                    return;
                }
                if (!Utils.REGULAR_MAIL(account)) {
                    showToast(getResourceString(R.string.drarorex_register_login_account_edit_hint_text) + "\n" + getResourceString(R.string.drarorex_pay_success_tips_second_text));
                    return;
                }
                String code = mForegetGetCodeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(getResourceString(R.string.drarorex_best_input_and_continue));
                    return;
                }
                // Unlike the account and code, the passwords are not trimmed, so leading and
                // trailing spaces are kept.
                String password = mForgetPasswordEditText.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(getResourceString(R.string.drarorex_account_login_password_edit_hint_text));
                    return;
                }
                String twoPasword = mForgetPasswordSecondEditText.getText().toString();
                if (TextUtils.isEmpty(twoPasword)) {
                    showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
                    return;
                }
                // The two passwords are not compared here; both go to resetPassword as entered.
                mNPresenter.resetPassword(account, code, password, twoPasword);
            }
        });
        // HideReturnsTransformationMethod means the text is shown, so a tap masks it and sets the
        // hide icon. Any other method is treated as masked and switched to plain text.
        mForgetPasswordOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mForgetPasswordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mForgetPasswordOpenView.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mForgetPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mForgetPasswordOpenView.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mForgetPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation is
                // switched.
                mForgetPasswordEditText.setSelection(mForgetPasswordEditText.getText().length());
            }
        });
        // Same toggle as above, for the confirmation field and its own icon.
        mForgetPasswordSecondOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mForgetPasswordSecondEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mForgetPasswordSecondOpenView.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mForgetPasswordSecondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mForgetPasswordSecondOpenView.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mForgetPasswordSecondEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mForgetPasswordSecondEditText.setSelection(mForgetPasswordSecondEditText.getText().length());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the flag is set here; a tick already queued still runs once, sees the flag and
        // stops.
        isDestroy = true;
    }

    @Override
    public void sendCodeSuccess() {
        // The first tick comes a second later, so resetting mCount after posting still takes
        // effect before it runs. A countdown already running is replaced, not doubled.
        secondsHandler.removeCallbacks(mRunnable);
        secondsHandler.postDelayed(mRunnable, 1000);
        mCount = 60;
        // Stays unclickable until secondsHandler receives what 0 at the end of the countdown.
        mForgetGetCodeView.setClickable(false);
    }
}
