/*
 * Logs the confirm event, opens WebViewActivity with the privilege page URL in the "url" extra
 * through the field's context, and closes the prompt.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.Analytics;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.widget.OpenVipDialog;

/**
 * Confirm of the membership prompt shown for a members-only field: opens the VIP pay page and
 * closes the prompt.
 */
class OptionDialogListener implements View.OnClickListener {
    final FormView formView;
    final OpenVipDialog dialog;

    OptionDialogListener(FormView formView, OpenVipDialog dialog) {
        this.formView = formView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = formView.getContext();
        Analytics.onEvent(context, "pay_confirm_result", "source", "search");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", ApiUrls.getPrivilegeInfoUrl(1));
        context.startActivity(intent);
        // dismiss() does not run the dialog's OnCancelListener, so the cancel event is not also
        // logged on confirm.
        dialog.dismiss();
    }
}
