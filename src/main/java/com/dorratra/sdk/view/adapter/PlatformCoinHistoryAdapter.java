/*
 * Adapts a list of PlatformCoinModel records to a list view, one row per record. No copy of the
 * list is made, so the caller changes the list and then calls notifyDataSetChanged.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.model.PlatformCoinModel;

import java.util.List;

/**
 * 平台币充值记录列表
 */
public class PlatformCoinHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PlatformCoinModel> mDataList;

    public PlatformCoinHistoryAdapter(Context context, List<PlatformCoinModel> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. A recycled row is reused, and
            // all five fields are rewritten so no stale text remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xxsdk_platform_history_item, parent, false);
        }
        // number goes through String.valueOf because setText(int) would read the int as a string
        // resource id.
        PlatformCoinModel model = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.order)).setText(model.getOrder_id());
        ((TextView) convertView.findViewById(R.id.time)).setText(model.getTime());
        ((TextView) convertView.findViewById(R.id.type)).setText(model.getType());
        ((TextView) convertView.findViewById(R.id.number)).setText(String.valueOf(model.getNumber()));
        ((TextView) convertView.findViewById(R.id.money)).setText(model.getMoney());
        return convertView;
    }
}
