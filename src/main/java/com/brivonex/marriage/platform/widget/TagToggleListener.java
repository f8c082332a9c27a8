/*
 * Click handler for one tag in a FlowLayout. It toggles the tag in the layout's shared
 * selectedTags list, swaps the TextView background to match, and then notifies the layout's
 * tagSelectionListener if one is set.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;

class TagToggleListener implements View.OnClickListener {
    final FlowLayout layout;
    final String tag;
    final TextView textView;

    TagToggleListener(FlowLayout layout, String tag, TextView textView) {
        this.layout = layout;
        this.tag = tag;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Membership is tested with equals, so two equal tag strings share one selection state.
        if(layout.selectedTags.contains(tag)) {
            textView.setBackgroundResource(R.drawable.find_btn_tag_unselect);
            layout.selectedTags.remove(tag);
        } else {
            textView.setBackgroundResource(R.drawable.find_btn_tag);
            layout.selectedTags.add(tag);
        }

        if(layout.tagSelectionListener != null) {
            layout.tagSelectionListener.onClick();
        }
    }
}
