/*
 * Shows one question of the registration questionnaire carried in a serializable RegisterBoy
 * model, with an avatar picture and one button per answer. Choosing an answer records it in the
 * model and then either opens a new instance of this screen at the next index or ends the
 * questionnaire. The model moves from screen to screen through the intent, and
 * UserSession.registerStep is a shared counter that grows with each forward move and appears in
 * the header. At the end, or on skip, a user whose sex is "1" has the answers submitted and goes
 * to the main screen; any other user continues to RegisterAudioActivity. Back always submits.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.RegisterBoyQaModel;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class BoyRegisterActivity extends BaseActivity {
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * Holds every question, the choices made so far, the nickname and the current index; it is
     * handed on to the next screen after it is updated.
     */
    RegisterBoy model;
    /**
     * Index of the question on this screen, taken from the model in onCreate and used by every
     * answer button.
     */
    int currentIndex;
    private LinearLayout layout;
    /**
     * Picked by model index modulo the array length; for example, index 7 gives 7 % 5 = 2, which
     * is avatar_6.
     */
    int[] imgBoy = new int[]{
            R.mipmap.avatar_2, R.mipmap.avatar_4,
            R.mipmap.avatar_6, R.mipmap.avatar_8,
            R.mipmap.avatar_10
    };
    int[] imgGril = new int[]{
            R.mipmap.avatar_1, R.mipmap.avatar_3,
            R.mipmap.avatar_5, R.mipmap.avatar_7,
            R.mipmap.avatar_9
    };
    private TextView titleQuestion;
    private RoundedImageView imageView;
    private List<String> list;
    private TextView userProtocolPrefixView;
    private TextView userProtocolView;
    private LinearLayout user_protocol_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boy_register);


        model = (RegisterBoy) getIntent().getSerializableExtra("model");

        if (UserSession.getUser(true) == null) {
            finish();
        }

        initLoadingDialog();
        // The total is registerStepCount, plus one when a nickname is present; for example, step
        // 2, count 4 and a non-empty nickname give "完善资料2/5".
        initHeaderView("完善资料" + UserSession.registerStep + "/" + (TextUtils.isEmpty(model.getNickname()) ? UserSession.registerStepCount : (UserSession.registerStepCount + 1)), false);
        // Skip takes the same end-of-questionnaire branch as answering the last question, whatever
        // the current index is.
        headerView.setRightButton("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(UserSession.getUser(true).getSex())) {
                    submitUserInfo();
                } else {
                    Intent intentAudio = new Intent(BoyRegisterActivity.this, RegisterAudioActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", model);
                    intentAudio.putExtras(bundle);
                    startActivity(intentAudio);
                    UserSession.registerStep++;
                    finish();
                }
            }
        });


        titleQuestion = ViewLess.$(this, R.id.register_boy_question_title);
        layout = ViewLess.$(this, R.id.register_boy_layout);
        imageView = ViewLess.$(this, R.id.imageView);
        user_protocol_content = ViewLess.$(this, R.id.user_protocol_content);

        // An empty nickname selects the imgGril array, and a non-empty one selects imgBoy.
        if (TextUtils.isEmpty(model.getNickname())) {
            imageView.setImageResource(imgGril[model.getIndex() % imgGril.length]);
        } else {
            imageView.setImageResource(imgBoy[model.getIndex() % imgBoy.length]);
        }
        currentIndex = model.getIndex();
        // The model index must be within the question list.
        titleQuestion.setText(model.getList().get(currentIndex).getTitle());
        list = model.getList().get(currentIndex).getList();

        // Parameters for a full-width, 1-pixel-high divider, shared by all dividers.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Declared final so the listener can read this button's text as the chosen answer.
                final Button button = new Button(this);
                button.setBackgroundResource(R.drawable.bg_register_btn);
                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayLess.$dp2px(45)));
                button.setTextSize(16.0f);
                button.setTextColor(0xfff69888);
                button.setText(list.get(i));
                // A divider goes before every button except the first, so n answers give n - 1
                // dividers.
                if (i != 0) {
                    View view = new View(this);
                    view.setBackgroundColor(0xffE0E0E0);
                    view.setLayoutParams(layoutParams);
                    layout.addView(view);
                }
                layout.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.getList().get(currentIndex).setChoice(button.getText().toString());
                        // With 3 questions, index 1 moves on to index 2; at index 2, 3 < 3 is
                        // false and the questionnaire ends.
                        if (currentIndex + 1 < model.getList().size()) {
                            model.setIndex(currentIndex + 1);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model);
                            intent.putExtras(bundle);
                            intent.setClass(BoyRegisterActivity.this, BoyRegisterActivity.class);
                            startActivity(intent);
                            // The next screen's onCreate runs after this handler returns, so its
                            // header shows the increased step.
                            UserSession.registerStep++;
                            finish();
                        } else {
                            if ("1".equals(UserSession.getUser(true).getSex())) {
                                submitUserInfo();
                            } else {
                                Intent intentAudio = new Intent(BoyRegisterActivity.this, RegisterAudioActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", model);
                                intentAudio.putExtras(bundle);
                                startActivity(intentAudio);
                                UserSession.registerStep++;
                                finish();
                            }
                        }
                    }
                });
            }
        }

        userProtocolPrefixView = ViewLess.$(this, R.id.user_protocol_prefix);
        userProtocolView = ViewLess.$(this, R.id.user_protocol);

        // The app name is placed into the protocol prefix string.
        userProtocolPrefixView.setText(String.format(getString(R.string.user_protocol_prefix), getString(R.string.app_name)));

        userProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoyRegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.getProtocolUrl());
                startActivity(intent);
            }
        });


        // The protocol line is shown only to a current user whose sex is "1", and only on step 1.
        if (UserSession.getCurrentUser() != null && "1".equals(UserSession.getCurrentUser().getSex())) {
            if (UserSession.registerStep == 1) {
                user_protocol_content.setVisibility(View.VISIBLE);
            } else {
                user_protocol_content.setVisibility(View.GONE);
            }
        } else {
            user_protocol_content.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        // Started here and stopped in onStop, so submitUserInfo's request runs only while the
        // screen is visible.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    /**
     * Posts FinishRegistEvent on the default bus for any subscriber, then opens MainActivity with
     * the extra main set to 1 and closes this screen.
     */
    public void gotoMain() {
        EventBus.getDefault().post(new FinishRegistEvent());
        Intent intent = new Intent(BoyRegisterActivity.this, MainActivity.class);
        intent.putExtra("main", 1);
        startActivity(intent);
        finish();

    }

    /**
     * Back submits whatever answers exist so far; the screen stays until the submit ends on the
     * main screen (a stopped screen's SpiceManager would drop the answer).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitUserInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each answer is sent under its question's qa_type key. For example, choices A, empty and C
     * send only A, because the loop stops at the first empty choice. The nickname, when present,
     * is added under user_name.
     */
    public void submitUserInfo() {
        showLoadingDialog(getResources().getString(R.string.go_mainpage_ing));
        HashMap<String, String> params = new HashMap<>();

        // answers are sent in order up to the first unanswered question
        for (int i = 0; i < model.getList().size(); i++) {
            RegisterBoyQaModel qa = model.getList().get(i);
            if (TextUtils.isEmpty(qa.getChoice())) {
                break;
            }
            params.put(qa.getQa_type(), qa.getChoice());
        }
        if (!TextUtils.isEmpty(model.getNickname())) {
            params.put("user_name", model.getNickname());
        }


        // Both callbacks close the dialog and go to the main screen, so a failed update still ends
        // the registration flow.
        UserPowerManager.getInstance().updateUserInfo(spiceManager, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                gotoMain();
            }

            @Override
            public void onError(int errorCode, String msg) {
                cancelLoadingDialog();
                gotoMain();
            }
        }, params);
    }

}
