/*
 * Base for login-flow pages that run a second, login-specific presenter (mNPresenter) in place of
 * the inherited mPresenter. It wires the shared title-bar back and close icons and routes named
 * actions to new pages. init runs the base init, which calls createPresenter, and then initialises
 * mNPresenter, so createPresenter has to assign it. Both title icons call backClick, which
 * defaults to the base backPress. Both icons are hidden while the stored page list holds one page
 * or fewer.
 */
package com.dorratra.sdk.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.BaseLoginView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.presenter.BaseLoginPresenter;

public abstract class BaseLoginFragment<V extends BaseLoginView, NP extends BaseLoginPresenter<V>> extends BaseFragment implements BaseLoginView{

    protected ImageView mBackImageView, mCloseImageView;

    /**
     * Login presenter. It is not null-checked in init, unlike in onActivityResult and onDestroy.
     */
    protected NP mNPresenter;

    @Override
    public void init() {
        super.init();
        mNPresenter.init(getActivity());
    }

    @Override
    public boolean initPresenter() {
        // False keeps the base class from initialising or destroying mPresenter; mNPresenter is
        // handled by this class instead.
        return false;
    }

    @Override
    public void initView(View view) {
        mBackImageView = view.findViewById(R.id.play_best_common_page_title_back_image);
        mCloseImageView = view.findViewById(R.id.play_best_common_page_title_close_image);

        // INVISIBLE rather than GONE, so the icon keeps its space in the title bar.
        if (mBackImageView != null && !showBackImage()) {
            mBackImageView.setVisibility(View.INVISIBLE);
        }
        if (mBackImageView != null) {
            mBackImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backClick();
                }
            });
        }
        if (mCloseImageView != null && !showCloseImage()) {
            mCloseImageView.setVisibility(View.INVISIBLE);
        }
        // Close does the same as back. Both go through backClick, which subclasses can override.
        if (mCloseImageView != null) {
            mCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backClick();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to both presenters, each only when it is present.
        if (mNPresenter != null) {
            mNPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNPresenter != null) {
            mNPresenter.onDestroy();
        }
    }

    public boolean showBackImage() {
        // Example: with one stored page size is 1 and the icon is hidden; with two stored pages it
        // is shown.
        return SdkManager.getInstance().getFragmentList().size() > 1;
    }

    public boolean showCloseImage() {
        return SdkManager.getInstance().getFragmentList().size() > 1;
    }


    public void backClick() {
        backPress();
    }

    @Override
    public void toNextPage(String action) {
        Fragment cf = null;
        Fragment nf = null;
        // Each known action stores a page to return to and shows a new one; any other action does
        // nothing. For "more" the stored page is a new MainLoginFragment rather than the current
        // one, so backPress from there lands on the main login page.
        if (action.equals("main")) {
            cf = SdkManager.getInstance().getRouterManager().getCurrentFragment();
            nf = new MainLoginFragment();
        } else if (action.equals("ap")) {
            cf = SdkManager.getInstance().getRouterManager().getCurrentFragment();
            nf = new EmailWithPwdLoginFragment();
        } else if (action.equals("more")) {
            cf = new MainLoginFragment();
            nf = new MoreLoginFragment();
        } else if (action.equals("code")) {
            cf = SdkManager.getInstance().getRouterManager().getCurrentFragment();
            nf = new PreambleCodeFragment();
        } else {
            return;
        }
        jumpToNextFragment(cf, nf);
    }
}
