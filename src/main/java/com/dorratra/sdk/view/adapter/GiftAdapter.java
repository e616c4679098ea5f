/*
 * Binds GiftModel items to RecyclerView rows showing a gift's title and content, an optional code
 * with a copy button, an optional expiry time and an optional join-group link. onBindViewHolder
 * decides each optional section from the model's condStatus, giftType, limitTime and groupLink,
 * and sets visibility in both directions so a recycled holder never keeps a previous gift's
 * sections. The data list is held by reference; updateData swaps it and updateMessageReadStatus
 * marks one entry read, and both notify the RecyclerView so rows rebind.
 */
package com.dorratra.sdk.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.model.GiftModel;

import java.util.List;

/**
 * Gift Adapter
 */

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    /**
     * Compared against getGiftType; in this adapter only GIFT_TYPE_UNICODE selects a branch.
     */
    public static final int GIFT_TYPE_UNICODE = 1;
    public static final int GIFT_TYPE_INTEGRAL = 2;
    public static final int GIFT_TYPE_VIP  = 3;

    public static final int DRAW_STATE_DIRECT = 0 ;
    public static final int DRAW_STATE_JOIN_GROUP = 1;
    public static final int DRAW_STATE_INTEGRAL = 2;




    private final Context mContext;

    private List<GiftModel> mDataList;

    public GiftAdapter(Context context, List<GiftModel> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    private ListGiftItemChooseListener listItemChooseListener;


    @Override
    public GiftAdapter.GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xxsdk_item_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftAdapter.GiftViewHolder holder, final int position) {

        final GiftModel giftModel = mDataList.get(position);

        Logger.showLogD("Gift info："+giftModel.getTitle()+" condStatus:"+giftModel.getCondStatus());
        // The code and copy button appear only when condStatus is exactly 0 and the gift type is
        // GIFT_TYPE_UNICODE. For example, condStatus 0 with type 2, or condStatus 1 with type 1,
        // both hide them.
        if (giftModel.getCondStatus() == 0 && giftModel.getGiftType() == GIFT_TYPE_UNICODE) {
            //No need to join group
            holder.giftCode.setVisibility(View.VISIBLE);
            holder.giftCode.setText(giftModel.getCode());
            holder.copyCode.setVisibility(View.VISIBLE);
            // The lambda captures this binding's giftModel, so a recycled holder copies the code
            // of the gift it currently shows; the clip is plain text under the label "label".
            holder.copyCode.setOnClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",giftModel.getCode());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show(mContext,"Copy Success:"+giftModel.getCode());
            });

        } else {
            holder.giftCode.setVisibility(View.GONE);
            holder.copyCode.setVisibility(View.GONE);
        }

        holder.giftName.setText(giftModel.getTitle());
        holder.giftContent.setText(giftModel.getContent());
        // A limitTime of 0 or less shows no expiry; positive values are shown through
        // Utils.formatTime together with their caption.
        if (giftModel.getLimitTime() > 0) {
            holder.giftTime.setText(Utils.formatTime(giftModel.getLimitTime()));
            holder.validateTimeText.setVisibility(View.VISIBLE);
            holder.giftTime.setVisibility(View.VISIBLE);
        } else {
            //clear time view
            holder.validateTimeText.setVisibility(View.GONE);
            holder.giftTime.setVisibility(View.GONE);
        }

        // Any positive condStatus shows the join-group prompt; zero or negative values hide both
        // the prompt and the link.
        if (giftModel.getCondStatus() > 0) {
            final String groupLink = giftModel.getGroupLink();
            holder.requestCondText.setVisibility(View.VISIBLE);
            holder.requestCondText.setText(mContext.getString(R.string.xxsdk_join_group));
            // A null link hides the link text while the prompt stays visible.
            if (groupLink != null ) {
                holder.groupLinkText.setText(groupLink);
                holder.groupLinkText.setVisibility(View.VISIBLE);
                // Only links starting with http open a viewer. ACTION_VIEW with
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                if (groupLink.startsWith("http")) {
                    holder.groupLinkText.setOnClickListener(view -> {
                        if (groupLink != null && !groupLink.isEmpty()) {
                            Uri uri = Uri.parse(groupLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Clears any click handler that a recycled holder kept from an earlier http
                    // link, so a link without that prefix is not tappable.
                    holder.groupLinkText.setOnClickListener(null);
                }
            } else {
                holder.groupLinkText.setVisibility(View.GONE);
            }
        } else {
            //clear group view
            holder.requestCondText.setVisibility(View.GONE);
            holder.groupLinkText.setVisibility(View.GONE);
        }



    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * return item id
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    /**
     * item view click listener
     */
    public void setItemChooseListener (ListGiftItemChooseListener listItemChooseListener) {
        this.listItemChooseListener = listItemChooseListener;
    }


    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void updateData(List<GiftModel> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * reset item read status
     */
    public void updateMessageReadStatus(int position) {
        // Flags the model as read and rebinds only that row; the position must lie inside the
        // current list, or get throws.
        mDataList.get(position).setRead(true);
        notifyItemChanged(position);
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView giftName;
        public TextView giftCode;
        public TextView giftContent;
        public TextView copyCode;
        public TextView requestCondText;
        public TextView groupLinkText;
        public TextView validateTimeText;
        public TextView giftTime;
        public TextView giftTimeView;


        /**
         * Each child view is looked up once per holder, and onBindViewHolder then only sets
         * values.
         */
        public GiftViewHolder(View itemView) {
            super(itemView);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            giftCode = itemView.findViewById(R.id.tv_gift_code);
            giftContent = itemView.findViewById(R.id.tv_gift_content);
            requestCondText = itemView.findViewById(R.id.request_cond_tv);
            giftTime = itemView.findViewById(R.id.tv_gift_time);
            copyCode = itemView.findViewById(R.id.copy_code);
            groupLinkText  = itemView.findViewById(R.id.group_link_tv);
            validateTimeText = itemView.findViewById(R.id.valiate_time_tv);
            giftTimeView = itemView.findViewById(R.id.tv_gift_time);

        }
    }
}
