package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs once from EditDialog.show's Timer and asks the input method to show the keyboard for that
 * dialog's edit field; it then ends the Timer's thread.
 */
class ShowKeyboardTask extends TimerTask{
    final EditDialog dialog;
    private final Timer timer;
    ShowKeyboardTask(EditDialog dialog, Timer timer) {
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) dialog.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.editText, 0);
        timer.cancel();
    }
};
