/*
 * Builds a dialog with no window title whose body is a list the caller fills: addItem inflates one
 * text row with a label and click handler, and addDivider adds a line one pixel high. Rows appear
 * in call order.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

public class ListDialog extends BaseDialog {

	private TextView title;

	private LinearLayout contentLayout;

	@SuppressWarnings("unused")
	private Button confirmButton;

	public ListDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_list);

		title = ViewLess.$(this, R.id.title);
		contentLayout = ViewLess.$(this, R.id.content);
		confirmButton = ViewLess.$(this, R.id.confim);
	}

	public void addItem(String label, View.OnClickListener listener) {
		// No parent is passed, so the row's own root layout attributes are dropped and the list
		// applies its defaults. A click runs only the given listener and does not dismiss the
		// dialog.
		TextView item = (TextView) LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_list_item, null);
		item.setText(label);
		item.setOnClickListener(listener);
		contentLayout.addView(item);
	}

	public void addDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(getContext().getResources().getColor(
				R.color.wheel_line_border));
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		contentLayout.addView(divider);
	}
}
