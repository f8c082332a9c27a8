/*
 * Collects a real name and an ID card number and submits them for identity verification. The
 * button's click handler checks, in order, that the name is non-blank, that the ID is non-blank
 * and that AccountValidator.isValidIdCard accepts it, stopping at the first failed check with a
 * toast. Only then does requestNetworkData send both trimmed values to the auth endpoint. A reply
 * that ApiUrls.isSuccess accepts returns RESULT_OK to the caller and closes the screen.
 */
package com.brivonex.marriage.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.util.AccountValidator;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * //身份证认证
 */
public class CertificationIDActivity extends BaseActivity {

    /**
     * Read through getFormValue(), which may return null; each check tests for null before calling
     * toString and trim.
     */
    FormView name_edit;
    FormView id_edit;
    private Button submit_butn;
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_identity_card);
        initHeaderView("身份认证", true);
        initView();
    }

    private void initView() {
        name_edit = ViewLess.$(this, R.id.name_edit);
        id_edit   = ViewLess.$(this, R.id.id_edit);
        submit_butn = ViewLess.$(this, R.id.submit_butn);
        submit_butn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The tag goes to event() before validation, so it is sent on every tap, valid or
                // not.
                event("me_id_submit");
                // Example: a name of "   " trims to length 0 and shows the fill-in-name toast
                // without looking at the ID field.
                if (name_edit.getFormValue() != null && name_edit.getFormValue().toString().trim().length() != 0) {
                    if (id_edit.getFormValue() != null && id_edit.getFormValue().toString().trim().length() != 0) {
                        // The validator receives the trimmed value, the same string that is later
                        // sent to the server.
                        if (!AccountValidator.isValidIdCard(id_edit.getFormValue().toString().trim())) {
                            ToastLess.$(CertificationIDActivity.this, "身份证不合符法");
                        } else {
                            requestNetworkData(
                                    name_edit.getFormValue().toString().trim(),
                                    id_edit.getFormValue().toString().trim());
                        }
                    } else {
                        ToastLess.$(CertificationIDActivity.this, "请填写身份证");
                    }
                } else {
                    ToastLess.$(CertificationIDActivity.this, "请填写姓名");
                }
            }
        });
    }

    final void requestNetworkData(String realName, String cardNo) {
        final JsonRequest<StringJson> jsonRequest = new JsonRequest<>(StringJson.class);
        // Same endpoint as the avatar screen, with the ID number first, the name second and an
        // empty image key.
        jsonRequest.setUrl(ApiUrls.setUserAuthUrl(cardNo, realName, ""));
        spiceManager.execute(jsonRequest, new RequestListener<StringJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(CertificationIDActivity.this, getResources().getString(R.string.submit_faiture));
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                cancelLoadingDialog();
                // Only a success reply acts; any other reply leaves the form open so the user can
                // resubmit.
                if (ApiUrls.isSuccess(stringJson)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }


    @Override
    public void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

}
