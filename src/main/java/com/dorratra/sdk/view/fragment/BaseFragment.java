/*
 * Base for the SDK's MVP fragments. onCreate runs init, which has the subclass build its
 * presenter, initialises that presenter with the host activity and resets the actionInfo map.
 * onCreateView inflates getLayoutId, and onViewCreated hands the view to initView. Navigation goes
 * through a fragment list and a router held by SdkManager: jumpToNextFragment pushes one fragment
 * onto the list and shows another, and backPress pops and shows the last pushed one, or finishes
 * the activity when nothing is left. The toast, string, drawable and loading-dialog helpers all
 * resolve against getActivity, so they need the fragment to be attached.
 */
package com.dorratra.sdk.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.BaseView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.presenter.BasePresenter;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {

    /**
     * Per-fragment JSON map. It is created on the first init and emptied on later ones, so a
     * re-init starts with no entries.
     */
    public JSONObject actionInfo;

    protected P mPresenter;

    protected ViewGroup mRootView;

    /**
     * Called first in init. When initPresenter returns true it must assign mPresenter, because
     * init and onDestroy use that field without a null check.
     */
    public abstract void createPresenter();

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void init() {
        createPresenter();
        if (initPresenter()) {
            mPresenter.init(getActivity());
        }
        // The first run builds a fresh map; a repeat init empties the same object instead of
        // replacing it.
        if (actionInfo == null) {
            actionInfo = new JSONObject();
        } else {
            clearActionMap();
        }
    }

    /**
     * Subclasses return false to keep init and onDestroy from touching mPresenter, for when they
     * drive a different presenter field.
     */
    public boolean initPresenter() {
        return true;
    }

    public boolean isLayoutFromXml() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is kept for subclasses. The layout is inflated with no parent, so it is
        // not attached here and is added by the fragment manager from the returned view.
        mRootView = container;
        return LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (initPresenter()) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void backPress() {
        // With one or no stored page there is nowhere to go back to. The main login page stays
        // where it is; any other page clears the stored list and the router and closes the host
        // activity.
        int size = SdkManager.getInstance().getFragmentList().size();
        if (size <= 1) {
            if (SdkManager.getInstance().getRouterManager().getCurrentFragment() instanceof MainLoginFragment) {
                return;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (SdkManager.getInstance().getFragmentList() != null) {
                    SdkManager.getInstance().getFragmentList().clear();
                }
                if (SdkManager.getInstance().getRouterManager() != null) {
                    SdkManager.getInstance().getRouterManager().clear();
                }
                getActivity().finish();
            }
            return;
        }
        // The last stored fragment is the page to return to
        List<Fragment> fragmentList = SdkManager.getInstance().getFragmentList();
        // Example: with two stored pages size is 2, so index 1 is shown and then removed, which
        // leaves one page.
        Fragment preFragment = fragmentList.get(size - 1);
        SdkManager.getInstance().getRouterManager().replaceLayout(preFragment);
        SdkManager.getInstance().getFragmentList().remove(size - 1);
    }

    /**
     * f is the page stored for a later backPress and cf is the page shown now.
     * BaseLoginFragment.toNextPage passes the current page as f and the new page as cf.
     */
    public void jumpToNextFragment(Fragment f, Fragment cf) {
        SdkManager.getInstance().getFragmentList().add(f);
        SdkManager.getInstance().getRouterManager().replaceLayout(cf);
    }

    public void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    public String getResourceString(int resId) {
        return getActivity().getString(resId);
    }

    public Drawable getDrawable(int resId) {
        return getActivity().getDrawable(resId);
    }

    @Override
    public void startLoading() {
        LoadingDialogUtils.getInstance().startLoading(getActivity());
    }

    @Override
    public void endLoading() {
        LoadingDialogUtils.getInstance().endLoading();
    }

    /**
     * Also handles a null actionInfo by creating the map instead of clearing it.
     */
    public void clearActionMap() {
        if (actionInfo != null) {
            actionInfo.clear();
        } else {
            actionInfo = new JSONObject();
        }
    }
}
