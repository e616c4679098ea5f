/*
 * Email-and-password login screen that can prefill the form from accounts saved on the device.
 * init loads the last user and the full saved list, and initView ends by filling the form from
 * that last user. A dropdown popup lists the saved accounts: picking one refills the form, and
 * deleting one asks for confirmation, removes it from local storage and refills from the new first
 * entry. For a saved "ap" account the stored password is put into the field, and a Watcher clears
 * isUserAutoLogin once the user edits the field away from that value. The login button requires
 * both fields to be non-empty, hides the keyboard and passes the credentials to the presenter.
 */
package com.dorratra.sdk.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.listener.EmailWithPwdLoginView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.net.HostUtil;
import com.dorratra.sdk.presenter.EmailWithPwdLoginPresenter;
import com.dorratra.sdk.view.adapter.HistoryListAdapter;
import com.dorratra.sdk.view.widget.TipsDialog;
import com.drarorex.core.util.env.utils.EnvUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EmailWithPwdLoginFragment extends BaseLoginFragment<EmailWithPwdLoginView, EmailWithPwdLoginPresenter> implements EmailWithPwdLoginView {
    private EditText mAccountEditText;
    private EditText mPasswordEditText;
    private TextView mForgotPwd;
    private ImageView mPasswordShowImage;
    private TextView mRegister;
    private TextView mLoginButton;
    private View mSignUpEmailView;
    private DraroRexUserModel jsSdkUserModel;
    private List<DraroRexUserModel> mHistoryData;
    /**
     * Static, so every instance shares it. It holds the password last prefilled by setAccount, and
     * Watcher compares each edit against it.
     */
    private static String temPwd = "";
    /**
     * Attached to the password field only in setAccount's "ap" branch, so it reacts only after a
     * saved password has been filled in.
     */
    private Watcher watcher;
    /**
     * 判断是非历史自动登录
     */
    private boolean isUserAutoLogin;
    /**
     * 选择历史账号显示的控件
     */
    private ListView mExpendList;
    /**
     * 选择历史账号的适配器
     */
    private HistoryListAdapter spinnerAdapter;
    /**
     * 选择历史账号的下拉图标
     */
    private ImageView mExpendListImage;
    private PopupWindow popupWindow;
    private RelativeLayout accountLayout;
    /**
     * 忘记密码的url
     */
    private String forgotPwdHost = "";
    private String upgradeUrlHost = "";

    private RelativeLayout mPasswordParent;
    /**
     * The dropdown arrow's rotation doubles as the popup's open state: 180 while the list is
     * shown, 0 once it is dismissed.
     */
    private final static int ROTATION_ANGLE = 180;
    @Override
    public void createPresenter() {
        mNPresenter = new EmailWithPwdLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_email_login;
    }

    @Override
    public void init() {
        super.init();
        mHistoryData = new ArrayList<>();
        isUserAutoLogin = true;
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAccountEditText = view.findViewById(R.id.play_best_account_login_account_edittext);
        mPasswordEditText = view.findViewById(R.id.play_best_account_login_password_edittext);
        mForgotPwd = view.findViewById(R.id.play_best_account_login_encounter_problems);
        mPasswordShowImage = view.findViewById(R.id.play_best_account_login_password_show_image);
        mRegister = view.findViewById(R.id.play_best_account_login_register_email);
        mLoginButton = view.findViewById(R.id.play_best_account_login_button);
        mSignUpEmailView = view.findViewById(R.id.play_best_account_code_register_email);
        mExpendListImage = view.findViewById(R.id.play_best_history_login_account_expend_icon);
        // Both host values come from the "pbsdk" host parameters and are read once, when the view
        // is built.
        JSONObject hostParams = HostUtil.getInstance().getHostParams("pbsdk");
        //忘记密码连接
        forgotPwdHost = hostParams.getString("forgetPwdDomain");
        upgradeUrlHost = hostParams.getString("accountUpdateDomain");
        accountLayout = view.findViewById(R.id.play_best_account_layout);
        mPasswordParent = view.findViewById(R.id.play_best_history_login_password_parent);
        watcher = new Watcher();

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               String userName =  mAccountEditText.getText().toString();
               // Only a zero-length value is rejected; input made of spaces alone still counts as
               // filled in.
               if (userName.isEmpty()){
                   showToast(getResourceString(R.string.drarorex_account_must_be_not_null));
                   return;
               }
                String password =  mPasswordEditText.getText().toString();
                if (password.isEmpty()){
                    showToast(getResourceString(R.string.drarorex_pwd_must_be_not_null));
                    return;
                }
                // Focus is cleared and the keyboard hidden before the login call, so the soft
                // input does not stay over the screen while the request runs.
                mAccountEditText.clearFocus();
                mPasswordEditText.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // service is available.
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
                }
                mNPresenter.login(userName,password);
            }

        });
        /**
         * 历史登录账号展开图标
         */
        mExpendListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rotation of 0 means the popup is closed, so the tap opens it; any other value
                // dismisses the open popup.
                if (mExpendListImage.getRotation() == 0) {
                    showHistoryDataView();
                } else {
                    popupWindowDismiss();
                }
            }
        });
        /**
         * 密码可见不可见监听
         */
        mPasswordShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares against the shared singleton to tell whether the password is visible,
                // then switches to the other mode and its matching icon.
                if (mPasswordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mPasswordShowImage.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_hide_password));
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPasswordShowImage.setImageDrawable(getActivity().getDrawable(R.drawable.drarorex_show_password));
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                /**
                 * 将密码置为尾部
                 */
                mPasswordEditText.setSelection(mPasswordEditText.getText().length());
            }
        });
        /**
         * 忘记密码-》打开浏览器
         */
        mForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(forgotPwdHost)) {
                    String forgotPwdUrl = forgotPwdHost + "/" + EnvUtils.getInstance().getStringFromEnv("language", "") + "/account/resetpassword";
                    Logger.showLogD("forgotPwdUrl: " + forgotPwdUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(forgotPwdUrl));
                    startActivity(intent);
                } else {
                    Logger.showLogD("forgotPwdUrl is null");
                }
            }
        });
        // A reg value of 0 shows the register link. Any other value makes it INVISIBLE, which
        // keeps its space in the layout.
        long regSwitch = SdkManager.getInstance().getLoginCachesModel().getPwd().getReg();
        if (regSwitch == 0) {
            mRegister.setVisibility(View.VISIBLE);
        } else {
            mRegister.setVisibility(View.INVISIBLE);
        }
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jumpToNextFragment(EmailWithPwdLoginFragment.this,new RegisterFragment());
            }
        });
        // This listener is set after the browser one, so it is the one the forgot-password view
        // uses, opening ForgetPasswordFragment in place.
        mForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNextFragment(EmailWithPwdLoginFragment.this,new ForgetPasswordFragment());
            }
        });
        // Binds the login button to both fields. setAccount later rebinds it to the password field
        // alone for "ap" accounts.
        CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mAccountEditText, mPasswordEditText);
        // The close image comes from the base login fragment and is hidden on this screen.
        mCloseImageView.setVisibility(View.GONE);
        mSignUpEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNextFragment(EmailWithPwdLoginFragment.this,new RegisterEmailFragment());
            }
        });
        // Fills the form from the user loaded in init; when no local user exists the model is null
        // and the form stays empty.
        setAccount(jsSdkUserModel);
    }

    @Override
    public boolean showBackImage() {
        return false;
    }

    private void initData() {
        // Without local user info, jsSdkUserModel stays null and the history list stays empty, so
        // the dropdown has nothing to show.
        if (SdkManager.getInstance().isHaveLocalUserInfo()){
            jsSdkUserModel= SdkManager.getInstance().getLastUser();
            mHistoryData.addAll(SdkManager.getInstance().getAllUsers());
        }
    }
    private void popupWindowDismiss() {
        if (popupWindow != null) {

            popupWindow.dismiss();
        }
    }

    /**
     * Called only after a confirmed delete, which can only start from the popup's adapter, so
     * spinnerAdapter is already set here. An empty list turns auto-login off; otherwise the first
     * remaining account becomes the selected one and fills the form.
     */
    private void refreshHistoryData() {
        if (mHistoryData == null || mHistoryData.isEmpty()) {
            SdkManager.getInstance().setAutoLogin(false);
        } else {
            spinnerAdapter.setDataList(mHistoryData);
            spinnerAdapter.notifyDataSetChanged();
            jsSdkUserModel = mHistoryData.get(0);
            setAccount(mHistoryData.get(0));
        }
    }

    private void setAccount(DraroRexUserModel jsSdkUserModel) {
        if (null == jsSdkUserModel) {
            return;
        }
        setTextAndImage(jsSdkUserModel);
        // Only "ap" accounts store a password. Other types hide the password row and force the
        // login button on, because only the account field is shown.
        if (jsSdkUserModel.getLogin_type().equals("ap")) {
            temPwd = jsSdkUserModel.getPassword();
            watcher.setChanged(false);
            // The watcher is detached while the saved password is set, so the programmatic setText
            // is not seen as a user edit. Removing it before adding it also keeps a single
            // registration across repeated calls.
            mPasswordEditText.removeTextChangedListener(watcher);
            mPasswordEditText.setText(temPwd);
            mPasswordEditText.setSelection(mPasswordEditText.getText().toString().length());
            mPasswordParent.setVisibility(View.VISIBLE);
            mPasswordEditText.addTextChangedListener(watcher);
            // For saved "ap" accounts the button now follows the password field alone, since the
            // account text is already filled in.
            CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mPasswordEditText);
        } else {
            mPasswordEditText.removeTextChangedListener(watcher);
            mLoginButton.setClickable(true);
            mLoginButton.setEnabled(true);
            mLoginButton.setBackground(getActivity().getDrawable(R.drawable.drarorex_button_shape));
            mPasswordParent.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the display name by login type: "ap" shows the username; "gp" shows the username, or
     * the masked uin when the username is empty; "yk" shows the guest label; "code" and "email"
     * show the masked uin. Any other type keeps the guest label. For example, a uin of 12345 is
     * passed as the string "12345" to Utils.hideUserID.
     */
    private void setTextAndImage(DraroRexUserModel jsSdkUserModel) {
        String username = getActivity().getString(R.string.drarorex_guest);
            String type = jsSdkUserModel.getLogin_type();
            String limitedUserName = jsSdkUserModel.getUsername();
            if (TextUtils.isEmpty(limitedUserName)){
                limitedUserName = Utils.hideUserID(String.valueOf(jsSdkUserModel.getUin()));
            }
            switch (type) {
                case "ap":
                    username = jsSdkUserModel.getUsername();
                    break;
                case "gp":
                    username = limitedUserName;
                    break;
                case "yk":
                    username = getActivity().getString(R.string.drarorex_guest);
                    break;
                case "code":
                case "email":
                    username = Utils.hideUserID(String.valueOf(jsSdkUserModel.getUin()));
                    break;
                default:
                    break;
            }
            mAccountEditText.setText(username);

    }

    /**
     * 展开数据
     */
    private void showHistoryDataView() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_drarorex_history_account_list, null);
        // Created focusable, then made non-focusable so focus stays on the edit fields; outside
        // touches still dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        mExpendList = view.findViewById(R.id.play_best_history_login_expend_list);
        // The list is made as wide as the account field so the dropdown lines up under it.
        int width = mAccountEditText.getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mExpendList.getLayoutParams();
        params.width = width;
        mExpendList.setLayoutParams(params);
        mExpendList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //防止账号列表过长， 展示最多3.5个item高
                ViewGroup.LayoutParams param;
                // Height is capped only when there are more than 3 accounts. With an item height
                // of 100 px, an untranslated list is 300 px tall for an "ap" selection and 260 px
                // otherwise, and a translated list is 350 px. The listener stays attached, so the
                // cap is reapplied on each layout.
                if (mHistoryData.size() > 3) {
                    if (mExpendList.getTranslationY() == 0) {
                        param = mExpendList.getLayoutParams();
                        if (jsSdkUserModel.getLogin_type().equals("ap")) {
                            param.height = getItemViewHeight() * 3;
                        } else {
                            param.height = (int) (getItemViewHeight() * 2.6);
                        }
                    } else {
                        param = mExpendList.getLayoutParams();
                        param.height = (int) (getItemViewHeight() * 3.5);
                    }
                    mExpendList.setLayoutParams(param);
                }
            }
        });
        // A new adapter is built on each opening, over the same mHistoryData list that deletes
        // remove from.
        spinnerAdapter = new HistoryListAdapter(getContext(), mHistoryData);
        mExpendList.setAdapter(spinnerAdapter);
        spinnerAdapter.setItemDeleteListener(new HistoryListAdapter.HistoryItemDeleteListener() {
            @Override
            public void deletePosition(int position) {
                popupWindowDismiss();
                showDeleteDialog(position);
            }
        });
        mExpendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popupWindowDismiss();
                // Picking a saved account sets auto-login back on, even if an earlier password
                // edit had cleared it.
                isUserAutoLogin = true;
                jsSdkUserModel = mHistoryData.get(position);
                setAccount(jsSdkUserModel);
            }
        });

        // Resetting the arrow to 0 keeps the open/closed check correct. Nulling the popup makes a
        // later popupWindowDismiss do nothing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mExpendListImage.animate().rotation(0).start();
                popupWindow = null;
            }
        });
        mExpendListImage.animate().rotation(ROTATION_ANGLE).start();
        popupWindow.showAsDropDown(accountLayout);
    }

    /**
     * 获取每个item的高度
     *
     * @return 每个View的高度
     */
    public int getItemViewHeight() {
        // Measures the first row with unspecified size (0) to get its natural height. Callers
        // reach this only when there are more than 3 rows, so row 0 exists.
        ViewGroup itemView = (ViewGroup) spinnerAdapter.getView(0, null, mExpendList);
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    /**
     * 删除使用过的账号
     *
     * @param position 点击在历史登录列表中删除的位置
     */
    private void showDeleteDialog(int position) {
        // The dialog needs a live activity; if it is gone or finishing, the delete request is
        // dropped and only logged.
        if (getActivity()==null||getActivity().isFinishing()){
            Logger.showLogD("game activity is null");
            return;
        }
        // The uin is read when the dialog opens; the list entry itself is removed by position only
        // after the user confirms.
        int uin = mHistoryData.get(position).getUin();
        final TipsDialog tipsDialog = new TipsDialog(getActivity());
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
        TextView mTipText = tipsDialog.getContentText();
        mTipText.setText(getActivity().getString(R.string.drarorex_is_delete_history_login_info));
        TextView mTipTextCancelButton = tipsDialog.getCancelButton();
        mTipTextCancelButton.setText(R.string.drarorex_cancel_text);
        mTipTextCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        TextView mTipTextSureButton = tipsDialog.getSureButton();
        mTipTextSureButton.setText(R.string.drarorex_confirm);
        //点击后删除
        mTipTextSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters here: the entry leaves the in-memory list first, then it is
                // deleted from local storage by uin, and only then does refreshHistoryData pick
                // the new first entry or turn auto-login off.
                mHistoryData.remove(position);
                popupWindowDismiss();
                mNPresenter.deleteLocalAccountHistory(uin);
                tipsDialog.dismiss();
                refreshHistoryData();
            }
        });
    }

    /**
     * 监听输入账号密码相关的内容的监听器
     */
    public class Watcher implements TextWatcher {
        public boolean changed = false;

        /**
         * The private constructor means only the enclosing fragment creates watchers.
         */
        private Watcher() {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The first edit that makes the field differ from the prefilled password turns
            // auto-login off. It stays off until a history account is picked again, even if the
            // text is later typed back to match.
            if (isUserAutoLogin && !charSequence.toString().equals(temPwd)) {
                Logger.showLogD("pwd is chanaged");
                isUserAutoLogin = false;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }
    }
}
