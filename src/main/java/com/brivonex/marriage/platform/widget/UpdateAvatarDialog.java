/*
 * Two-button prompt dialog with a title and message text. Its cancel button dismisses through
 * UpdateAvatarCancelListener, while the confirm button has no handler until setConfirmListener is
 * called. The text setters let callers relabel every part after construction.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;

public class UpdateAvatarDialog extends BaseDialog {

    private TextView titleView;
    private TextView textView;
    private Button cancelButton;
    private Button confirmButton;

    public UpdateAvatarDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_avatar);

        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        cancelButton = (Button) findViewById(R.id.cancel);
        confirmButton = (Button) findViewById(R.id.confim);

        cancelButton.setOnClickListener(new UpdateAvatarCancelListener(this));
    }

    /**
     * The given listener replaces any earlier one and does not dismiss the dialog by itself; it
     * must call dismiss if the dialog should close.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }
}
