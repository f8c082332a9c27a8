/*
 * Dismisses the given dialog on any click; MessageDialog attaches it to its cancel button.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class MessageDialogCancelListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageDialogCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
