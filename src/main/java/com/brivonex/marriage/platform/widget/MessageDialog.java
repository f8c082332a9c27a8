/*
 * Shows a title and message with cancel and confirm buttons. Cancel dismisses the dialog, while
 * confirm does nothing until setConfirmListener gives it a handler, which has to dismiss the
 * dialog itself.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;

public class MessageDialog extends BaseDialog {
	private TextView titleView;
	private TextView messageView;

	private Button cancelButton;
	private Button confirmButton;

	public MessageDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);

		// These lookups must come after setContentView, which supplies the views.
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.log);

		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confim);

		cancelButton.setOnClickListener(new MessageDialogCancelListener(this));
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle and writes to the
	 * layout's title view.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}
}
