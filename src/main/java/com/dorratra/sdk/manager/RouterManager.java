/*
 * Swaps fragments in the host activity's fragment container and remembers the last fragment it
 * committed. Only an AppCompatActivity can host it; for any other activity the constructor logs,
 * and replaceLayout logs and does nothing. clear forgets the current fragment without touching the
 * fragment manager.
 */
package com.dorratra.sdk.manager;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;

public class RouterManager {

    // activity to switch layout
    private AppCompatActivity mAppCompatActivity;
    private Fragment mCurrentFragment;

    public RouterManager(Activity activity){
        if(activity instanceof AppCompatActivity){
            mAppCompatActivity = (AppCompatActivity) activity;
        } else {
            Logger.showLogD("check single activity type error");
        }
    }

    public void clear(){
        mCurrentFragment = null;
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }

    public void replaceLayout(Fragment fragment)
    {
        if (null == mAppCompatActivity) {
            Logger.showLogD("replaceLayout, mAppCompatActivity is null !!!");
            return;
        }

        int fragContainerID = R.id.play_best_fragment_container;
        FragmentManager fragmentManager = mAppCompatActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragContainerID, fragment);

        // commitAllowingStateLoss lets the swap go through even after the activity's state is
        // saved, though the change can then be lost on restore. Because the commit runs later,
        // mCurrentFragment is set before the fragment is attached.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }


}
