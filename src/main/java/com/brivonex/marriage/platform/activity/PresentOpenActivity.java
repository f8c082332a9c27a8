/*
 * Shows a popup over a transparent window with the message passed in the "giftNumMsg" intent
 * extra. Its go button opens MePresentActivity and closes the popup, and its close button only
 * closes it.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

public class PresentOpenActivity extends BaseActivity {

    private TextView giftnum;
    private Button gogift;
    private String giftNumMsg;
    private ImageView giftClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_open);
        giftNumMsg = getIntent().getStringExtra("giftNumMsg");
        // Clearing the window background lets the screen underneath show around the popup layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This must run after setContentView and the extra read, because init looks up views in
        // that layout and shows giftNumMsg.
        init();
    }

    private void init() {
        giftClose = ViewLess.$(this, R.id.gift_close);
        giftnum = ViewLess.$(this, R.id.giftnum);
        gogift = ViewLess.$(this, R.id.gogift);

        giftnum.setText(giftNumMsg);

        gogift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PresentOpenActivity.this, MePresentActivity.class));
                // Finishing here keeps the popup from reappearing when the user presses back on
                // the gift screen.
                finish();
            }
        });

        giftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
