/*
 * Shows a list of GiftModel items in a RecyclerView inside a panel sized to the screen, with two
 * views that both go back. The list modelList is created in init and shared with a GiftAdapter
 * that is kept on the presenter's mAdapter field. initView builds that adapter, attaches it and
 * then asks the presenter for data. Results arrive through addMessageList, which appends them to
 * modelList, refreshes the adapter and shows the empty message only when nothing is loaded.
 */
package com.dorratra.sdk.view.fragment;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.GiftView;
import com.dorratra.sdk.model.GiftModel;
import com.dorratra.sdk.presenter.GiftPresenter;
import com.dorratra.sdk.view.adapter.GiftAdapter;
import com.dorratra.sdk.view.adapter.ListGiftItemChooseListener;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseFragment<GiftView, GiftPresenter> implements GiftView {
    private View mBackView;
    private View contentView;
    private TextView tv_empty_message;
    private RecyclerView recyclerView;
    /**
     * Grows only by appending in addMessageList; nothing here clears it, so repeated deliveries
     * add up.
     */
    private List<GiftModel> modelList;
    private View go_back;
    @Override
    public void addMessageList(List<GiftModel> list) {
        modelList.addAll(list);
        mPresenter.mAdapter.updateData(modelList);
        // The empty message is visible only while the list holds no items, e.g. after an empty
        // first result.
        tv_empty_message.setVisibility(modelList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void createPresenter() {
        mPresenter = new GiftPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xxsdk_gift_list;
    }

    @Override
    public void init() {
        super.init();
        modelList = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        mBackView = view.findViewById(R.id.back);
        contentView = view.findViewById(R.id.xxsdk_messge_view);
        tv_empty_message = view.findViewById(R.id.tv_empty_message);
        go_back = view.findViewById(R.id.go_back);
        recyclerView = view.findViewById(R.id.rv_message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Full display size in pixels, read from the activity's default display.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // size the content panel as a fraction of the screen, depending on orientation
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Example: a 1920x1080 landscape screen gives a 1152x972 panel (60% of the width, 90% of
        // the height); a 1080x1920 portrait screen gives 864x1440 (80% and 75%).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = (int) (height * 0.9);
            params.width = (int) (width * 0.6);
        } else {
            params.height = (int) (height * 0.75);
            params.width = (int) (width * 0.8);
        }
        contentView.setLayoutParams(params);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        // The adapter is created and attached before getMessageList, so addMessageList has
        // mPresenter.mAdapter to update when results arrive.
        mPresenter.mAdapter = new GiftAdapter(getActivity(), modelList);
        recyclerView.setAdapter(mPresenter.mAdapter);
        mPresenter.getMessageList();
        mPresenter.mAdapter.setItemChooseListener(new ListGiftItemChooseListener() {
            @Override
            public void choosePosition(int position, GiftModel giftModel) {
                // Choosing an item only redraws every row; no other action is taken here.
                mPresenter.mAdapter.notifyDataSetChanged();
            }
        });
    }
}
