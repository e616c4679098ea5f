/*
 * Shows one icon per login-type string in a RecyclerView, mapping each string to a drawable in
 * showLoginViewWithLoginType. It toggles spacer views so the outer side of the first and last
 * items has no gap. Item taps pass through a click throttle shared by all items, then reach the
 * OnItemClickListener set through setListener with the tapped position.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.manager.SdkManager;

import java.util.List;

public class MoreLoginTypeAdapter extends RecyclerView.Adapter<MoreLoginTypeAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> thirdLoginTypes;
    private final boolean isShowName;
    OnItemClickListener listener;

    /**
     * Time in milliseconds of the last accepted item tap, shared by every item.
     */
    private  long LAST_CLICK_TIME = 0;

    public MoreLoginTypeAdapter(Context context, boolean isShowName,List<String> types) {
        this.isShowName = isShowName;
        this.mContext = context;
        this.thirdLoginTypes = types;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_login_others_type_item,parent,false);
        return new ViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setBackground(showLoginViewWithLoginType(thirdLoginTypes.get(position)));
        // Spacers depend on position. With three types, item 0 hides its left spacer, item 2 hides
        // its right one, and item 1 keeps both. With a single type, position 0 takes the first
        // branch, so only its left spacer is hidden.
        if (position == 0) {
            holder.leftSpaceView.setVisibility(View.GONE);
            holder.rightSpaceView.setVisibility(View.VISIBLE);
        } else if (position == thirdLoginTypes.size() - 1) {
            holder.leftSpaceView.setVisibility(View.VISIBLE);
            holder.rightSpaceView.setVisibility(View.GONE);
        } else {
            holder.leftSpaceView.setVisibility(View.VISIBLE);
            holder.rightSpaceView.setVisibility(View.VISIBLE);
        }
        // The position travels in the view tag, so the click code reads the row this view was
        // bound for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防重复点击
                long currentTime = System.currentTimeMillis();
                // A tap within BUTTON_CLICK_INTERVAL_TIME of the last accepted one shows a toast
                // on the SDK's current activity and returns without updating the timestamp.
                if (currentTime - LAST_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                    ToastUtil.show(SdkManager.getInstance().getActivity(),
                            SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                    return;
                }
                LAST_CLICK_TIME = currentTime;
                int position = (int) view.getTag();
                if (listener != null)  listener.onClick(position);

            }
        });

    }


    /**
     * Maps "ap" and "yk" to the guest drawable and "more" to the more drawable. Any other string
     * returns null, which setBackground treats as no background. A null type throws
     * NullPointerException at the switch.
     */
    private Drawable showLoginViewWithLoginType (String type){
        int res;
        switch (type) {
            case "ap":
            case "yk":
                res = R.drawable.drarorex_login_guest;
                break;

            case "more":
                res = R.drawable.drarorex_login_more;
                break;

            default:
                return  null;
        }
        return  mContext.getDrawable(res);
    }

    @Override
    public int getItemCount() {
        return thirdLoginTypes.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the tapped login type.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;
        public View leftSpaceView;
        public View rightSpaceView;

        /**
         * Finds the icon, the name text and both spacer views once per holder.
         */
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            imageView = itemView.findViewById(R.id.play_best_login_others_type_item);
            textView = itemView.findViewById(R.id.play_best_type_name_text);
            leftSpaceView = itemView.findViewById(R.id.play_best_left_space_view);
            rightSpaceView = itemView.findViewById(R.id.play_best_right_space_view);

        }
    }


}
