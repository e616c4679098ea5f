/*
 * Shows a registration form with an account field and two password fields, checks the input
 * locally and hands account and password to RegisterPresenter. initView binds the views, attaches
 * input filters and watchers, then wires the click handlers. The submit button runs realRegister,
 * which stops at the first failed check with a toast. The first password field shows a tip with a
 * one-time shake as soon as it is edited, and hides the tip once Utils.REGULAR_PASSWORD_LENGTH
 * accepts the text. The shake animator is shared between that watcher and onDestroy, which cancels
 * it.
 */
package com.dorratra.sdk.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.common.edittext.EditTextChangedListener;
import com.dorratra.sdk.common.edittext.NoChineseInputFilter;
import com.dorratra.sdk.listener.RegisterView;
import com.dorratra.sdk.presenter.RegisterPresenter;
import com.dorratra.sdk.view.widget.RegisterTipsDialog;

public class RegisterFragment extends BaseLoginFragment<RegisterView, RegisterPresenter> implements RegisterView {

    private EditText mAccountEditText, mPasswordFirstEditText, mPasswordSecondEditText;
    private TextView mLoginButton;
    private RegisterTipsDialog dialog;
    /**
     * Upper bound on password characters: the first field's watcher enforces it by truncation, and
     * the shared listener receives it for the second field.
     */
    private final int maxLength = 20;
    private ImageView mFirstShowPassword, mSecondShowPassword;
    private LinearLayout play_best_register_layout;
    private TextView passTipView;

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void createPresenter() {
        // Binds RegisterPresenter to this fragment as its RegisterView; realRegister submits
        // through this instance.
        mNPresenter = new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_register_login;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // setupClickListeners uses the fields and icons that initViews looks up, so this order is
        // required.
        initViews(view);
        setupClickListeners();
        // The inherited close icon is hidden on this screen.
        mCloseImageView.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        mLoginButton = view.findViewById(R.id.playbest_register_login_button);
        mAccountEditText = view.findViewById(R.id.play_best_register_account_edittext);
        mPasswordFirstEditText = view.findViewById(R.id.playbest_register_password_first_edittext);
        mPasswordSecondEditText = view.findViewById(R.id.playbest_register_password_second_edittext);
        mFirstShowPassword = view.findViewById(R.id.playbest_register_password_first_show_edittext);
        mSecondShowPassword = view.findViewById(R.id.playbest_register_password_second_show_edittext);
        play_best_register_layout = view.findViewById(R.id.play_best_register_layout);
        passTipView = view.findViewById(R.id.pass_tip);
        passTipView.setVisibility(View.GONE);

        CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mAccountEditText, mPasswordFirstEditText, mPasswordSecondEditText);
        // setFilters replaces the whole filter array, so NoChineseInputFilter is the only filter
        // here and any length filter from the layout is dropped; the watcher below caps the length
        // instead.
        mPasswordFirstEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});

        EditTextChangedListener.getInstance().editTextCustomerChangedListener(mPasswordFirstEditText, maxLength, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit shows the tip, even when the new text already meets the length rule;
                // afterTextChanged hides it again in that case.
                passTipView.setVisibility(View.VISIBLE);

                // animatorSet is never reset to null, so the shake plays only on the first edit in
                // this fragment's lifetime; later edits just show the tip.
                if (animatorSet == null) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(passTipView, "translationX", -4, 4, -2, 2, 0);
                    objectAnimator.setDuration(600);
                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(objectAnimator);
                    animatorSet.setInterpolator(new CycleInterpolator(1));
                    animatorSet.start();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than maxLength is cut to its first 20 characters, e.g. a pasted
                // 25-character password keeps characters 1 to 20 with the cursor at the end.
                // setText fires this watcher again, but the new length is 20, so the cut does not
                // repeat.
                if (s.length() > maxLength) {
                    mPasswordFirstEditText.setText(s.toString().substring(0, maxLength));
                    mPasswordFirstEditText.setSelection(maxLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mPasswordFirstEditText.getText().toString();
                // An emptied field leaves the tip visible.
                if (password.isEmpty()) {
                    return;
                }
                // The tip is hidden only when the length rule passes; a failing value keeps it on
                // screen.
                if (Utils.REGULAR_PASSWORD_LENGTH(password)) {
                    passTipView.setVisibility(View.GONE);
                }
            }
        });
        mPasswordSecondEditText.setFilters(new InputFilter[]{new NoChineseInputFilter()});
        EditTextChangedListener.getInstance().editTextChangedListener(mPasswordSecondEditText, maxLength);

    }

    AnimatorSet animatorSet;

    private void setupClickListeners() {

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realRegister();
            }
        });
        mFirstShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod means the text is currently readable, so this
                // tap masks it and shows the hide icon. Any other method, including the masked
                // starting state, counts as hidden, so the tap reveals the text.
                if (mPasswordFirstEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mPasswordFirstEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mFirstShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mPasswordFirstEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is put back at the
                // end of the text.
                mPasswordFirstEditText.setSelection(mPasswordFirstEditText.getText().length());
            }
        });
        mSecondShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first field, applied to the confirmation field.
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
    }

    private void realRegister() {
        // The checks run in a fixed order and stop at the first failure with a single toast:
        // non-empty account, account not accepted by Utils.REGULAR_MAIL, non-empty password,
        // length rule, non-empty confirmation, then an exact match.
        String account = mAccountEditText.getText().toString();
        if (account.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_account_must_be_not_null));
            return;
        }

        boolean isEmail = Utils.REGULAR_MAIL(account);
        if (isEmail) {
            showToast(getResourceString(R.string.drarorex_register_login_email_text));
            return;
        }

        String password = mPasswordFirstEditText.getText().toString();
        if (password.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
            return;
        }
        //检查密码长度是否符合要求
        if (!Utils.REGULAR_PASSWORD_LENGTH(password)) {
            showToast(getResourceString(R.string.drarorex_register_login_password_hint_text));
            return;
        }

        String rePassword = mPasswordSecondEditText.getText().toString();
        if (rePassword.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
            return;
        }

        // equals is case-sensitive, so "Abc123" and "abc123" are rejected as a mismatch. The
        // length rule was already checked on the first value, so an equal second value meets it
        // too.
        if (!password.equals(rePassword)) {
            showToast(getResourceString(R.string.drarorex_second_password_no_match));
            return;
        }

        // Only reached when every check passed; the presenter receives the text of the first
        // password field.
        mNPresenter.register(account, password);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Cancels the shake if it is still running, so it stops animating passTipView once the
        // fragment is gone.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private int mCount = 60;
    private boolean isDestroy = false;
}
