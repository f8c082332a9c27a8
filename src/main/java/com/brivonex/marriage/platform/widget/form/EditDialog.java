/*
 * Shows a text editor with a title and a confirm button. Callers seed it with setText, cap it with
 * setMaxLength and read getText in their confirm listener. show hands a ShowKeyboardTask to a
 * Timer so the keyboard is requested half a second later.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.BaseDialog;

import java.util.Timer;

public class EditDialog extends BaseDialog {

    private TextView titleView;
    /**
     * Left package-private so ShowKeyboardTask can reach the field and request the keyboard for
     * it.
     */
    EditText editText;
    private Button confirmButton;
    private Context context;

    public EditDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The keyboard is requested 500 ms after show, once the dialog has been asked to display. The
     * Timer fires the task only once, and the task then cancels it.
     */
    @Override
    public void show() {
        super.show();
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this, timer), 500);
    }

    private void initView(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_edit);

        titleView = (TextView) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edit);
        confirmButton = (Button) findViewById(R.id.confim);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        Editable editable = editText.getText();
        // Moves the cursor to the end of the seeded text so typing continues after it.
        Selection.setSelection(editable, editable.length());
    }

    public void setMaxLength(int length) {
        // setFilters replaces any filters already on the field with this single length limit,
        // counted in characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return editText;
    }
}
