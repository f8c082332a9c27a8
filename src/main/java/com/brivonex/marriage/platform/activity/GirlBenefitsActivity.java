/*
 * Shows a promotional overlay that either opens the girls' welfare page in WebViewActivity or
 * closes.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;

public class GirlBenefitsActivity extends BaseActivity {
    private ImageView giftClose;//关闭
    private Button gogift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_benefits);
        // The transparent window background lets the previous screen show around this layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
    }

    private void init(){
        giftClose = ViewLess.$(this, R.id.gift_close);
        gogift = ViewLess.$(this,R.id.gogift);
        gogift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GirlBenefitsActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.getGirlsWelfareUrl());
                startActivity(intent);
                // Finishing after starting the web view removes this overlay from the back stack,
                // so Back from the page does not return to it.
                finish();
            }
        });
        giftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity; nothing is recorded.
                finish();
            }
        });
    }
}
