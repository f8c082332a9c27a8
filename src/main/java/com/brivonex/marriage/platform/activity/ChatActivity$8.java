package com.brivonex.marriage.platform.activity;

import android.widget.BaseAdapter;

/**
 * The chat list adapter of the older code generation, whose row listeners are the
 * ChatActivity$8$N classes. The live ChatActivity builds its rows through AdapterLess instead,
 * so nothing creates this adapter.
 */
abstract class ChatActivity$8 extends BaseAdapter {
    final ChatActivity this$0;

    ChatActivity$8(ChatActivity activity) {
        this.this$0 = activity;
    }
}
