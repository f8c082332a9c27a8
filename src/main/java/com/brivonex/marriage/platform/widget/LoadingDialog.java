/*
 * BaseDialog whose content is dialog_loading. setMessage sets the text and hides the text view
 * when the message is null or empty, leaving the spinner alone.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

/**
 * A spinner with a message. The message may change while the dialog shows.
 */
public class LoadingDialog extends BaseDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        messageView = ViewLess.$(this, R.id.text);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingText(String text) {
        // Forwards to setMessage, so empty text also hides the view.
        setMessage(text);
    }
}
