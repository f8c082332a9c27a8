/*
 * Builds the update prompt from R.layout.dialog_update and looks up its views once in the
 * constructor, so every setter and getter after that works on those same views. Only the cancel
 * button gets a handler here, and the confirm button does nothing until setConfirmListener is
 * called. The title and message setters come in pairs that write the same views. Once setForced
 * has hidden the cancel button and the ignore row, this class never shows them again.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

/**
 * New-version prompt. Confirm runs the caller's listener (the download); cancel cancels the
 * dialog. Forced mode hides cancel and the ignore box and makes the dialog not cancelable.
 */
public class UpdateDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private View ignoreContainer;
    private CheckBox ignoreCheckBox;
    private Button cancelButton;
    private Button confirmButton;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        titleView = ViewLess.$(this, R.id.title);
        messageView = ViewLess.$(this, R.id.text);
        // setForced hides this container rather than the checkbox itself.
        ignoreContainer = ViewLess.$(this, R.id.ignoreupdata);
        ignoreCheckBox = ViewLess.$(this, R.id.ignore);
        cancelButton = ViewLess.$(this, R.id.cancel);
        confirmButton = ViewLess.$(this, R.id.confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any OnCancelListener the caller set on the
                // dialog also runs.
                cancel();
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * An overload taking String, so a call with a String reaches this method and writes the
     * layout's own title view instead of the window title.
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setMessage(String message) {
        setText(message);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * The dialog never reads this box; callers query isChecked or attach their own listener.
     */
    public CompoundButton getIgnoreCheckBox() {
        return ignoreCheckBox;
    }

    public void setForced() {
        cancelButton.setVisibility(View.GONE);
        ignoreContainer.setVisibility(View.GONE);
        // This blocks the back key, and the next line blocks outside taps; with cancel hidden,
        // only the confirm listener or code can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void forceUpdate() {
        setForced();
    }

    /**
     * Replaces any earlier listener; the dialog does not dismiss itself on confirm, so the
     * listener must do so if that is wanted.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
