/*
 * Voice-recording indicator shown as a 200dp square dialog on a transparent background. Callers
 * switch it between a normal state and a cancel state through setRecordState or its wrappers. They
 * feed volume levels through setVolumeLevel, which posts a VoiceLevelRunnable to the volume image
 * view. Every state change also shows the dialog, and show() reapplies the window size and
 * background.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

public class RecordingDialog extends Dialog {

    private View stateNormalView;
    private ImageView cancelIconView;
    /**
     * This view is package-private so VoiceLevelRunnable can swap its image.
     */
    ImageView volumeView;
    private TextView textView;

    public RecordingDialog(Context context) {
        this(context, R.style.Theme_LoadingDialog);
        initViews();
    }

    public RecordingDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_recording);

        stateNormalView = ViewLess.$(this, R.id.state_normal);
        cancelIconView = ViewLess.$(this, R.id.state_cancel);
        volumeView = ViewLess.$(this, R.id.volume_level);
        textView = ViewLess.$(this, R.id.text);
    }

    /**
     * Posting to the view runs the image change on the UI thread, so this can be called from
     * another thread.
     */
    public void setVolumeLevel(int level) {
        volumeView.post(new VoiceLevelRunnable(this, level));
    }

    // state: 0 正常录音, 1 取消录音
    public void setRecordState(int state) {
        // A state other than 0 or 1 changes no view, but the dialog is still shown below.
        if(0 == state) {
            stateNormalView.setVisibility(View.VISIBLE);
            cancelIconView.setVisibility(View.GONE);
            textView.setText("\u624b\u6307\u4e0a\u6ed1\u53ef\u53d6\u6d88\u5f55\u97f3");
            textView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        } else if(1 == state) {
            stateNormalView.setVisibility(View.GONE);
            cancelIconView.setVisibility(View.VISIBLE);
            textView.setText("\u677e\u5f00\u624b\u6307\u53ef\u53d6\u6d88\u5f55\u97f3");
            textView.setBackgroundColor(Color.parseColor("#9E0000"));
        }
        this.show();
    }

    public void setVoiceLevel(int level) {
        setVolumeLevel(level);
    }

    public void setState(int state) {
        setRecordState(state);
    }

    public void showRecordingDialog() {
        setRecordState(0);
    }

    public void recording() {
        // recording and wantToCancel only update a dialog that is already visible, whereas
        // showRecordingDialog also opens it.
        if (isShowing()) {
            setRecordState(0);
        }
    }

    public void wantToCancel() {
        if (isShowing()) {
            setRecordState(1);
        }
    }

    public void tooShort() {
        // Only shows a toast; the dialog is neither updated nor dismissed.
        ToastLess.$(getContext(), "录音时间太短");
    }

    @Override
    public void show() {
        super.show();

        // These settings are applied after super.show(), and the 200dp width and height replace
        // whatever the theme sets.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayLess.$dp2px(200);
        lp.height = DisplayLess.$dp2px(200);
        getWindow().setAttributes(lp);
    }
}
