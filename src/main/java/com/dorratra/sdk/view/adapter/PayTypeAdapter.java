/*
 * Backs a ListView-style list of payment channels built from PayTypeItemModel entries. getView
 * inflates a row and shows the channel name, a local icon, an optional tip and a check image
 * chosen by the model's isChoose flag. Row clicks are forwarded by position to a
 * ListItemChooseListener. The adapter never changes isChoose itself; the listener's owner updates
 * the models and refreshes the list.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private List<PayTypeItemModel> mDataList;
    private ListItemChooseListener listItemChooseListener;


    public PayTypeAdapter(Context context, List<PayTypeItemModel> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter builds drop-down rows with getView, so they look like normal rows.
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
        PayTypeItemModel model = mDataList.get(position);
        // A new row is inflated on every call and replaces convertView, so the holder stored as
        // tag is not read back and every widget starts from its layout defaults.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_pay_type_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.leftImage = convertView.findViewById(R.id.supreme_pay_type_item_left_image);
        holder.contentText = convertView.findViewById(R.id.supreme_pay_type_item_text);
        holder.checkBox = convertView.findViewById(R.id.supreme_pay_type_item_check);
        holder.discountText = convertView.findViewById(R.id.supreme_pay_type_item_discount_textview);
        convertView.setTag(holder);
        if (model != null) {
            // The resource icon is used only when no icon URL is given; with a URL the image keeps
            // its layout default here.
            if (TextUtils.isEmpty(model.iconResUrl)) {
                holder.leftImage.setImageResource(model.iconResId);
            }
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
                    // Returning false leaves the touch unconsumed, so the check image's own touch
                    // handling still runs.
                    return false;
                }
            });
            if (model.isChoose) {
                holder.checkBox.setBackgroundResource(R.drawable.drarorex_checked);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.drarorex_btn_disagree_img);
            }
            // With an empty tip the discount text keeps its layout default.
            if (!TextUtils.isEmpty(model.operationTip)) {
                holder.discountText.setText(model.operationTip);
            }
            holder.contentText.setText(model.name);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView leftImage;
        public TextView contentText;
        public ImageView checkBox;
        public TextView discountText;
    }

    public void setDataList(List<PayTypeItemModel> list) {
        // Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
        this.mDataList = list;
    }

    public void setItemChooseListener(ListItemChooseListener listener) {
        this.listItemChooseListener = listener;
    }

}
