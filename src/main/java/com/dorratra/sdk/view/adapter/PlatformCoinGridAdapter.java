/*
 * Shows platform-coin purchase tiers in a RecyclerView grid, each cell with a coin count, an
 * optional bonus, the price and an optional discounted price. onBindViewHolder hands the tier, and
 * whether its position equals selectedPosition, to CoinViewHolder.bind. bind picks the red or grey
 * background, toggles the bonus and discount views and shifts the center block down when the offer
 * badge is shown. Clicks are only reported to OnItemClickListener; the highlight moves only when
 * the owner calls setSelectedPosition, which redraws the old and new cells.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.model.PlatformCoinTier;

import java.util.List;

/**
 *
 * 平台币档位列表
 *
 */
public class PlatformCoinGridAdapter extends RecyclerView.Adapter<PlatformCoinGridAdapter.CoinViewHolder> {
    private final Context mContext;
    private List<PlatformCoinTier> mDataList;
    private GridView gridLayout;
    private ListItemChooseListener listItemChooseListener;
    private List<TextView> mTextView;

    
    // 选中项的位置
    private int selectedPosition = -1; // 默认无选中
    
    // 当前价格
    private int currentPrice = 0;
    
    // 点击事件接口
    public interface OnItemClickListener {
        /**
         * Receives the bind-time position and the tier read from the adapter's list at click time.
         */
        void onItemClick(int position, PlatformCoinTier item);
    }
    
    // 点击事件监听器
    private OnItemClickListener mOnItemClickListener;

    public static class CoinViewHolder extends RecyclerView.ViewHolder{
        public TextView coinText;
        public ImageView checkBox;
        public TextView coinBonusText;
        public View timeOfferText;
        public TextView supreme_pay_coin1;
        public TextView supreme_pay_coin2;
        public TextView discountAmountText;
        public TextView amountTv;
        public LinearLayout centerContainer;

        public CoinViewHolder(@NonNull View itemView) {
            super(itemView);
            this.coinText = itemView.findViewById(R.id.supreme_pay_coin);
            this.centerContainer = itemView.findViewById(R.id.center_container);
            this.coinBonusText = itemView.findViewById(R.id.supreme_pay_type_item_discount_textview);
            this.timeOfferText = itemView.findViewById(R.id.supreme_pay_time_offer);
            this.supreme_pay_coin1 = itemView.findViewById(R.id.supreme_pay_coin1);
            this.supreme_pay_coin2 = itemView.findViewById(R.id.supreme_pay_coin2);
            this.amountTv = itemView.findViewById(R.id.supreme_pay_amount);
            this.discountAmountText = itemView.findViewById(R.id.supreme_pay_discount);
            // Starts visible; bind hides it only when the tier has no bonus, and the discount
            // branch can show it again.
            this.timeOfferText.setVisibility(View.VISIBLE);
        }
        
        /**
         * Visibility of the bonus, badge and discount views is set on every call because holders
         * are recycled between tiers.
         */
        public void bind(PlatformCoinTier item, boolean isSelected){
            // 选中状态设置
            if (isSelected){
                itemView.setBackgroundResource(R.drawable.drarorex_red_text_shape);
            }else {
                itemView.setBackgroundResource(R.drawable.drarorex_grey_text_shape);
            }
            
            // 设置数据
            coinText.setText(String.valueOf(item.getCoinCount()));
            
            int dynamicMarginTop = 0;
            // With a bonus of 5 the cell shows "PT", " +5" and the badge; with 0 all three bonus
            // views are gone.
            if (item.getCoinBonus() > 0){
                supreme_pay_coin1.setText("PT");
                coinBonusText.setText(" +"+item.getCoinBonus());
                supreme_pay_coin2.setVisibility(View.VISIBLE);
                timeOfferText.setVisibility(View.VISIBLE);
                coinBonusText.setVisibility(View.VISIBLE);
            }else {
                coinBonusText.setVisibility(View.GONE);
                supreme_pay_coin2.setVisibility(View.GONE);
                timeOfferText.setVisibility(View.GONE);
            }
            
            String currencyText = item.getAmount() +" "+item.getCurrency();
            // A discount counts only if it is positive and below the full amount: amount 100,
            // discount 80, currency USD gives a struck-through "100 USD" plus "discount 80 USD",
            // while a discount of 0 or 100 shows plain "100 USD".
            if (item.getDiscount() > 0 && item.getDiscount() < item.getAmount()){
                SpannableString spannableString = new SpannableString(currencyText);
                spannableString.setSpan(new StrikethroughSpan(), 0, currencyText.length(), 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountTv.setText(spannableString);
                
                String discountText = "discount "+item.getDiscount() +" "+item.getCurrency();
                discountAmountText.setText(discountText);
                discountAmountText.setVisibility(View.VISIBLE);
                // A valid discount shows the badge even without a bonus, which also triggers the
                // offset below.
                timeOfferText.setVisibility(View.VISIBLE);
            }else {
                amountTv.setText(currencyText);
                discountAmountText.setVisibility(View.GONE);
            }
            
            // 动态调整Y轴位置
            if (timeOfferText.getVisibility() == View.VISIBLE){
                // The block is pushed down 20dp, converted to pixels for the screen density, while
                // the badge is visible, and the margin goes back to 0 when it is hidden.
                dynamicMarginTop = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20,
                        itemView.getResources().getDisplayMetrics());
            }
            
            // The margin changes only when the container's parent is a RelativeLayout; under any
            // other parent it keeps its current margin.
            if (centerContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = 
                        (RelativeLayout.LayoutParams) centerContainer.getLayoutParams();
                params.topMargin = dynamicMarginTop;
                // Setting the params again makes the view request a layout with the new margin.
                centerContainer.setLayoutParams(params);
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull CoinViewHolder holder, int position) {
        PlatformCoinTier item = mDataList.get(position);
        
        // 只传递选中状态
        holder.bind(item, position == selectedPosition);
        
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // 触发点击事件
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // Selection is not changed here; the listener decides and calls
                // setSelectedPosition.
                mOnItemClickListener.onItemClick(position, mDataList.get(position));
            }
        });
    }

    @NonNull
    @Override
    public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_coin_tier_grid_item, parent, false);
        return new CoinViewHolder(view);
    }

    public PlatformCoinGridAdapter(Context context, List<PlatformCoinTier> dataList){
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    /**
     * 获取当前选中项的位置
     * @return 选中项的位置，-1表示未选中
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置选中位置
     * @param position 选中项的位置
     */
    public void setSelectedPosition(int position) {
        // 刷新原来选中项和新选中项
        notifyItemChanged(selectedPosition);
        // Both the old and new rows are marked changed, and binding compares against the updated
        // field, so moving from 2 to 5 rebinds only cells 2 (grey) and 5 (red).
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }
}
