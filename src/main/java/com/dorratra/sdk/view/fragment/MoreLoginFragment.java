/*
 * Lists extra login types in a horizontal row and starts a login with the tapped type. initView
 * finds the views and builds the row from the cached login type list held by SdkManager, skipping
 * the first four entries. A click position maps back to that trimmed list, and the presenter runs
 * the login for that type.
 */
package com.dorratra.sdk.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.MoreLoginView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.presenter.MoreLoginPresenter;
import com.dorratra.sdk.view.adapter.MoreLoginTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreLoginFragment extends BaseLoginFragment<MoreLoginView, MoreLoginPresenter> implements MoreLoginView {

    private final int TYPE_MORE_LOGIN_FRAGMENT = 2;


    private ImageView mBackImage;
    private RecyclerView mRecyclerview;
    private MoreLoginTypeAdapter adapter;

    @Override
    public void createPresenter() {
        mNPresenter = new MoreLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_more_login;
    }

    @Override
    public void init() {
        super.init();

    }

    //初始化界面
    @Override
    public void initView(View view) {
        super.initView(view);

        mBackImage = view.findViewById(R.id.play_best_more_login_back);
        mRecyclerview = view.findViewById(R.id.play_best_login_more_type_recyclerview);
        initThirdLoginView();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void initThirdLoginView() {

        List<String> list = new ArrayList<>();
        list.addAll(SdkManager.getInstance().getLoginCachesModel().getList());
        // With six cached types, the row shows entries 4 and 5. With exactly four, the row is
        // empty. With fewer than four, every cached type is kept.
        if (list.size() >= 4) {
            list = list.subList(4, list.size());
        }
        adapter = new MoreLoginTypeAdapter(getActivity(), true, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
        // The click listener captures this final reference to the trimmed list, so a position from
        // the adapter indexes the same entries the adapter was given.
        final List<String> types = list;
        adapter.setListener(new MoreLoginTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mNPresenter.loginWithType(types.get(position));
            }
        });
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

}
