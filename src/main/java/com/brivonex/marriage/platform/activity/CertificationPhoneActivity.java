/*
 * Takes a phone number, asks the server to text a code to it, and runs a 60-second resend
 * countdown on the code button; the code entered is then submitted, and on success the phone is
 * marked bound in UserSession, two update events are posted and the screen closes. Both requests
 * go through spiceManager, which is started in onStart and stopped in onStop. The countdown
 * reposts itself on the main-thread handler every second until it ends, and onDestroy removes it.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.event.UpdateUserBindEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * Phone verification (手机认证 / 绑定手机, title from the extra "title"): the server texts a code to
 * the number, the code entered binds the phone.
 */
public class CertificationPhoneActivity extends BaseActivity {

    /**
     * sendCode copies this into seconds only after the server reports the code as sent.
     */
    private static final int CODE_WAIT_SECONDS = 60;

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button codeButton;
    private TextView phoneTipText;
    /**
     * Seconds left before the button can send again; changed only by sendCode's success callback
     * and by countDown.
     */
    private int seconds;
    private final Handler handler = new Handler();

    /**
     * Decrements before testing, so from 60 the button reads 60 at once, 59 after one second, down
     * to 1 after 59 seconds; on the 60th tick seconds reaches 0, and the button gets the resend
     * text and is enabled.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds > 0) {
                codeButton.setText(seconds + getString(R.string.second_again_send));
                handler.postDelayed(this, 1000);
            } else {
                codeButton.setText(R.string.again_identifying);
                codeButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_phone);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the phone_certification string.
        initHeaderView(TextUtils.isEmpty(title) ? getString(R.string.phone_certification) : title, true);
        initLoadingDialog();

        phoneEdit = ViewLess.$(this, R.id.phone_edit);
        codeEdit = ViewLess.$(this, R.id.code_edit);
        codeButton = ViewLess.$(this, R.id.code_butn);
        phoneTipText = ViewLess.$(this, R.id.phone_tip_text);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        ViewLess.$(this, R.id.submit_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    private void sendCode() {
        final String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            toast(getString(R.string.please_write_phone));
            return;
        } else if (!phone.matches("1\\d{10}")) {
            toast(getString(R.string.please_write_right_phone));
            return;
        }
        // Disabled before the request so repeated taps can't send twice; failure or a non-success
        // reply re-enables it, while success keeps it disabled until the countdown ends.
        codeButton.setEnabled(false);
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.getMobileAuthUrl(phone));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                codeButton.setEnabled(true);
                toast(getString(R.string.load_data_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                if (ApiUrls.isSuccess(json)) {
                    phoneTipText.setText("验证码已发送至 " + phone);
                    phoneTipText.setVisibility(View.VISIBLE);
                    seconds = CODE_WAIT_SECONDS;
                    codeButton.setText(seconds + getString(R.string.second_again_send));
                    handler.postDelayed(countDown, 1000);
                } else {
                    // A non-success reply only re-enables the button; no message is shown here.
                    codeButton.setEnabled(true);
                }
            }
        });
    }

    private void verify() {
        String code = codeEdit.getText().toString().trim();
        if (code.length() == 0) {
            toast(getString(R.string.please_write_identifyingcode));
            return;
        }
        showLoadingDialog(getString(R.string.submiting));
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        // Only the entered code goes into this request; the phone number is not sent again.
        request.setUrl(ApiUrls.setUserMobileAuthUrl(code));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                cancelLoadingDialog();
                toast(getString(R.string.submit_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                cancelLoadingDialog();
                // a wrong code comes back as 501 and its message is shown
                if (ApiUrls.isSuccess(json)) {
                    toast(getString(R.string.identifying_success));
                    // Set before the events are posted, so anything that reacts to them and reads
                    // phoneBound already sees true.
                    UserSession.phoneBound = true;
                    EventBus.getDefault().post(new UpdateAuthEvent());
                    EventBus.getDefault().post(new UpdateUserBindEvent());
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // shouldStop is called only if the manager was started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending tick could still run after destroy and update codeButton on a
        // finished activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
