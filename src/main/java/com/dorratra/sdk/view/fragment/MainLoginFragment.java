/*
 * Shows the main login screen, with one large button and a horizontal list of extra login types.
 * The first cached login type sets the button's icon, title and tag, and "ap" is used when the
 * cache is empty. Both the button and the list items pass a login-type string to
 * MainLoginPresenter.loginWithType. The close icon is always hidden. The back icon shows only when
 * the SDK's fragment list holds more than one fragment.
 */
package com.dorratra.sdk.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.listener.MainLoginView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.presenter.MainLoginPresenter;
import com.dorratra.sdk.view.adapter.MoreLoginTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainLoginFragment extends BaseLoginFragment<MainLoginView, MainLoginPresenter> implements MainLoginView {
    private RelativeLayout mFirstLogin;


    //三方登录相关view
    private RecyclerView mRecyclerview;
    private LinearLayout lineLinearLayout;

    private ImageView loginIv;
    private TextView loginTv;

    private MoreLoginTypeAdapter adapter;

    @Override
    public void createPresenter() {
        mNPresenter = new MainLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_main_login;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mFirstLogin = view.findViewById(R.id.play_best_guest_login_button);
        loginIv = view.findViewById(R.id.play_best_guest_login_image);
        loginTv = view.findViewById(R.id.play_best_login_text);
        mRecyclerview = view.findViewById(R.id.play_best_login_more_type_recyclerview);
        lineLinearLayout = view.findViewById(R.id.play_best_login_view_bottom_line);
        initThirdLoginView();
        // The close and back views come from the base class and may be absent from this layout,
        // hence the null check.
        if (mCloseImageView != null && mBackImageView != null) {
            mCloseImageView.setVisibility(View.INVISIBLE);
            mBackImageView.setVisibility(SdkManager.getInstance().getFragmentList().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initThirdLoginView() {
        switchLoginButtonRes();
        // The extra-types list and its divider are hidden when the cache holds no login types. The
        // adapter is still attached below.
        if (SdkManager.getInstance().getLoginCachesModel().getList() == null || SdkManager.getInstance().getLoginCachesModel().getList().isEmpty()) {
            lineLinearLayout.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.GONE);
        }
        List<String> loginTypes = new ArrayList<>();
        // The list holds only "ap", so any item in it logs in with "ap".
        loginTypes.add("ap");
        adapter = new MoreLoginTypeAdapter(getActivity(), false, loginTypes);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        adapter.setListener(new MoreLoginTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mNPresenter.loginWithType(loginTypes.get(position));
            }
        });

        mFirstLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.showLogD("getTag: " + view.getTag());
                // The tag was set by switchLoginButtonRes to the chosen login type. String.valueOf
                // turns a missing tag into "null".
                mNPresenter.loginWithType(String.valueOf(view.getTag()));
            }
        });
    }

    private void switchLoginButtonRes() {
        int iconId = R.drawable.drarorex_login_guest;
        int titleId = R.string.drarorex_guest_login_button_text;
        // getList() must be non-null here, since it is used with no check. For example, a cached
        // list of ["code", "ap"] gives "code", with the follow-code icon and code title. An empty
        // list gives "ap". "yk" and any unknown type fall to the guest icon and title.
        String loginType = SdkManager.getInstance().getLoginCachesModel().getList().isEmpty() ? "ap" : SdkManager.getInstance().getLoginCachesModel().getList().get(0);
        switch (loginType) {
            case "ap":
                iconId = R.drawable.drarorex_login_guest;
                titleId = R.string.drarorex_main_login_fragment_account_title;
                break;
            case "code":
                iconId = R.drawable.drarorex_logintype_follow_code;
                titleId = R.string.drarorex_main_login_fragment_code_title;
                break;
            case "yk":
            default:
                iconId = R.drawable.drarorex_login_guest;
                titleId = R.string.drarorex_guest_login_button_text;
                break;
        }

        loginIv.setImageDrawable(getDrawable(iconId));
        loginTv.setText(getActivity().getString(titleId));
        // The tag carries the login type to the button's click handler.
        mFirstLogin.setTag(loginType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
