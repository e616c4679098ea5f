/*
 * Shows a login screen for accounts already saved on the device, where the user can pick a saved
 * account from a drop-down popup, delete one, or log in again. initData fills mHistoryData and the
 * selected account from SdkManager. initView reads that list, which init creates, so init must
 * have run before it. The listeners share three things: the selected account, the isUserAutoLogin
 * flag and the static temPwd. While the flag is true, login sends the stored account to the
 * presenter. Once the Watcher sees text other than temPwd, or the clear icon is tapped, login
 * sends the typed password instead. Deleting an account or a presenter refresh reloads the list
 * and either selects a remaining account or moves to EmailWithPwdLoginFragment.
 */
package com.dorratra.sdk.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dorratra.sdk.common.EncryptUtils;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.listener.HistoryView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.presenter.HistoryPresenter;
import com.dorratra.sdk.view.adapter.HistoryListAdapter;
import com.dorratra.sdk.view.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入此界面的前提是本地曾经登录成功过
 */
@Deprecated
public class HistoryFragment extends BaseLoginFragment<HistoryView, HistoryPresenter> implements HistoryView {
    /**
     * Placeholder shown in the password field: the first eight characters of the MD5 of the stored
     * password, not the password itself. The Watcher treats any other text as typed by the user.
     * It is static, so every instance shares it.
     */
    private static String temPwd = "";
    private TextView mLoginOthersText;
    private TextView mLoginButton;
    private RelativeLayout mPasswordParent;
    private EditText mPasswrodEdittext;
    private PopupWindow popupWindow;
    private ImageView mExpendListImage;
    private ImageView mDeletePwdImage;
    private RelativeLayout accountLayout;
    private TextView mAccountText;
    private ImageView mAccountImage;

    /**
     * Saved accounts shown in the popup. The same list object is handed to spinnerAdapter, and the
     * selection and delete paths index into it by position.
     */
    private List<DraroRexUserModel> mHistoryData;
    private HistoryListAdapter spinnerAdapter;
    private ListView mExpendList;
    /**
     * Account that the login button acts on. It changes on a pick from the popup, after a delete
     * and on a presenter refresh.
     */
    private DraroRexUserModel jsSdkUserModel;
    /**
     * True means the login button sends the stored account to useUsermodelAutoLogin. False means
     * it sends the typed password to accountLogin.
     */
    private boolean isUserAutoLogin = true;
    /**
     * Created only when the history list is non-empty. setAccount detaches and reattaches it, so
     * it must exist before setAccount runs.
     */
    private Watcher watcher;
    /**
     * The expand icon sits at this rotation while the popup is open and at 0 while it is closed.
     * The click handlers read the rotation to decide whether to open or close.
     */
    private static final int ROTATION_ANGLE = 180;

    @Override
    public void createPresenter() {
        mNPresenter = new HistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_history_login;
    }

