/*
 * Shows one row per BindModel in a list, each with a type icon, a name, a nickname or unbound
 * label, a status icon and a bind button. getView inflates a row or reuses one, caching its child
 * views in a ViewHolder, then setBindInfo fills the row from the model at that position. Taps on
 * the bind button go to the OnViewClickListener set through setListener, carrying the row
 * position.
 */
package com.dorratra.sdk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.model.BindModel;

import java.util.ArrayList;

public class AccountBindAdapter extends BaseAdapter {

    private  final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * getView; getCount and getItem read it directly.
     */
    private final ArrayList<BindModel> thirdBindInfo;
    OnViewClickListener listener;

    private final long LAST_CLICK_TIME = 0 ;


    public AccountBindAdapter (Context context, ArrayList<BindModel> info) {
        this.mContext = context;
        this.thirdBindInfo = info;
    }


    /**
     * Every visual choice hangs on isBindState. Bound rows show the nickname, the bound button
     * text, the gray button color and the bound status icon. Unbound rows show the unbound label
     * in the nickname slot, the bind text, the bind color and the unbound icon. Each field is set
     * in both cases because a recycled row may still show the previous model's state.
     */
    private void setBindInfo (int position,ViewHolder viewHolder) {
        BindModel model = thirdBindInfo.get(position);
        viewHolder.typeImage.setImageDrawable(mContext.getDrawable(model.getImageResouce()));
        viewHolder.typeNameText.setText(model.getBindThirdName());
        viewHolder.nickNameText.setText(model.isBindState() ? model.getBindNickName() : mContext.getString(R.string.drarorex_bind_account_unbind_button_text));
        viewHolder.bindButton.setText(model.isBindState() ? mContext.getString(R.string.drarorex_bind_account_binded_button_text) : mContext.getString(R.string.drarorex_bind_account_bind_button_text));
        viewHolder.bindButton.setTextColor(model.isBindState() ? mContext.getResources().getColor(R.color.play_best_color_gray) : mContext.getResources().getColor(R.color.play_best_bind_color));
        viewHolder.statusImage.setImageDrawable(model.isBindState() ? mContext.getDrawable(R.drawable.drarorex_bindtype_state_bind) : mContext.getDrawable(R.drawable.drarorex_bindtype_state_unbind));
        // The position is stored on the button itself so the shared click code can read which row
        // was tapped; a new click listener is attached on every bind because rows are reused.
        viewHolder.bindButton.setTag(position);
        viewHolder.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag= (int) view.getTag();
                // With no listener set, the tap does nothing.
                if (listener != null)  listener.onClick(tag);
            }
        });
    }

    @Override
    public int getCount() {
        return thirdBindInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return thirdBindInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its children looked up; a reused row gets its
        // ViewHolder back from the view tag set below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_drarorex_bind_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.typeImage = view.findViewById(R.id.play_best_bind_type_image);
            viewHolder.typeNameText = view.findViewById(R.id.play_best_bind_type_name_text);
            viewHolder.nickNameText = view.findViewById(R.id.play_best_bind_type_nick_name_text);
            viewHolder.bindButton = view.findViewById(R.id.play_best_bind_button);
            viewHolder.statusImage = view.findViewById(R.id.play_best_bind_status_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        setBindInfo(i,viewHolder);

        return  view;
    }


    public static class ViewHolder {
        public ImageView typeImage;
        public TextView typeNameText;
        public TextView nickNameText;
        public TextView bindButton;
        public ImageView statusImage;

        /**
         * Private, so holders are created only inside this adapter.
         */
        private ViewHolder() {}
    }


    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the list position of the tapped bind button.
     */
    public interface  OnViewClickListener {
        void onClick(int position) ;
    }
}
