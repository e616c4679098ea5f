/*
 * Shows a list of NoticeModel entries in a RecyclerView, one row per entry with its title,
 * formatted time and a red dot while it is unread. onCreateViewHolder inflates a row and caches
 * its views in NoticeViewHolder, and onBindViewHolder fills them from the item at that position
 * and attaches a click handler. Clicking an unread row marks the shared model read and rebinds
 * that row, so the dot disappears and the title turns gray, then reports the click to the
 * ListNoticeItemChooseListener.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.model.NoticeModel;

import java.util.List;

/**
 * 通知适配器
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    /**
     * Used only to look up the title colors during binding.
     */
    private final Context mContext;
    private List<NoticeModel> mDataList;
    /**
     * The click handler calls this without a null check, so set it through setItemChooseListener
     * before rows can be clicked.
     */
    private ListNoticeItemChooseListener listItemChooseListener;
    
    public static class NoticeViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public TextView typeText;
        public TextView timeText;
        public View redDot;
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tv_title);
            this.typeText = itemView.findViewById(R.id.tv_type);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.redDot = itemView.findViewById(R.id.red_dot);
        }
    }

    /**
     * position is the one at bind time; the click handler reports and redraws that position, not
     * the row's current adapter position.
     */
    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        NoticeModel item = mDataList.get(position);
        holder.titleText.setText(item.getTitle());
        // 将时间戳转换为日期字符串
        holder.timeText.setText(Utils.formatTime1(item.getTimestamp()));
        // Captured once per bind, e.g. an unread row is clicked, setRead(true) runs, the rebind
        // captures true, and later clicks only report to the listener.
        boolean isRead = item.isRead();
        // 根据是否已读显示/隐藏小红点
        if (!isRead) {
            holder.redDot.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.drarorex_black));
        } else {
            holder.redDot.setVisibility(View.GONE);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.play_best_text_gray));
        }
        holder.itemView.setOnClickListener((v) -> {
            // 更新未读状态并刷新对应项
            if (!isRead) {
                item.setRead(true);
                // Rebinding this row sends it through the else branch above, which hides the dot
                // and grays the title.
                notifyItemChanged(position);
            }
            // 通知外部点击事件
            listItemChooseListener.choosePosition(position, item);
        });
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_xxsdk_item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    public NoticeAdapter(Context mContext, List<NoticeModel> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row index rather than the notice.
        return position;
    }
    public void setItemChooseListener(ListNoticeItemChooseListener listener){
        this.listItemChooseListener = listener;
    }
    
    /**
     * 更新数据并刷新RecyclerView
     * @param newList 新的数据列表
     */
    public void updateData(List<NoticeModel> newList) {
        // The adapter keeps the given list itself and redraws every row.
        this.mDataList = newList;
        notifyDataSetChanged();
    }
    
    /**
     * 更新消息已读状态
     * @param position 要更新的消息位置
     */
    public void updateMessageReadStatus(int position) {
        // Same read marking as a row click but without calling the listener; position must lie
        // within the current list or get throws.
        NoticeModel model = mDataList.get(position);
        model.setRead(true);
        notifyItemChanged(position);
    }
}
