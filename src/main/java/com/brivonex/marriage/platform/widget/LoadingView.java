/*
 * Vertical, centred LinearLayout that inflates app_list_loading into itself. It keeps the text
 * view so setLoadingText can change the message. Both constructors share init.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

/**
 * A spinner with a line of text, shown while a list loads.
 */
public class LoadingView extends LinearLayout {

    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.app_list_loading, this);
        textView = ViewLess.$(this, R.id.text);
    }

    public void setLoadingText(String text) {
        // Unlike LoadingDialog.setMessage, empty text leaves the view visible; only the text
        // changes.
        textView.setText(text);
    }
}
