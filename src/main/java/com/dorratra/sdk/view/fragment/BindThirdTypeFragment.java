/*
 * Shows the current account's third-party bindings and lets the user start binding one that is not
 * yet bound. initView wires the close button and asks the presenter for the bind list. The list is
 * shown only when thirdBindInfo is called with it, and showView reveals the content block.
 * Choosing an unbound entry of type "ap" opens the email-and-password bind screen. Closing reports
 * a cancel result to SdkManager and finishes the activity, and activity results are passed on to
 * the presenter.
 */
package com.dorratra.sdk.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.BindResultCallBack;
import com.dorratra.sdk.listener.BindThirdView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BindModel;
import com.dorratra.sdk.presenter.BindThirdPresenter;
import com.dorratra.sdk.view.adapter.AccountBindAdapter;
import com.drarorex.core.util.gson.GsonUtils;
import com.drarorex.core.util.pack.PackUtils;

import java.util.ArrayList;

public class BindThirdTypeFragment extends BaseFragment<BindThirdView, BindThirdPresenter> implements BindThirdView {
    private ListView listView;
    private ArrayList<BindModel> dataList =new ArrayList<>();
    private ImageView mCloseImage;
    private AccountBindAdapter mAccountBindAdapter;
    private TextView mTipsTextview;
    private LinearLayout contentLinearLayout;
    @Override
    public void createPresenter() {
        mPresenter = new BindThirdPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_bind_third;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView(View view) {
        mCloseImage = view.findViewById(R.id.play_best_bind_phone_close_image);
        listView = view.findViewById(R.id.play_best_bind_type_list);
        contentLinearLayout = view.findViewById(R.id.bind_content_linearlayout);
        mTipsTextview = view.findViewById(R.id.play_best_bind_tips);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isFinishing check means a second tap after finish() reports nothing, so the
                // cancel result goes out at most once per live activity.
                if (getActivity()!=null&&!getActivity().isFinishing()){
                    SdkManager.getInstance().onResult(JSSdkConstants.BIND_CANCEL,"bind cancel");
                    getActivity().finish();
                }
            }
        });

        // The list is not filled here; it appears only once thirdBindInfo is called back with the
        // data.
        mPresenter.getBindListInfo();
        // For a "yk" account the tip becomes the guest notice followed by the bind-phone tip;
        // other login types keep the layout's text.
        if (SdkManager.getInstance().getCurrentUser().getLogin_type().equals("yk")){
            mTipsTextview.setText(getActivity().getString(R.string.drarorex_current_account_is_guest)+getActivity().getString(R.string.drarorex_bind_phone_tips_text));
        }

        // The listener is never removed, so the height cap is re-checked on every layout pass of
        // the list.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int total = Utils.getScreenHeight(SdkManager.getInstance().getActivity());
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLinearLayout.getLayoutParams();
                int curContentHeight = contentLinearLayout.getHeight();
                // The cap applies only when the SDK params set "sensorLandscape". For example,
                // with a screen height of 1080 the limit is 918, so content measured at 1000 is
                // clamped to 918 while 900 is left as it is.
                if ("sensorLandscape".equals(PackUtils.getInstance().getSDKParams().getString("screenOrientation",""))){
                    double height = total * 0.85;
                    if (curContentHeight>height){
                        linearLayoutParams.height = (int) height;
                        contentLinearLayout.setLayoutParams(linearLayoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showView() {
        contentLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void thirdBindInfo(ArrayList<BindModel> list) {
        dataList =list;
        mAccountBindAdapter = new AccountBindAdapter(getActivity(),list);
        mAccountBindAdapter.setListener(new AccountBindAdapter.OnViewClickListener() {
            @Override
            public void onClick(int position) {
                // Entries already bound ignore taps, so only unbound types can start a bind flow.
                if (!list.get(position).isBindState()){
                    Logger.showLogD("绑定消息："+ GsonUtils.toJson(list.get(position)));
                    toNextPage(list.get(position).getBindType());
                }
            }
        });
        listView.setAdapter(mAccountBindAdapter);
        // A ColorDrawable with color 0 is fully transparent, which hides the default press
        // highlight of the list rows.
        listView.setSelector(new ColorDrawable(0));
    }


    public void toNextPage(String type){
        clearActionMap();
        // Only the "ap" type leads to another screen; for any other type the action map is cleared
        // and nothing else happens.
        if (type.equals("ap")){
            jumpToNextFragment(this,new BindEmailWithPwdFragment());
        }
    }
    /**
     * On success it reports BIND_SUCCESS and closes a live activity; on failure it reports
     * BIND_FAILED with the message and leaves the screen open.
     */
    private final BindResultCallBack callBack = new BindResultCallBack() {
        @Override
        public void onSuccess(String successRes) {
            SdkManager.getInstance().onResult(JSSdkConstants.BIND_SUCCESS,"bind success");
            if (getActivity()!=null&&!getActivity().isFinishing()){
                getActivity().finish();
            }
        }

        @Override
        public void onFail(int code, String msg) {
            SdkManager.getInstance().onResult(JSSdkConstants.BIND_FAILED,msg);
        }
    };

}
