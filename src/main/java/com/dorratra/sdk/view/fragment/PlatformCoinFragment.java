/*
 * Runs the platform-coin recharge screen. On init it asks the presenter for the balance, the
 * recharge tiers and the pay configuration. initView builds a tier grid adapter and a pay-type
 * adapter over the presenter's own lists and stores both adapters on the presenter. Taps record
 * one chosen tier in selectedTier and flag at most one pay item with isChoose. The pay button then
 * passes the flagged item and the tier to the presenter to create an order. The presenter reports
 * the balance back through setBalance.
 */
package com.dorratra.sdk.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.PlatformCoinView;
import com.dorratra.sdk.model.PlatformCoinTier;
import com.dorratra.sdk.presenter.PlatformCoinPresenter;
import com.dorratra.sdk.view.adapter.ListItemChooseListener;
import com.dorratra.sdk.view.adapter.PayTypeAdapter;
import com.dorratra.sdk.view.adapter.PlatformCoinGridAdapter;
import com.dorratra.sdk.view.widget.NonScrollListView;
import com.dorratra.sdk.view.widget.SpaceItemDecoration;

public class PlatformCoinFragment extends BaseFragment<PlatformCoinView, PlatformCoinPresenter> implements PlatformCoinView {

    private TextView mUserNameView, mPtbBlanceView;
    private NonScrollListView mPayConfigListView;

    private View mPayButton, mHistoryView;
    private View mBackView;

    private NonScrollListView coinTierListView;

    // 商品选择网格
    private RecyclerView gridLayout;
    /**
     * The tier last tapped in the grid. It stays null until a tap lands on an in-range position,
     * and the pay button refuses to create an order while it is null.
     */
    private PlatformCoinTier selectedTier;



    @Override
    public void createPresenter() {
        mPresenter = new PlatformCoinPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_platform_coin;
    }

    @Override
    public void init() {
        super.init();
        mPresenter.queryBalance();
        mPresenter.queryRechargeTierList();
        mPresenter.getPayConfig();
    }

    @Override
    public void initView(View view) {
        gridLayout = view.findViewById(R.id.gridLayout);
        mBackView = view.findViewById(R.id.back);
        mUserNameView = view.findViewById(R.id.username);
        mPtbBlanceView = view.findViewById(R.id.ptb);
        mPayConfigListView = view.findViewById(R.id.lv_pay);
        mPayButton = view.findViewById(R.id.btn_pay);
        mHistoryView = view.findViewById(R.id.charge_record);
        
        coinTierListView = view.findViewById(R.id.list_coin_tier);
        // Gives the presenter direct references to both list views, alongside the adapters
        // assigned to it further down.
        mPresenter.setCoinTierListView(coinTierListView);
        mPresenter.setListView(mPayConfigListView);

        mHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNextFragment(PlatformCoinFragment.this, new PlatformCoinHistoryFragment());
            }
        });


        // The label shows the username masked by Utils.hideEmailInfo, but a tap copies the full,
        // unmasked username from the presenter's user model.
        mUserNameView.setText(Utils.hideEmailInfo(mPresenter.userModel.getUsername()));
        mUserNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", mPresenter.userModel.getUsername());
                clipboard.setPrimaryClip(clip);
                showToast("Copy account Success");
            }
        });

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        
        // The adapter is kept on the presenter and wraps the presenter's tier list, so the
        // presenter side holds both the adapter and the data it displays.
        mPresenter.mGridAdapter = new PlatformCoinGridAdapter(getActivity(),mPresenter.getCoinTierList());
        gridLayout.setAdapter(mPresenter.mGridAdapter);
        // Positions outside mPresenter.coinTierList are ignored, so no cell is highlighted and
        // selectedTier keeps its previous value. An in-range tap both highlights the cell and
        // records the tier for the pay button.
        mPresenter.mGridAdapter.setOnItemClickListener((position, coinTier) -> {
            // 处理点击事件
            // 更新选中的商品
            if (position >= 0 && position < mPresenter.coinTierList.size()) {
                mPresenter.mGridAdapter.setSelectedPosition(position);
                selectedTier = coinTier;
            }
        });

        gridLayout.addItemDecoration(new SpaceItemDecoration(1, 20, 20));
        // A span count of 1 makes the grid a single column, one tier per row, spaced by the
        // decoration added just above.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        gridLayout.setLayoutManager(layoutManager);

        mPresenter.mAdapter = new PayTypeAdapter(getActivity(), mPresenter.getItemDataList());
        mPresenter.mAdapter.setItemChooseListener(new ListItemChooseListener() {
            @Override
            public void choosePosition(int position) {
                // Radio-style choice. Tapping position 2 of four items sets the flags to false,
                // false, true, false, and notifyDataSetChanged redraws every row.
                for (int i = 0; i < mPresenter.getItemDataList().size(); i++) {
                    mPresenter.getItemDataList().get(i).isChoose = position == i;
                }
                mPresenter.mAdapter.notifyDataSetChanged();
            }
        });
        mPayConfigListView.setAdapter(mPresenter.mAdapter);
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no pay configuration loaded there is nothing to pay with, so the tap
                // returns silently, without a toast.
                if (mPresenter.getItemDataList().isEmpty()) {
                    return;
                }

                // Hands the flagged item to the presenter. If no item is flagged, setItemData is
                // not called and the presenter keeps whatever item it held before.
                for (int i = 0; i < mPresenter.getItemDataList().size(); i++) {
                    if (mPresenter.getItemDataList().get(i).isChoose) {
                        mPresenter.setItemData(mPresenter.getItemDataList().get(i));
                    }
                }

                //金额列表
                if (selectedTier == null){
                    showToast("Please select a payment amount");
                    return;
                }
                // Reached only when the pay list is non-empty and a tier is selected. The pay-item
                // check runs before the tier check.
                mPresenter.createOrder(selectedTier);
            }
        });
    }

    @Override
    public void setBalance(String balance) {
        // Shows the balance string exactly as the presenter supplies it, with no formatting.
        mPtbBlanceView.setText(balance);
    }
}
