/*
 * Screen where the signed-in user writes a report about another user and submits it. The target id
 * arrives as the user_id intent extra, the text is put into a url built by ApiUrls, and a
 * RoboSpice SpiceManager runs the request. The manager is started in onStart and stopped in
 * onStop, and report() relies on it having been started.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class ProfileReportActivity extends BaseActivity {

    /**
     * Used only as the denominator of the counter text, for example 37/100.
     */
    private static final int COUNT_MAX = 100;

    EditText editText;
    private TextView countView;
    Button submitView;
    private String reportId;
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_report);

        // getStringExtra gives null if the caller omits the extra, and the value is passed to the
        // url builder unchanged.
        reportId = getIntent().getStringExtra("user_id");

        initHeaderView(getTitle().toString(), true);

        editText = ViewLess.$(this, R.id.content);
        countView = ViewLess.$(this, R.id.count);
        submitView = ViewLess.$(this, R.id.submit);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts from the full current text on every change, so pastes and deletions are
                // counted too; length() counts UTF-16 chars.
                updateCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editHideKeyboard();
                report();
            }
        });

        // Initialises the counter to 0/100 before any text is typed.
        updateCount(0);
    }

    final void report() {
        String meId = UserSession.getUserId();
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        // The raw text is handed to getUserReportUrl, which is responsible for any encoding.
        String url = ApiUrls.getUserReportUrl(meId, reportId, editText.getText().toString());
        request.setUrl(url);
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Toast.makeText(ProfileReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                // A non-200 reply shows no toast at all, unlike a network failure, which shows the
                // failure toast.
                if (stringJson.getCode() == 200) {
                    Toast.makeText(ProfileReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the counter label from the given length, for example 5 becomes 5/100.
     */
    final void updateCount(int count) {
        countView.setText(count + "/" + COUNT_MAX);
    }

    @Override
    protected void onStart() {
        // The manager is started before super.onStart(), so requests issued while the activity is
        // visible have a running service.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // shouldStop is only called on a started manager, so a stop without a prior start is
        // skipped.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }
}
