/*
 * Base screen that reports each resume and pause to two statistics agents, passes named events to
 * Analytics, and holds an optional header, pull header and loading dialog for subclasses. The
 * dialog is created only by initLoadingDialog, and every show and dismiss helper checks it for
 * null, so a subclass that never calls initLoadingDialog gets no dialog and no error. The
 * remaining helpers build strings and toasts from resources and hide the soft keyboard.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.Analytics;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.brivonex.marriage.platform.widget.LoadingDialog;
import com.brivonex.marriage.platform.widget.PullHeaderView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set only by the initHeaderView overloads and null until one of them runs.
     */
    protected HeaderView headerView;

    protected PullHeaderView listViewPullHeader;

    protected LoadingDialog loadingDialog;

    /**
     * Resume and pause are reported in pairs so the agents can time each visit to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    protected void event(String eventId) {
        Analytics.onEvent(this, eventId);
    }

    protected void event(String eventId, String key, String value) {
        Analytics.onEvent(this, eventId, key, value);
    }

    /**
     * keyValues holds key, value pairs.
     */
    protected void event(String eventId, String[] keyValues) {
        // Each pair is sent as its own event call. An odd trailing key is dropped; for example, a
        // length of 5 sends pairs (0,1) and (2,3) and ignores index 4.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Analytics.onEvent(this, eventId, keyValues[i], keyValues[i + 1]);
        }
    }

    protected void initHeaderView(int title_id, boolean is_show_back) {
        initHeaderView(getString(title_id), is_show_back);
    }

    protected void initHeaderView(String title, boolean is_show_back) {
        // The layout set by the subclass must contain a view with the id header.
        headerView = ViewLess.$(this, R.id.header);
        headerView.setTitle(title);
        headerView.showBack(is_show_back);
    }

    /**
     * Leaves the back button as the layout defines it.
     */
    protected void initHeaderView(String title ) {
        headerView = ViewLess.$(this, R.id.header);
        headerView.setTitle(title);
    }

    protected void initLoadingDialog() {
        // Calling this again keeps the existing dialog, and touches outside the dialog do not
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected void showLoadingDialog() {
        // Unlike the titled overload, this one does not check whether the activity is finishing.
        if (loadingDialog!=null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialog(String title) {
        if (loadingDialog!=null) {
            // The message is updated even when the dialog is already showing, so a visible dialog
            // can change its text.
            loadingDialog.setMessage(title);
        }
        // Showing is skipped once the activity is finishing.
        if (loadingDialog!=null && !loadingDialog.isShowing()  &&  ! isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only a dialog that is showing is dismissed; dismissLoadingDialog and hideLoadingDialog both
     * delegate here.
     */
    protected void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoadingDialog() {
        cancelLoadingDialog();
    }

    protected void hideLoadingDialog() {
        cancelLoadingDialog();
    }

    protected void editHideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to use, so the keyboard is left as it
        // is.
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void initListViewPullHeader() {
        if (listViewPullHeader == null) {
            listViewPullHeader = new PullHeaderView(this);
        }
    }

    protected  void  toast(String text){
        ToastLess.$(this,text);
    }

    /**
     * Joins the resource strings in argument order with no separator; with no ids it returns an
     * empty string.
     */
    protected String getStringByIds(int... ids) {
        StringBuffer res = new StringBuffer();
        for (int id : ids) {
            res.append(getString(id));
        }
        return res.toString();
    }

    /**
     * Type 1 shows the given text and type 2 shows a fixed load-failure string; any other type
     * shows nothing.
     */
    protected void errorToast(int type, String errorText) {
        if (type == 1) {
            toast(errorText);
        } else if (type == 2) {
            toast(getString(R.string.load_data_faiture));
        }
    }

    /**
     * Same as above, except that type 2 shows the caller's network text.
     */
    protected void errorToast(int type, String errorText,String network) {
        if (type == 1) {
            toast(errorText);
        } else if (type == 2) {
            toast(network);
        }
    }


}
