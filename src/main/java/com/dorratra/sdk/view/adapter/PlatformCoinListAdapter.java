/*
 * Lists platform-coin purchase tiers through a ListView-style adapter, one row per
 * PlatformCoinTier. Each row shows the coin count, an optional bonus, the price with an optional
 * struck-through discount, and a check image. getView inflates a row, fills it from the tier at
 * that position and forwards row clicks by position to a ListItemChooseListener. The checked row
 * comes from the model's isChoose flag, which this adapter reads but never sets. setDataList swaps
 * the list without notifying, so the owner refreshes the list after changing either one.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.model.PlatformCoinTier;

import java.util.List;

/**
 *
 * 平台币档位列表
 *
 */
public class PlatformCoinListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<PlatformCoinTier> mDataList;
    private ListItemChooseListener listItemChooseListener;

    public PlatformCoinListAdapter(Context context, List<PlatformCoinTier> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter builds drop-down rows with getView, so they match the normal rows.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformCoinTier model = mDataList.get(position);
        // Each call inflates a fresh row instead of reusing convertView, so views start from their
        // layout defaults and the tag holder is not read back.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_coin_tier_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.leftImage = convertView.findViewById(R.id.supreme_pay_type_item_left_image);
        holder.coinText = convertView.findViewById(R.id.supreme_pay_coin);
        holder.checkBox = convertView.findViewById(R.id.supreme_pay_type_item_check);
        holder.coinBonusText = convertView.findViewById(R.id.supreme_pay_type_item_discount_textview);
        holder.timeOfferText = convertView.findViewById(R.id.supreme_pay_time_offer);
        holder.supreme_pay_coin1 = convertView.findViewById(R.id.supreme_pay_coin1);
        holder.supreme_pay_coin2 = convertView.findViewById(R.id.supreme_pay_coin2);
        holder.amountText = convertView.findViewById(R.id.supreme_pay_amount);
        holder.discountAmountText = convertView.findViewById(R.id.supreme_pay_discount);
        // Visible by default; for a non-null model the bonus and discount branches below decide
        // its final state.
        holder.timeOfferText.setVisibility(View.VISIBLE);
        convertView.setTag(holder);
        if (model != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the listener must be set before rows can be
                    // clicked.
                    listItemChooseListener.choosePosition(position);
                }
            });
            holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the check image handle the touch itself.
                    return false;
                }
            });
            if (model.isChoose) {
                holder.checkBox.setBackgroundResource(R.drawable.drarorex_checked);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.drarorex_btn_disagree_img);
            }
            //档位
            holder.coinText.setText(String.valueOf(model.getCoinCount()));

            // A bonus of 10 shows "PT", " +10" and the time-offer badge; a bonus of 0 hides all
            // three, though a discount below can bring the badge back.
            if (model.getCoinBonus() > 0) {//赠送平台币
                holder.supreme_pay_coin1.setText("PT");
                holder.coinBonusText.setText(" +" + model.getCoinBonus());
                holder.coinBonusText.setVisibility(View.VISIBLE);
                holder.supreme_pay_coin2.setVisibility(View.VISIBLE);
                holder.timeOfferText.setVisibility(View.VISIBLE);
            } else {
                holder.timeOfferText.setVisibility(View.GONE);
                holder.coinBonusText.setVisibility(View.GONE);
                holder.supreme_pay_coin2.setVisibility(View.GONE);
            }

            String currencyText = model.getAmount() +" "+model.getCurrency();//金额+币种
            // Only a positive discount smaller than the amount counts: amount 50, discount 45,
            // currency EUR strikes through "50 EUR" and shows "discount 45 EUR", while a discount
            // of 0 or 50 shows plain "50 EUR" and hides the discount line.
            if (model.getDiscount() > 0 && model.getDiscount() < model.getAmount()){//折扣
                SpannableString spannableString = new SpannableString(currencyText);
                spannableString.setSpan(new StrikethroughSpan(), 0, currencyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.amountText.setText(spannableString);
                String discountText = "discount "+model.getDiscount() +" "+model.getCurrency();
                holder.discountAmountText.setText(discountText);

                holder.discountAmountText.setVisibility(View.VISIBLE);
                // The badge is shown for any valid discount even when the tier has no bonus.
                holder.timeOfferText.setVisibility(View.VISIBLE);
            }else {
                holder.amountText.setText(currencyText);
                holder.discountAmountText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView leftImage;
        public TextView coinText;
        public TextView discountAmountText;
        public ImageView checkBox;
        public TextView coinBonusText;
        public View timeOfferText;
        public TextView supreme_pay_coin1;
        public TextView supreme_pay_coin2;
        public TextView amountText;
    }

    public void setDataList(List<PlatformCoinTier> list) {
        // Does not notify; call notifyDataSetChanged afterwards to redraw.
        this.mDataList = list;
    }

    public void setItemChooseListener(ListItemChooseListener listener) {
        this.listItemChooseListener = listener;
    }
}
