/*
 * Shows the user's messages as a vertical list with dividers, inside a box sized to a share of the
 * screen, and opens a detail page for a tapped message. init creates the list, and initView hands
 * it to a MessageAdapter stored on the presenter. initView then asks the presenter for messages.
 * addMessageList, the MessageView callback, appends each delivered batch to that same list and
 * pushes it to the adapter. A tap goes from the adapter's listener to a new MessageDetailFragment.
 */
package com.dorratra.sdk.view.fragment;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.MessageView;
import com.dorratra.sdk.model.MessageModel;
import com.dorratra.sdk.presenter.MessagePresenter;
import com.dorratra.sdk.view.adapter.ListMessageItemChooseListener;
import com.dorratra.sdk.view.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment<MessageView,MessagePresenter> implements MessageView {
    private View contentView;
    private View mBackView;
    /**
     * Created in init and shared with the adapter. addMessageList only appends to it, so it grows
     * batch by batch and is never cleared here.
     */
    private List<MessageModel> messageModelList;
    private TextView tv_empty_message;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.xxsdk_message_list;
    }

    @Override
    public void createPresenter() {
        mPresenter = new MessagePresenter(this);
    }

    @Override
    public void init() {
        super.init();
        messageModelList = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        contentView=view.findViewById(R.id.xxsdk_messge_view);
        mBackView = view.findViewById(R.id.back);
        tv_empty_message=view.findViewById(R.id.tv_empty_message);
        recyclerView=view.findViewById(R.id.rv_message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //设置弹窗的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape takes 90% of the screen height and 60% of the width; portrait takes 75% and
        // 80%. On a 1080x2340 portrait screen that gives 1755 by 864 pixels, and the int cast
        // drops any fraction.
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels ;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = (int) (heightPixels * 0.9);
            layoutParams.width = (int) (widthPixels * 0.6);
        } else {
            layoutParams.height = (int) (heightPixels * 0.75);
            layoutParams.width = (int) (widthPixels * 0.8);
        }

        contentView.setLayoutParams(layoutParams);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });

        // The adapter is stored on the presenter and attached to the RecyclerView before the
        // request below. That way, results reaching addMessageList have an adapter to update.
        mPresenter.mAdapter = new MessageAdapter(getActivity(), messageModelList);

        recyclerView.setAdapter(mPresenter.mAdapter);

        mPresenter.getMessageList( );

        mPresenter.mAdapter.setItemChooseListener(new ListMessageItemChooseListener() {
            @Override
            public void choosePosition(int position,MessageModel bean) {

                mPresenter.mAdapter.notifyDataSetChanged();
                jumpToNextFragment(MessageListFragment.this,new MessageDetailFragment( bean));
            }
        });


    }

    @Override
    public void addMessageList(List<MessageModel> list) {
        // The visibility check below looks at this batch only: a batch with at least one item
        // hides the empty text, and an empty batch shows it, whatever was added before.
        messageModelList.addAll(list);
        mPresenter.mAdapter.updateData(messageModelList);

        if(list!=null&&list.size()>0){
            tv_empty_message.setVisibility(View.GONE);
        }else{
            tv_empty_message.setVisibility(View.VISIBLE);
        }
    }
}
