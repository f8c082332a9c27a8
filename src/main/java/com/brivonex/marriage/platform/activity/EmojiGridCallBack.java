/*
 * Binds one emoji icon to each grid cell, taking the image resource from the group list by
 * position.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.emoji.EmojiItem;

import java.util.List;

class EmojiGridCallBack implements AdapterLess.CallBack<EmojiItem> {

    final ChatActivity activity;
    /**
     * Untyped list of EmojiItem entries for one group; each item is cast when it is read.
     */
    final List emojiGroup;

    EmojiGridCallBack(ChatActivity activity, List emojiGroup) {
        this.activity = activity;
        this.emojiGroup = emojiGroup;
    }

    @Override
    public View getView(int position, View convertView, AdapterLess.ViewHolder viewHolder, EmojiItem emoji) {
        ImageView icon = viewHolder.$view(convertView, R.id.emoji_icon);
        // The icon comes from emojiGroup.get(position) rather than the emoji argument, so this
        // list must line up with the adapter's data position for position.
        icon.setImageResource(((EmojiItem) emojiGroup.get(position)).getResId());
        return convertView;
    }
}
