/*
 * Adds a selectable mode to ProfileFlowLayout. setData builds one centred 14sp TextView per tag,
 * with a TagToggleListener for each, and records preselected tags in the inherited selectedTags.
 * setItems only forwards to the inherited read-only setTags.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;

import java.util.Arrays;
import java.util.List;

/**
 * Tag cloud. setTags/setItems show tags read-only (ProfileFlowLayout's rows and line limit);
 * setData shows selectable tags whose selection getSelectTag returns joined with "-".
 */
public class FlowLayout extends ProfileFlowLayout {

    TagSelectionListener tagSelectionListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> tags, boolean selectable, int textSize, int maxLines, Context context) {
        setTags(tags, selectable, textSize, maxLines, context);
    }

    /**
     * Selectable tags; selectedJoined ("a-b-c" or "") preselects the tags it names.
     */
    public void setData(List<String> tags, String selectedJoined, TagSelectionListener listener, Context context) {
        // Clearing the views and the selection first makes each call replace the previous set. A
        // null list leaves the layout empty, with the new listener already stored.
        removeAllViews();
        selectedTags.clear();
        tagSelectionListener = listener;
        if (tags == null) {
            return;
        }
        // Example: "a-b" preselects the tags "a" and "b". An empty or null string preselects none.
        List<String> preselected = TextUtils.isEmpty(selectedJoined)
                ? Arrays.<String>asList() : Arrays.asList(selectedJoined.split("-"));
        for (String tag : tags) {
            TextView tagView = new TextView(context);
            MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayLess.$dp2px(5), DisplayLess.$dp2px(2), DisplayLess.$dp2px(5), DisplayLess.$dp2px(2));
            tagView.setLayoutParams(layoutParams);
            tagView.setText(tag);
            tagView.setTextSize(14);
            tagView.setGravity(Gravity.CENTER);
            // Checking selectedTags keeps a tag listed twice from being selected twice, so its
            // second view is drawn unselected.
            if (preselected.contains(tag) && !selectedTags.contains(tag)) {
                selectedTags.add(tag);
                tagView.setBackgroundResource(R.drawable.find_btn_tag);
            } else {
                tagView.setBackgroundResource(R.drawable.find_btn_tag_unselect);
            }
            tagView.setOnClickListener(new TagToggleListener(this, tag, tagView));
            addView(tagView);
        }
    }
}
