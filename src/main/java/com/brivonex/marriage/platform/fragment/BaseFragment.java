/*
 * Gives subclasses short helpers that act on the host activity: analytics events, toasts, a lazily
 * made loading dialog and a pull header view. The dialog must be made with initLoadingDialog
 * before show and cancel do anything.
 */
package com.brivonex.marriage.platform.fragment;

import android.support.v4.app.Fragment;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.Analytics;
import com.brivonex.marriage.platform.widget.LoadingDialog;
import com.brivonex.marriage.platform.widget.PullHeaderView;

/**
 * Base of the app's fragments: BaseActivity's event, toast, loading dialog and pull header helpers
 * on the host activity.
 */
public class BaseFragment extends Fragment {

    protected PullHeaderView listViewPullHeader;

    protected LoadingDialog loadingDialog;

    protected void event(String eventId) {
        Analytics.onEvent(getActivity(), eventId);
    }

    protected void event(String eventId, String key, String value) {
        Analytics.onEvent(getActivity(), eventId, key, value);
    }

    protected void toast(String text) {
        ToastLess.$(getActivity(), text);
    }

    protected String getStringByIds(int... ids) {
        // Joins the strings in order, e.g. ids for "A" and "B" give "AB"; no ids give "".
        StringBuffer res = new StringBuffer();
        for (int id : ids) {
            res.append(getString(id));
        }
        return res.toString();
    }

    /**
     * Type 1 shows the given text and type 2 a generic load failure, as in BaseActivity.
     */
    protected void errorToast(int type, String errorText) {
        // Any type other than 1 or 2 shows nothing.
        if (type == 1) {
            toast(errorText);
        } else if (type == 2) {
            toast(getString(R.string.load_data_faiture));
        }
    }

    protected void initLoadingDialog() {
        // Built once per fragment and kept; touches outside do not close it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected void showLoadingDialog(String title) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(title);
        }
        // Shows only if the dialog exists, is not already up and the activity is present and not
        // finishing.
        if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void initListViewPullHeader() {
        // Made once on first call; later calls keep the same view.
        if (listViewPullHeader == null) {
            listViewPullHeader = new PullHeaderView(getActivity());
        }
    }
}
