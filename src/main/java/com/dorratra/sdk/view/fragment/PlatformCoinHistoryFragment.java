/*
 * Shows the platform-coin recharge history. init creates an empty list and asks the presenter for
 * history records. Each record the presenter reports through addHistoryList is appended to that
 * list, and the adapter is refreshed. The adapter built in initView holds the same mHistoryList
 * reference, so this relies on init having created the list before initView builds the adapter.
 */
package com.dorratra.sdk.view.fragment;

import android.view.View;
import android.widget.ListView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.PlatformCoinHistoryView;
import com.dorratra.sdk.model.PlatformCoinModel;
import com.dorratra.sdk.presenter.PlatformCoinHistoryPresenter;
import com.dorratra.sdk.view.adapter.PlatformCoinHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlatformCoinHistoryFragment extends BaseFragment<PlatformCoinHistoryView, PlatformCoinHistoryPresenter> implements PlatformCoinHistoryView {

    private View mBackView;
    private ListView mHistoryView;
    private PlatformCoinHistoryAdapter mAdapter;
    private List<PlatformCoinModel> mHistoryList;

    @Override
    public void createPresenter() {
        mPresenter = new PlatformCoinHistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xxsdk_platfrom_history_activity;
    }

    @Override
    public void init() {
        super.init();
        mHistoryList = new ArrayList<PlatformCoinModel>();
        mPresenter.getHistoryList();
    }

    @Override
    public void initView(View view) {
        mBackView = view.findViewById(R.id.back);
        mHistoryView = view.findViewById(R.id.list);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });

        mAdapter = new PlatformCoinHistoryAdapter(getActivity(), mHistoryList);
        mHistoryView.setAdapter(mAdapter);
    }


    @Override
    public void addHistoryList(PlatformCoinModel history) {
        // Records are appended one at a time in the order they arrive, and every single addition
        // triggers a full adapter refresh.
        mHistoryList.add(history);

        mAdapter.notifyDataSetChanged();
    }
}
