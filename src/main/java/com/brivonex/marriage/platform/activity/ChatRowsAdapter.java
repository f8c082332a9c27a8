package com.brivonex.marriage.platform.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The chat list adapter of the older code generation, whose row listeners are ChatRowClickListener
 * and its siblings. The live ChatActivity builds its rows through AdapterLess; this one
 * answers from that adapter, so the row listeners the live rows lack (tap on a locked letter, long
 * press) read the same rows.
 */
class ChatRowsAdapter extends BaseAdapter {
    final ChatActivity activity;

    ChatRowsAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return activity.adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return activity.adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return activity.adapter.getView(position, convertView, parent);
    }
}
