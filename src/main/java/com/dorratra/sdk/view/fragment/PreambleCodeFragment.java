/*
 * Login screen that takes an account and password, checks that neither is empty, and passes them
 * to the presenter's login. It also toggles the password field between masked and plain text. The
 * presenter lives in mNPresenter, inherited from BaseLoginFragment. initView must look the views
 * up in initViews before setupClickListeners runs, because the listeners are attached to those
 * fields.
 */
package com.dorratra.sdk.view.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.listener.PreambleCodeView;
import com.dorratra.sdk.presenter.PreambleCodePresenter;

public class PreambleCodeFragment extends BaseLoginFragment<PreambleCodeView, PreambleCodePresenter> implements PreambleCodeView {
    
    /**
     * True while the password is shown in plain text. It starts false, so the first tap on the eye
     * icon reveals the password.
     */
    private boolean mShow;
    private ImageView mShowPassword;
    private EditText mAccountEditText;
    private EditText mPasswordEditText;
    private TextView mLoginButton;

    /**
     * 初始化视图控件。
     */
    private void initViews(View view) {
        mLoginButton = view.findViewById(R.id.play_best_relay_code_login_button);
        mAccountEditText = view.findViewById(R.id.play_best_relay_code_login_code_edittext);
        mPasswordEditText = view.findViewById(R.id.play_best_relay_code_login_password_edittext);
        mShowPassword = view.findViewById(R.id.play_best_relay_code_login_password_show_edittext);
        // The back view is only needed for its click listener, so it is kept in a local variable
        // rather than a field.
        View backView = view.findViewById(R.id.play_best_relay_code_login_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });

        CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mAccountEditText, mPasswordEditText);
    }

    /**
     * Checks run in order and stop at the first failure: an empty account gets its toast before
     * the password is even read. The text is not trimmed, so a value made only of spaces passes
     * both checks.
     */
    private void login() {
        String account = mAccountEditText.getText().toString();

        if (account.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_account_must_be_not_null));
            return;
        }

        String password = mPasswordEditText.getText().toString();

        if (password.isEmpty()) {
            showToast(getResourceString(R.string.drarorex_account_login_password_edit_hint_text));
            return;
        }

        // Called only after both fields are non-empty. The presenter receives the raw, untrimmed
        // text.
        mNPresenter.login(account, password);
    }

    private void setupClickListeners() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // 密码显示/隐藏切换
        mShowPassword.setOnClickListener(v -> {
            // Shown text is masked again with PasswordTransformationMethod, while hidden text is
            // revealed with HideReturnsTransformationMethod. The icon is swapped to match in each
            // branch.
            if (mShow) {
                mShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mShowPassword.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            mShow = !mShow;
            // Puts the cursor back at the end of the password after the transformation swap.
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        });
    }

    @Override
    public void createPresenter() {
        mNPresenter = new PreambleCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_relay_code_login;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        // Runs the base class setup first, so inherited views exist before this fragment's own
        // lookups and listeners.
        super.initView(view);
        // 初始化视图
        initViews(view);
        setupClickListeners();
    }
}