    @Override
    public void init() {
        super.init();
        mHistoryData = new ArrayList<>();
        // Reset on every init, so a recreated view starts by logging in with the stored account.
        isUserAutoLogin = true;
        initData();
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initView(View view) {
        super.initView(view);
        mLoginOthersText = view.findViewById(R.id.play_best_history_login_others_text);
        mLoginButton = view.findViewById(R.id.play_best_history_login_button);
        mPasswordParent = view.findViewById(R.id.play_best_history_login_password_parent);
        mPasswrodEdittext = view.findViewById(R.id.play_best_history_login_password_edittext);
        mExpendListImage = view.findViewById(R.id.play_best_history_login_account_expend_icon);
        mDeletePwdImage = view.findViewById(R.id.play_best_history_login_password_show_image);
        accountLayout = view.findViewById(R.id.play_best_account_layout);
        mAccountText = view.findViewById(R.id.play_best_history_login_account_text);
        // With no saved accounts, no click listener is set and watcher stays null. initData has
        // already finished the activity when there is no local user info.
        if (mHistoryData.isEmpty()) {
            return;
        }
        // jsSdkUserModel comes from getLastUser in initData and is assumed non-null whenever the
        // history list is non-empty.
        mPasswordParent.setVisibility(jsSdkUserModel.getLogin_type().equals("ap") ? View.VISIBLE : View.GONE);
        // Must come before setAccount, which adds and removes this watcher on the password field.
        watcher = new Watcher();
        setAccount(jsSdkUserModel);
        loginBtnClick();
    }

    /**
     * Loads accounts only when SdkManager reports local user info. Otherwise the host activity is
     * finished and the list stays empty.
     */
    private void initData() {
        if (SdkManager.getInstance().isHaveLocalUserInfo()) {
            jsSdkUserModel = SdkManager.getInstance().getLastUser();
            mHistoryData.addAll(SdkManager.getInstance().getAllUsers());
            return;
        }
        requireActivity().finish();
    }

    private void popupWindowDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showDeleteDialog(int position) {
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger.showLogD("game activity is null");
            return;
        }
        // The uid is read now because the confirm handler removes the entry by index. The uid
        // still names the account the user picked.
        int uid = mHistoryData.get(position).getUin();
        final TipsDialog dialog = new TipsDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getContentText().setText(getActivity().getString(R.string.drarorex_is_delete_history_login_info));
        TextView cancelButton = dialog.getCancelButton();
        cancelButton.setText(R.string.drarorex_cancel_text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView sureButton = dialog.getSureButton();
        sureButton.setText(R.string.drarorex_confirm);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is removed from the list before refreshHistoryData reads it. For
                // example, deleting position 1 of three accounts leaves two, and the refresh
                // selects the new first entry.
                mHistoryData.remove(position);
                popupWindowDismiss();
                mNPresenter.deleteLocalAccountHistory(uid);
                dialog.dismiss();

                refreshHistoryData();
            }
        });
    }

    /**
     * When no accounts remain, auto login is disabled and this fragment leaves the fragment list,
     * so back navigation cannot return here. Otherwise the first remaining account becomes the
     * selected one and logs in with what is stored, as a pick from the list does.
     */
    private void refreshHistoryData() {
        if (mHistoryData == null || mHistoryData.isEmpty()) {
            SdkManager.getInstance().setAutoLogin(false);
            SdkManager.getInstance().getFragmentList().remove(this);
            jumpToNextFragment(this, new EmailWithPwdLoginFragment());
        } else {
            spinnerAdapter.setDataList(mHistoryData);
            spinnerAdapter.notifyDataSetChanged();
            isUserAutoLogin = true;
            jsSdkUserModel = mHistoryData.get(0);
            setAccount(mHistoryData.get(0));
        }
    }

    /**
     * Builds a new popup on each call and drops it on dismiss. The list is as wide as the account
     * row and drops down under it.
     */
    private void showHistoryDataView() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupview = layoutInflater.inflate(R.layout.layout_drarorex_history_account_list, null);
        popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        // 点击周围空白是否取消PopupWindow的显示
        popupWindow.setOutsideTouchable(true);

        mExpendList = popupview.findViewById(R.id.play_best_history_login_expend_list);
        // The account row has already been laid out when a click opens the popup, so its width is
        // a real measure here.
        int width = accountLayout.getWidth();
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mExpendList.getLayoutParams();
        linearLayoutParams.width = width;
        mExpendList.setLayoutParams(linearLayoutParams);
        mExpendList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With more than three accounts the list height is capped at a multiple of one row
                // height. The multiple is 2.6 rows, or 3 when the selected account is of type
                // "ap", or 3.5 when the list is translated. For example, rows of 100 px with an
                // "ap" account selected give 300 px. Three accounts or fewer keep the list's own
                // height.
                if (mHistoryData.size() > 3) {
                    ViewGroup.LayoutParams layoutParams = mExpendList.getLayoutParams();
                    if (mExpendList.getTranslationY() == 0) {
                        double param = 2.6;
                        if (jsSdkUserModel.getLogin_type().equals("ap")) {
                            param = 3;

                        }
                        layoutParams.height = (int) (getItemViewHeight() * param);
                    } else {
                        layoutParams.height = (int) (getItemViewHeight() * 3.5);
                    }
                    mExpendList.setLayoutParams(layoutParams);
                }
            }
        });
        spinnerAdapter = new HistoryListAdapter(getContext(), mHistoryData);
        mExpendList.setAdapter(spinnerAdapter);
        // The popup is dismissed before the confirm dialog opens, so the dialog is not stacked
        // over the list.
        spinnerAdapter.setItemDeleteListener(new HistoryListAdapter.HistoryItemDeleteListener() {
            @Override
            public void deletePosition(int position) {
                popupWindowDismiss();
                showDeleteDialog(position);
            }
        });
        mExpendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindowDismiss();
                // A pick from the list goes back to logging in with stored data, like the initial
                // selection.
                isUserAutoLogin = true;
                jsSdkUserModel = mHistoryData.get(i);
                setAccount(jsSdkUserModel);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Putting the icon back to 0 marks the closed state. Clearing popupWindow makes
                // later popupWindowDismiss calls do nothing.
                mExpendListImage.animate().rotation(0).start();
                popupWindow = null;
            }
        });

        mExpendListImage.animate().rotation(ROTATION_ANGLE).start();
        popupWindow.showAsDropDown(accountLayout);
    }

    public int getItemViewHeight() {
        // Builds a throwaway view for row 0 and measures it with unspecified size specs, so the
        // height is the row's natural height. The adapter must exist and hold at least one item,
        // and the row's root must be a ViewGroup.
        ViewGroup itemView = (ViewGroup) spinnerAdapter.getView(0, null, mExpendList);
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    /**
     * Only "ap" accounts show a password. The field is filled with temPwd while the watcher is
     * detached, so writing the placeholder runs none of its callbacks, and the cursor goes to the
     * end. Other login types hide the password row and enable the login button directly, since
     * nothing needs typing.
     */
    private void setAccount(DraroRexUserModel jsSdkUserModel) {
        setTextAndImage(jsSdkUserModel);
        if (jsSdkUserModel.getLogin_type().equals("ap")) {
            // substring(0, 8) throws if the MD5 result is shorter than eight characters.
            temPwd = EncryptUtils.MD5(jsSdkUserModel.getPassword()).substring(0, 8);
            watcher.setChanged(false);
            mPasswrodEdittext.removeTextChangedListener(watcher);
            mPasswrodEdittext.setText(temPwd);
            mPasswrodEdittext.setSelection(mPasswrodEdittext.getText().toString().length());
            mPasswordParent.setVisibility(View.VISIBLE);
            mPasswrodEdittext.addTextChangedListener(watcher);
            mDeletePwdImage.setVisibility(View.VISIBLE);
            CheckEditTextContent.getInstance().setMonitorEditText(mLoginButton, mPasswrodEdittext);
        } else {
            mPasswrodEdittext.removeTextChangedListener(watcher);
            mLoginButton.setClickable(true);
            mLoginButton.setEnabled(true);
            mLoginButton.setBackground(getActivity().getDrawable(R.drawable.drarorex_button_shape));
            mPasswordParent.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the account label by login type, then passes it through Utils.hideEmailInfo. An
     * empty username falls back to the masked uid, but only the "gp" case uses that fallback. "ap"
     * shows the raw username, "email" and "code" always show the masked uid, and "yk" or any
     * unknown type shows the guest string.
     */
    private void setTextAndImage(DraroRexUserModel jsSdkUserModel) {
        String displayText = getActivity().getString(R.string.drarorex_guest);
        String loginType = jsSdkUserModel.getLogin_type();
        String username = jsSdkUserModel.getUsername();
        int uid = jsSdkUserModel.getUin();
        if (TextUtils.isEmpty(username)) {
            username = Utils.hideUserID(String.valueOf(uid));
        }
        // loginType must be non-null; switching on a null String throws NullPointerException.
        switch (loginType) {
            case "ap":
                displayText = jsSdkUserModel.getUsername();
                break;
            case "gp":
                displayText = username;
                break;
            case "yk":
                displayText = getActivity().getString(R.string.drarorex_guest);
                break;
            case "email":
            case "code":
                displayText = Utils.hideUserID(String.valueOf(uid));
                break;
            default:
                break;
        }
        mAccountText.setText(Utils.hideEmailInfo(displayText));
    }

    /**
     * Watches the password field. onTextChanged turns auto login off the first time the text
     * differs from temPwd. afterTextChanged hides the clear icon while the field is empty.
     */
    public class Watcher implements TextWatcher {
        public boolean changed = false;

        private Watcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Once false, the flag becomes true again only through a pick from the list, a delete
            // refresh or a presenter refresh.
            if (isUserAutoLogin && !charSequence.toString().equals(temPwd)) {
                Logger.showLogD("pwd is chanaged");
                isUserAutoLogin = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                // INVISIBLE, unlike GONE, keeps the icon's space, so the field does not shift when
                // the icon hides.
                mDeletePwdImage.setVisibility(View.INVISIBLE);
            } else {
                mDeletePwdImage.setVisibility(View.VISIBLE);
            }
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }
    }

    /**
     * Wires every click handler on the screen. It is called only from initView when there is at
     * least one saved account.
     */
    public void loginBtnClick() {
        mLoginOthersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNextFragment(HistoryFragment.this, new EmailWithPwdLoginFragment());
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.showLogD("isUserAutoLogin = " + isUserAutoLogin);
                if (isUserAutoLogin) {
                    mNPresenter.useUsermodelAutoLogin(jsSdkUserModel);
                } else {
                    // The typed password is read first. Then the keyboard is hidden and the
                    // password goes with the selected account to the presenter.
                    String password = mPasswrodEdittext.getText().toString();
                    mPasswrodEdittext.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mPasswrodEdittext.getWindowToken(), 0);
                    }
                    mNPresenter.accountLogin(jsSdkUserModel, password);
                }
            }
        });

        mDeletePwdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the field is emptied, so the next login uses the
                // typed password.
                isUserAutoLogin = false;
                mPasswrodEdittext.setText("");
            }
        });

        mExpendListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotation serves as the open or closed state. While the icon is still
                // animating, it is not 0, so a tap closes the popup.
                if (mExpendListImage.getRotation() == 0) {
                    showHistoryDataView();
                } else {
                    popupWindowDismiss();
                }
            }
        });

        mAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExpendListImage.getRotation() == 0) {
                    showHistoryDataView();
                } else {
                    popupWindowDismiss();
                }
            }
        });
    }

    @Override
    public void refreshHistoryFragmenView() {
        // Checks for null where refreshHistoryData checks for an empty list, and leaves the
        // auto-login setting alone. When both lookups succeed, the list is refilled in place and
        // the last user is selected.
        if (SdkManager.getInstance().getLastUser() == null || SdkManager.getInstance().getAllUsers() == null) {
            SdkManager.getInstance().getFragmentList().remove(this);
            jumpToNextFragment(this, new EmailWithPwdLoginFragment());
        } else {
            isUserAutoLogin = true;
            jsSdkUserModel = SdkManager.getInstance().getLastUser();
            mHistoryData.clear();
            mHistoryData.addAll(SdkManager.getInstance().getAllUsers());
            setAccount(jsSdkUserModel);
        }
    }
}
