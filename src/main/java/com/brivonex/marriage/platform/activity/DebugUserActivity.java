/*
 * Shows the session user's id, token and stored record as one block of text. The text is filled
 * once in onCreate, so a session change shows only after the screen is opened again.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.webservices.JsonRequest;

/**
 * Debug menu: the session user's id, token and stored record, read only.
 */
public class DebugUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_user);
        initHeaderView(R.string.title_activity_debug_user, true);
        TextView contentView = ViewLess.$(this, R.id.content);
        // The record is written as JSON with the shared Gson from JsonRequest, and blank lines
        // separate the three parts.
        contentView.setText("id: " + UserSession.getUserId() + "\n\ntoken: " + UserSession.getToken()
                + "\n\nuser: " + JsonRequest.GSON.toJson(UserSession.getUser(true)));
    }
}
