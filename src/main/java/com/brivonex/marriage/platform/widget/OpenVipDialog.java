/*
 * Shows a title, a message, and cancel and confirm buttons with editable labels; cancel dismisses
 * the dialog. The confirm handler can be a plain click listener or either nested callback
 * interface, which the overloads wrap into a click listener. Each call replaces the previous
 * handler.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;

public class OpenVipDialog extends BaseDialog {
	public interface ClickConfirmListener {
		void execute();
	}

	public interface OnConfirmListener {
		void onClick();
	}

	private TextView titleView;
	private TextView messageView;

	private Button cancelButton;
	private Button confirmButton;

	public OpenVipDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_open_vip);

		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.text);

		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confim);

		cancelButton.setOnClickListener(new OpenVipDialogCancelListener(this));
	}

	public void setMessage(String message) {

		// the locked-image marker is replaced by the unlock hint
		if("system_chat_img_unlock.png".equals(message)){
			message = "\u56fe\u7247\u88ab\u9501\u5b9a\uff0c\u8bf7\u5f00\u901a\u5199\u4fe1\u5305\u6708\u670d\u52a1\u540e\u5373\u53ef\u89e3\u9501\u67e5\u770b\uff01";
		}
		messageView.setText(message);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * The callback is read only at click time, so a null one fails then rather than here.
	 */
	public void setConfirmListener(final ClickConfirmListener listener) {
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.execute();
			}
		});
	}

	public void setConfirmListener(final OnConfirmListener listener) {
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	/**
	 * Same as setTitle(String), which takes a String and so does not go through Dialog.setTitle.
	 */
	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setDialogMessage(String message) {
		setMessage(message);
	}
}
