/*
 * Shows the user's verification status screen. On creation it fetches the auth list from
 * ApiUrls.getUserAuthListUrl() through a RoboSpice manager, and on a code-200 reply setDataView
 * restyles the phone, avatar and profile buttons, their icons and the rating bars. Each button
 * opens a separate verification screen. The header-photo screen posts an UpdateAuthEvent when it
 * succeeds, and onEvent turns that into a fresh fetch. EventBus registration lasts from onCreate
 * to onDestroy, while the SpiceManager is started in onStart and asked to stop in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.CertificationJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * 诚信认证
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    private Button identity_card_certification; //身份证认证
    private Button phone_certification;     //手机认证
    private Button avatar_certification;    //头像认证
    private Button pp_certification;        //个人资料完善
    private RatingBar credit_level_ratingBar;
    private RatingBar idcard_pass_ratingBar;
    private RatingBar phone_pass_ratingBar;
    private RatingBar img_pass_ratingBar;
    private RatingBar info_ratingBar;
    /**
     * Reused by every navigation branch; it only holds the last Intent built in onClick.
     */
    private Intent intent;
    /**
     * Bound to HttpClientSpiceService and shared by every fetch on this screen; its lifetime
     * follows onStart and onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    private ImageView identity_card_imgv;
    private ImageView phone_imgv;
    private ImageView avatar_imgv;
    private ImageView pp_imgv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initHeaderView(getResources().getString(R.string.integrity_certification),true);
        // Registered here and unregistered only in onDestroy, so an UpdateAuthEvent posted while a
        // verification screen sits on top still reaches this instance.
        EventBus.getDefault().register(this);
        initLoadingDialog();
        initView();
        setEvent();
        // initView and setEvent must run before the fetch, because setDataView writes to the bound
        // view fields when the reply arrives.
        requestNetworkData();
    }

    private void initView() {
        // Binds every button, rating bar and status icon that setDataView later restyles; a
        // missing id in the layout would make those calls fail.
        identity_card_certification = ViewLess.$(this, R.id.identity_card_certification);
        phone_certification = ViewLess.$(this, R.id.phone_certification);
        avatar_certification = ViewLess.$(this, R.id.avatar_certification);
        pp_certification = ViewLess.$(this, R.id.pp_certification);
        credit_level_ratingBar = ViewLess.$(this, R.id.credit_level_ratingBar);
        info_ratingBar = ViewLess.$(this, R.id.info_ratingBar);
        idcard_pass_ratingBar = ViewLess.$(this, R.id.idcard_pass_ratingBar);
        phone_pass_ratingBar = ViewLess.$(this, R.id.phone_pass_ratingBar);
        img_pass_ratingBar = ViewLess.$(this, R.id.img_pass_ratingBar);
        identity_card_imgv = ViewLess.$(this,R.id.identity_card_imgv);
        phone_imgv = ViewLess.$(this,R.id.phone_imgv);
        avatar_imgv = ViewLess.$(this,R.id.avatar_imgv);
        pp_imgv = ViewLess.$(this,R.id.pp_imgv);
    }

    /**
     * EventBus finds this handler by its name and event type; it re-runs the same fetch so
     * statuses reflect a verification that was just submitted.
     */
    public void onEvent(UpdateAuthEvent event) {
        requestNetworkData();
    }

    @Override
    public void onStart() {
        // Started before super.onStart and paired with shouldStop in onStop.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The isStarted check keeps shouldStop from running on a manager that was never started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    private void setEvent() {
        identity_card_certification.setOnClickListener(this);
        phone_certification.setOnClickListener(this);
        avatar_certification.setOnClickListener(this);
        pp_certification.setOnClickListener(this);
    }

    /**
     * Dispatches by view id to one of four screens; the identity, phone and profile branches first
     * pass a tag string to event(), and the avatar branch passes none.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.identity_card_certification) {
            event("me_credit_item_id");
            //身份证认证
            intent = new Intent(this, CertificationIDActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.phone_certification) {
            event("me_credit_item_phone");
            //手机认证
            intent = new Intent(this, CertificationPhoneActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.avatar_certification) {
            //头像认证
            intent = new Intent(this, CertificationHeaderPhotoActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.pp_certification) {
            event("me_credit_item_person");
            //个人资料完善
            intent = new Intent(this, MeEditActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the loading dialog and dismisses it in both callbacks; a reply that is null or carries
     * a code other than 200 leaves the views as they were, with no message.
     */
    private void requestNetworkData() {
        showLoadingDialog(getResources().getString(R.string.loading));
        JsonRequest<CertificationJson> jreq = new JsonRequest<>(CertificationJson.class);
        jreq.setUrl(ApiUrls.getUserAuthListUrl());
        spiceManager.execute(jreq, new RequestListener<CertificationJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(CertificationJson certificationJson) {
                cancelLoadingDialog();
                // Only a non-null reply with code 200 reaches setDataView, which reads getResult()
                // without checking it.
                if (certificationJson != null && certificationJson.getCode() == 200) {
                    setDataView(certificationJson);
                }
            }
        });
    }

    /**
     * Maps the server result onto the UI. Phone and avatar follow one rule on their pass value: 0
     * enables the button with the certification text, 2 disables it with the in-progress text and
     * keeps the unpassed icon, and any other value disables it, shows the already-certified text,
     * switches to the passed icon and fills that item's rating bar.
     */
    public void setDataView(CertificationJson certificationJson) {
        //信用等级
        credit_level_ratingBar.setRating(certificationJson.getResult().getCredit_level());
        //手机认证

        if (certificationJson.getResult().getPhone_pass() == 0) {
            // Pass value 0 is the only state in which the phone button stays clickable and leads
            // to CertificationPhoneActivity.
            phone_certification.setText(getResources().getString(R.string.certification));
            phone_certification.setTextColor(Color.WHITE);
            phone_certification.setBackgroundResource(R.drawable.bg_btn);
            phone_certification.setEnabled(true);
            phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone_no);
        } else if (certificationJson.getResult().getPhone_pass() == 2) {
            // Value 2 shows the in-progress text but keeps the same unpassed icon as value 0.
            phone_certification.setText(getResources().getString(R.string.certificationing));
            phone_certification.setTextColor(0xff9e9e9e);
            phone_certification.setEnabled(false);
            phone_certification.setBackgroundResource(R.drawable.trans);
            phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone_no);
        } else {
            // Any value other than 0 or 2 lands here; for example 1 gives the passed state and
            // sets the phone bar to 1.
            phone_certification.setEnabled(false);
            phone_certification.setBackgroundResource(R.drawable.trans);
            phone_certification.setText(getResources().getString(R.string.already_certification));
            phone_pass_ratingBar.setRating(1);
            phone_certification.setTextColor(0xff9e9e9e);
            phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone);
        }

        //头像认证


        if (certificationJson.getResult().getImg_pass() == 0) {
            avatar_certification.setText(getResources().getString(R.string.certification));
            avatar_certification.setTextColor(Color.WHITE);
            avatar_certification.setBackgroundResource(R.drawable.bg_btn);
            avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status_no);
            avatar_certification.setEnabled(true);
        } else if(certificationJson.getResult().getImg_pass() == 2) {
            avatar_certification.setText(getResources().getString(R.string.certificationing));
            avatar_certification.setTextColor(0xff9e9e9e);
            avatar_certification.setBackgroundResource(R.drawable.trans);
            avatar_certification.setEnabled(false);
            avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status_no);
        } else {
            // The avatar's passed state sets its bar to 2, where the phone's passed state sets 1.
            img_pass_ratingBar.setRating(2);
            avatar_certification.setText(getResources().getString(R.string.already_certification));
            avatar_certification.setTextColor(0xff9e9e9e);
            avatar_certification.setBackgroundResource(R.drawable.trans);
            avatar_certification.setEnabled(false);
            avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status);
        }
        //资料完善
        if (certificationJson.getResult().getInfo() < 80) {
            // Completion is a threshold, not a status code: info 79 keeps the improve button
            // active, while 80 or more disables it and sets the info bar to 2.
            pp_certification.setTextColor(Color.WHITE);
            pp_certification.setText(getResources().getString(R.string.improve));
            pp_certification.setBackgroundResource(R.drawable.bg_btn);
            pp_certification.setEnabled(true);
            pp_imgv.setImageResource(R.mipmap.me_ic_cxlist_pp_no);
        } else {
            info_ratingBar.setRating(2);
            pp_certification.setText(getResources().getString(R.string.already_improve));
            pp_certification.setTextColor(0xff9e9e9e);
            pp_certification.setBackgroundResource(R.drawable.trans);
            pp_certification.setEnabled(false);
            pp_imgv.setImageResource(R.mipmap.me_ic_cxlist_pp);
        }
    }


}
