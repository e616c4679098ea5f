/*
 * Binds MessageModel items to RecyclerView rows with a title, a formatted timestamp and an unread
 * red dot. onBindViewHolder styles each row from isRead. A row tap marks the message read, rebinds
 * that row, then passes the position and model to the ListMessageItemChooseListener. The list is
 * held by reference; updateData swaps it and updateMessageReadStatus marks one entry read, and
 * each one notifies the RecyclerView.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.model.MessageModel;

import java.util.List;

/**
 * Message Adapter
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private final Context mContext;

    private List<MessageModel> mDataList;

    public MessageAdapter(Context context, List<MessageModel> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    private ListMessageItemChooseListener listItemChooseListener;


    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_xxsdk_item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MessageViewHolder holder, final int position) {
        final MessageModel messageModel = mDataList.get(position);

        holder.titleText.setText(messageModel.getTitle());
        holder.timeText.setText(Utils.formatTime(messageModel.getTimestamp()));
        // Read messages hide the dot and use a gray title; unread ones show the dot and a black
        // title. Both branches set both properties because holders are recycled.
        if (messageModel.isRead()) {
            holder.redDot.setVisibility(View.GONE);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.play_best_text_gray));
        } else {
            holder.redDot.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.drarorex_black));
        }
        //Item Click
        holder.itemView.setOnClickListener(view -> {
            if (!messageModel.isRead()) {
                //reset item read status
                messageModel.setRead(true);
                notifyItemChanged(position);
            }
            // setItemChooseListener must be called before any row is tapped.
            listItemChooseListener.choosePosition(position, messageModel);
        });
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
        // The position is used as the id.
        return i;
    }

    /**
     * item view click listener
     */
    public void setItemChooseListener (ListMessageItemChooseListener listItemChooseListener) {
        this.listItemChooseListener = listItemChooseListener;
    }


    public void updateData(List<MessageModel> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * reset item read status
     */
    public void updateMessageReadStatus(int position) {
        // Makes the same read update as a row tap, for callers that open a message another way;
        // the position must be within the current list.
        mDataList.get(position).setRead(true);
        notifyItemChanged(position);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder{
        public View redDot;
        public TextView titleText;
        public TextView timeText;


        public MessageViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            redDot = itemView.findViewById(R.id.red_dot);

        }
    }
}
