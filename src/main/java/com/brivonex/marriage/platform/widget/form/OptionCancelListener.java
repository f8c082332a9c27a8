package com.brivonex.marriage.platform.widget.form;

import android.content.DialogInterface;

import com.brivonex.marriage.platform.api.Analytics;

/**
 * Cancel of the membership prompt shown for a members-only field: the field stays unchanged and
 * only the event is logged.
 */
class OptionCancelListener implements DialogInterface.OnCancelListener {
    final FormView formView;

    OptionCancelListener(FormView formView) {
        this.formView = formView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Analytics.onEvent(formView.getContext(), "pay_cancel_result", "source", "search");
    }
}
