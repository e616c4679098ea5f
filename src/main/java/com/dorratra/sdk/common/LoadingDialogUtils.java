/*
 * Keeps one shared loading dialog tied to the activity it was built for. startLoading rebuilds the
 * dialog whenever a different activity is passed, because a dialog must belong to its own
 * activity's window. Every show and dismiss first checks that the stored activity exists and is
 * not finishing.
 */
package com.dorratra.sdk.common;

import android.app.Activity;

import com.dorratra.sdk.view.widget.LoadingDailog;

public class LoadingDialogUtils {

    public static class InitToolsHolder {
        public static final LoadingDialogUtils instance = new LoadingDialogUtils();

        public static LoadingDialogUtils get() {
            return InitToolsHolder.instance;
        }
    }

    public static LoadingDialogUtils getInstance(){
        return InitToolsHolder.get();
    }

    /**
     * The dialog and the activity it was created with. createLoading replaces them together.
     */
    protected LoadingDailog loadingDailog;
    private Activity activity;

    public void createLoading(Activity activity){
        // A null activity keeps the earlier dialog and activity as they are.
        if(activity == null){
            return;
        }
        this.activity = activity;
        loadingDailog = new LoadingDailog(activity);
        loadingDailog.setCancelable(false);
        loadingDailog.setTransparent(false);
        loadingDailog.setCancelOutside(false);
    }
    public void endLoading(){
        // Does nothing unless the dialog is showing and its activity is still alive.
        if(loadingDailog != null && loadingDailog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                loadingDailog.dismiss();
            }
        }
    }
    public void finishActivity(){
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
    public void showLoadingMessage(){
        if(loadingDailog != null && loadingDailog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                loadingDailog.showLoadingMessage();
            }
        }
    }
    public void startLoading(Activity activity){
        Logger.showLogD("startLoading: " + activity);
        // Example: after startLoading(A), a call to startLoading(B) builds a fresh dialog for B,
        // and a repeated call to startLoading(A) reuses the existing one.
        if (loadingDailog == null || this.activity != activity){
            createLoading(activity);
        }
        this.activity = activity;
        // A dialog that is already showing is not shown again, so repeated calls do not stack
        // dialogs.
        if (loadingDailog != null && !loadingDailog.isShowing()){
            if (activity != null && !activity.isFinishing()) {
                loadingDailog.show();
            }
        }
    }
}
