/*
 * Runs the payment page: it shows the product name and price, a list of payment types from the
 * presenter's config, and a separate platform balance row, then starts payment with the chosen
 * option. createPresenter sets up the presenter, loads the pay config and queries the balance; a
 * successful query refreshes the balance row. The balance and the list entries exclude each other:
 * selectPtPay clears every list choice and sets the pay code to "balance", while tapping a list
 * entry unchecks the balance row. The pay button reads the final choice and either pays through
 * the presenter or opens PlatformCoinFragment when the balance is chosen but not above zero.
 */
package com.dorratra.sdk.view.fragment;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratra.sdk.DraroRexConfig;
import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PayView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.presenter.PayPresenter;
import com.dorratra.sdk.view.adapter.ListItemChooseListener;
import com.dorratra.sdk.view.adapter.PayTypeAdapter;
import com.dorratra.sdk.view.adapter.PayTypeItemModel;

import java.util.List;

/**
 * 充值界面,ListView展示各种支付方式
 */
public class PayFragment extends BaseFragment<PayView, PayPresenter> implements PayView {
    /**
     * Index of the last tapped payment type, which selectListItem(false) uses to restore that
     * choice.
     */
    private int lastSelectPos=0;
    private TextView currency_text ;

    /**
     * Pay code set when the platform balance is chosen, and checked when the pay button is
     * pressed.
     */
    public final static String balance = "balance";
    private View payView;
    private TextView mProductName;
    private TextView mProductDesc;
    private TextView mProductPrice;
    private ListView mPlaybestView;
    private View mPayButton;
    private View mPayPlatformCoinButton;
    protected ImageView mCloseImageView;
    private PaymentData paymentData;
    private View balanceItem;

