/*
 * Supplies rows for a list of saved login accounts, each with an account-type icon, a masked
 * account name and a delete icon. getView reuses rows through a ViewHolder kept in the view tag
 * and fills them through setAccount. Taps on the delete icon are throttled by one timestamp shared
 * by all rows, then passed by position to the HistoryItemDeleteListener set through
 * setItemDeleteListener.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
    private final Context mContext;

    private List<DraroRexUserModel> mDataList;

    /**
     * Time in milliseconds of the last accepted delete tap. It is shared by all rows, so a quick
     * tap on any row right after an accepted one is refused.
     */
    private long LAST_CLICK_TIME  = 0;

    public HistoryListAdapter(Context context, List<DraroRexUserModel> dataList) {
        this.mContext = context;
        this.mDataList  = dataList;
    }
    private HistoryItemDeleteListener mItemDeleteListener;

    /**
     * show User Account info in UI
     */
    private void setAccount (DraroRexUserModel model, ImageView image, TextView textView) {
        int imageIcon = R.drawable.drarorex_login_guest;
        String username = mContext.getString(R.string.drarorex_guest);

        String accountName = model.getUsername();
        if(accountName != null) {
            if (Utils.REGULAR_MAIL(accountName)) {
                imageIcon = R.drawable.drarorex_login_mailbox;
            } else {
                imageIcon = R.drawable.drarorex_login_guest;
            }
            username = model.getUsername();
        }
        image.setImageDrawable(mContext.getDrawable(imageIcon));
        textView.setText(Utils.hideEmailInfo(username));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * BaseAdapter builds drop-down rows with getView, so drop-down rows look the same as the
     * selected row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_spinner_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.iconImage = convertView.findViewById(R.id.login_history_spinner_item_icon);
            viewHolder.itemText = convertView.findViewById(R.id.playbest_history_spinner_item_text);
            viewHolder.deleteIcon = convertView.findViewById(R.id.login_history_spinner_item_delete_icon);
            viewHolder.itemParent = convertView.findViewById(R.id.playbest_history_spinner_item_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DraroRexUserModel model = mDataList.get(position);
        setAccount(model,viewHolder.iconImage,viewHolder.itemText);

        // The tag carries this row's position to the shared click code.
        viewHolder.deleteIcon.setTag(position);
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//防重复点击
                long currentTime = System.currentTimeMillis();
                // A tap closer than BUTTON_CLICK_INTERVAL_TIME to the last accepted one shows a
                // toast on the SDK's current activity and is dropped without moving the timestamp,
                // so the wait always counts from the last accepted tap.
                if (currentTime - LAST_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                    ToastUtil.show(SdkManager.getInstance().getActivity(),
                            SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                    return;
                }
                LAST_CLICK_TIME = currentTime;
                int position = (int) view.getTag();
                // A delete listener must be set before the first accepted tap.
                mItemDeleteListener.deletePosition(position);
            }
        });


        return convertView;
    }

    /**
     * Only swaps the list reference; notifyDataSetChanged is not called here.
     */
    public void setDataList(List<DraroRexUserModel> dataList) {
        this.mDataList = dataList;
    }

    public void setItemDeleteListener (HistoryItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }


    public static class ViewHolder {
        public ImageView iconImage;
        public TextView itemText;
        public ImageView deleteIcon;
        public RelativeLayout itemParent;

        private ViewHolder() {}
    }



    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface HistoryItemDeleteListener{
        void deletePosition (int position);
    }
}
