/*
 * Vertical, centred LinearLayout that inflates app_list_empty into itself. It keeps the empty_text
 * view so the message can be changed later. Both constructors run the same init.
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
 * Empty-list placeholder: an icon over a line of text. Used as a ListView's empty view.
 */
public class EmptyView extends LinearLayout {

    private TextView textView;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.app_list_empty, this);
        textView = ViewLess.$(this, R.id.empty_text);
    }

    public void setEmptyText(int resId) {
        // Takes a string resource id, not raw text. The rest of the inflated layout is left as it
        // is.
        textView.setText(resId);
    }
}
