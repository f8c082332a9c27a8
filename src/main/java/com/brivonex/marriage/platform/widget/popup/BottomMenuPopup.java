/*
 * A PopupWindow in two modes chosen by the constructor. The list constructor builds its rows in
 * code over a divider-coloured background, so the gaps between rows show as lines; an item's
 * action runs and the popup then closes, while an item with only a click listener leaves closing
 * to that listener. The Context-only constructor inflates a fixed layout; setmClickListener wires
 * that layout's three ids and restores the window alpha that callers lower with backgroundAlpha.
 * Both modes share init for size, focus and outside-touch handling.
 */
package com.brivonex.marriage.platform.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;

import java.util.List;

/**
 * Menu popup. Built with items it is a full-width bottom sheet with one row per item and a
 * cancel row; built with only a Context it is the chat header's fixed drop-down (ids menu_1 =
 * view profile, menu_2 = block or unblock, menu_3 = report) reporting clicks to a MenuClickListener.
 * Tapping outside or back dismisses it.
 */
public class BottomMenuPopup extends PopupWindow {

    public interface MenuClickListener {
        void onClick(View v);
    }

    private Context context;

    public BottomMenuPopup(Context context, List<BottomMenuItem> items) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // This colour only shows through the top margins from rowParams: a 1 px line between rows
        // and a wider band above the cancel row.
        content.setBackgroundColor(context.getResources().getColor(R.color.list_divider));

        for (BottomMenuItem item : items) {
            TextView row = newRow(item.getText());
            // 0 means no colour was given, so the row keeps the menu text colour newRow set.
            if (item.getTextColor() != 0) {
                row.setTextColor(item.getTextColor());
            }
            row.setOnClickListener(new ItemClickListener(item));
            content.addView(row, rowParams(1));
        }
        TextView cancel = newRow("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel row is set apart by a 6 dp gap instead of the 1 px line, and it only
        // dismisses.
        content.addView(cancel, rowParams(DisplayLess.$dp2px(6)));

        init(content, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BottomMenuPopup(Context context) {
        super(context);
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.edit_delete_pop, null);
        init(content, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(View content, int width) {
        setContentView(content);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key; with outside touch on and a background
        // drawable set, a touch outside closes it. The drawable is transparent, so it adds nothing
        // visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView newRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(context.getResources().getColor(R.color.menu_item_text_color));
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private LinearLayout.LayoutParams rowParams(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayLess.$dp2px(50));
        lp.topMargin = topMargin;
        return lp;
    }

    /**
     * Sends clicks on menu_1, menu_2 and menu_3 to the listener; when the popup closes any other
     * way the activity's window alpha is restored.
     */
    public void setmClickListener(final MenuClickListener listener, final Activity activity) {
        // One listener serves all three ids and receives the tapped view, so the caller can tell
        // the entries apart by its id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        getContentView().findViewById(R.id.menu_1).setOnClickListener(click);
        getContentView().findViewById(R.id.menu_2).setOnClickListener(click);
        getContentView().findViewById(R.id.menu_3).setOnClickListener(click);
        // This replaces any dismiss listener set before and puts the window alpha back to 1
        // however the popup closes, so a dim does not outlast it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    /** Dims (alpha below 1) or restores (1) the activity window behind the popup. */
    public void backgroundAlpha(Activity activity, float alpha) {
        // The window's attributes are changed in place and then written back with setAttributes,
        // which applies the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private class ItemClickListener implements View.OnClickListener {
        private final BottomMenuItem item;

        ItemClickListener(BottomMenuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // An action takes precedence: it runs, then the popup closes. With no action the click
            // listener gets the row view and the popup stays open unless it dismisses it; an item
            // with neither does nothing.
            if (item.getAction() != null) {
                item.getAction().run();
                dismiss();
            } else if (item.getClickListener() != null) {
                item.getClickListener().onClick(v);
            }
        }
    }
}
