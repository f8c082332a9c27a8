/*
 * Dismisses the given dialog on any click; OpenVipDialog attaches it to its cancel button.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class OpenVipDialogCancelListener implements View.OnClickListener {
	final OpenVipDialog dialog;

	OpenVipDialogCancelListener(OpenVipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
