package com.brivonex.marriage.platform.activity;

import android.os.Bundle;

/**
 * Started only by ChatActivity.processPresentReceive, which nothing calls. Its extras (present_id,
 * present_from) name a present that no endpoint or layout describes, so the screen closes at once.
 */
public class PresentInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