    /**
     * True while the balance row is checked. selectPtPay sets it, tapping a list entry clears it,
     * and the PayView method isSelectBalance exposes it.
     */
    private boolean isChooseBalacne;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_pay;
    }

    @Override
    public void createPresenter() {
         mPresenter = new PayPresenter(this);
         mPresenter.init(getActivity());
         mPresenter.getPayConfig();
         // This callback may arrive before or after initView. refreshBalance returns early until
         // initBalanceItem has built the holder.
         mPresenter.queryBalance(new PackNetCallBack() {
             @Override
             public void success(BaseModel modelBase) {
                 refreshBalance();
             }

             @Override
             public void failed(int code, String msg) {

             }
         });
    }

    @Override
    public void initView(View view) {

        // Reset so that, when the view is built again, refreshBalance or a tap on the balance row
        // can select the balance once more.
        isChooseBalacne = false;
        // Must be loaded before initBalanceItem, because the refreshBalance call inside it
        // compares the balance against the payment amount.
        paymentData = SdkManager.getInstance().getPaymentData();
        payView = view.findViewById(R.id.drarorex_pay_view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = payView.getLayoutParams();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = (int) (heightPixels * 0.9);
        } else {
            layoutParams.height = (int) (heightPixels * 0.75);
        }
        payView.setLayoutParams(layoutParams);
        mProductName = view.findViewById(R.id.supreme_pay_product_details_text);
        mProductDesc = view.findViewById(R.id.supreme_pay_role_details_text);
        mProductPrice = view.findViewById(R.id.supreme_pay_amount_details_text);
        mPlaybestView = view.findViewById(R.id.supreme_pay_type_list);

        balanceItem = view.findViewById(R.id.balance_pay_item);
        currency_text = view.findViewById(R.id.currency_text);
        initBalanceItem();

        mPayButton = view.findViewById(R.id.drarorex_pay_btn);
        mPayPlatformCoinButton = view.findViewById(R.id.supreme_pay_others_text);
        mPayPlatformCoinButton.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     jumpToNextFragment( PayFragment.this,new PlatformCoinFragment());
                                 }
                             }
        );
        mCloseImageView = view.findViewById(R.id.supreme_pay_close_image);
        if (mCloseImageView != null) {
            mCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && !getActivity().isFinishing()) {

                        // Closing abandons the payment. Saved fragments and routes are cleared,
                        // PAY_CANCEL is reported with the charge-failed text, and the activity
                        // finishes. Nothing happens if there is no activity or it is already
                        // finishing.
                        if (SdkManager.getInstance().getFragmentList() != null) {
                            SdkManager.getInstance().getFragmentList().clear();
                        }
                        if (SdkManager.getInstance().getRouterManager() != null) {
                            SdkManager.getInstance().getRouterManager().clear();
                        }
                        SdkManager.getInstance().onResult(JSSdkConstants.PAY_CANCEL, getActivity().getString(R.string.drarorex_charge_fail));
                        getActivity().finish();
                    }
                }
            });
        }


        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<PayTypeItemModel> list = mPresenter.getPayTypeConfigList();
                // With no configured payment types, the button does nothing, even when the balance
                // row is checked.
                if (list.isEmpty()) {
                    return;
                }
                // Each chosen entry overwrites the pay code, so the last one wins. If none is
                // chosen, the code set earlier stays, such as "balance" from selectPtPay.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose) {
                        mPresenter.setPayCode(list.get(i).payCode,list.get(i).upstreamId);
                    }
                }
                // When the balance is the chosen method and it is zero or less, the user is sent
                // to PlatformCoinFragment instead of calling pay.
                if(mPresenter.getPayCode().equals(PayFragment.balance)&&mPresenter.getBalance()<=0){
                    jumpToNextFragment(PayFragment.this,new PlatformCoinFragment());
                }else {
                    mPresenter.pay();
                }
            }
        });

        mPresenter.mAdapter = new PayTypeAdapter(getActivity(), mPresenter.getPayTypeConfigList());
        mPresenter.mAdapter.setItemChooseListener(new ListItemChooseListener() {
            @Override
            public void choosePosition(int position) {
                lastSelectPos = position;
                List<PayTypeItemModel> list = mPresenter.getPayTypeConfigList();
                for (int i = 0; i < list.size(); i++) {
                    // Exactly one entry, the tapped one, is marked chosen: tapping entry 2 of four
                    // leaves entries 0, 1 and 3 unchosen.
                    list.get(i).isChoose = (position == i);
                }
                mPresenter.mAdapter.notifyDataSetChanged();
                unSelectBalanceItem();
            }
        });
        mPlaybestView.setAdapter(mPresenter.mAdapter);

        mProductName.setText(DraroRexConfig.packageName);
        mProductDesc.setText(DraroRexConfig.packageName);
        mProductDesc.setVisibility(View.GONE);
        mProductPrice.setText(paymentData.getShowAmount());
        currency_text.setText(R.string.drarorex_charge_text11);

    }
    /**
     * Views of the balance row, built by initBalanceItem; while this is null, refreshBalance does
     * nothing.
     */
    PayTypeAdapter.ViewHolder holder;
    private void initBalanceItem() {
        // Reuses the adapter's ViewHolder type for the separate balance row and stores the holder
        // as the row's tag.
        holder=new PayTypeAdapter.ViewHolder();
        holder.leftImage =  balanceItem.findViewById(R.id.supreme_pay_type_item_left_image);
        holder.contentText = balanceItem.findViewById(R.id.supreme_pay_type_item_text);
        holder.checkBox=  balanceItem.findViewById(R.id.supreme_pay_type_item_check);
        holder.discountText=balanceItem.findViewById(R.id.supreme_pay_type_item_discount_textview);
        balanceItem.setTag(holder);
        holder.contentText.setText(getActivity().getString(R.string.sdk_charge_text13));
        refreshBalance();
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the checkbox keeps its normal
                // touch handling.
                return false;
            }
        });
        balanceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPtPay();//其它支付方列表的取消选中
            }
        });
    }

    public void refreshBalance(){
        if(holder==null||holder.discountText==null){
            return;
        }
        // The rate text comes from resources when the fragment has an activity, and falls back to
        // a fixed string otherwise.
        String discountContent;
        if(getActivity()!=null){
            discountContent = getActivity().getString(R.string.drarorex_charge_text3);

        }else{
            discountContent = "1 USD=100 PT";
        }
        StringBuilder sb = new StringBuilder();
        // The row reads "(<balance label>：<balance>) <rate text>", with the balance taken from
        // DraroRexConfig.
        sb.append("(").append(SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_pay_balance));
        sb.append("：").append(DraroRexConfig.balance).append(") ").append(discountContent);
        holder.discountText.setText(sb.toString());

        // Example: a balance of 10 against an amount of 9.5 selects the balance automatically,
        // while a balance of 5 leaves the current choice unchanged.
        if(DraroRexConfig.balance>=paymentData.getAmountFloat()){
            selectPtPay();//如果平台币能完成支付，如果平台币还没选中，则设置为选中
        }
    }

    /**
     * isInit为true时清除其它支付方的选中，否则恢复上次选中的支付方
     * @param isInit
     */
    private void selectListItem(boolean isInit) {
        List<PayTypeItemModel> list = mPresenter.getPayTypeConfigList();
        if (isInit) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isChoose = false;
            }
            if (mPresenter.mAdapter != null) {
                mPresenter.mAdapter.notifyDataSetChanged();
            }
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChoose = lastSelectPos == i;
        }
    }

    private void selectPtPay(){
        // Returns at once if the balance is already chosen, so repeated refreshes or taps do not
        // clear the list choices again.
        if(isChooseBalacne){
            return;
        }
        // Upstream id 0 goes with the balance pay code. selectListItem(true) then clears every
        // list choice and refreshes the adapter.
        mPresenter.setPayCode(balance,0);
        holder.checkBox.setBackgroundResource(R.drawable.drarorex_checked);
        isChooseBalacne = true;
        selectListItem(true);
    }

    private void unSelectBalanceItem(){
        // Only unchecks the row and clears the flag. The pay code is not changed here; the pay
        // button sets it from the chosen list entry.
        holder.checkBox.setBackgroundResource(R.drawable.drarorex_btn_disagree_img);
        isChooseBalacne = false;
    }

    @Override
    public void goConfirmView(String oid) {
        // PayView callback: opens WaitOrderFragment with the given order id.
        jumpToNextFragment( PayFragment.this,new WaitOrderFragment(oid));
    }

    @Override
    public boolean isSelectBalance() {
        return isChooseBalacne;
    }
}
