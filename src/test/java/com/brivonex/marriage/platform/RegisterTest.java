/*
 * Drives registration for both sexes through real activities under Robolectric. It moves from
 * screen to screen by waiting for each recorded start intent with nextIntent and building that
 * activity with open, which keeps the latest controller in current. register picks sex and age on
 * the first screen. answerAll and answer walk the question screens, always choosing the last
 * option and recording it under the question's qa type. assertAnswers then compares that map with
 * the account the stub server stored. The tests also fetch the protocol page's HTML, record and
 * upload a woman's voice clip, and cover the back and skip paths.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.BoyRegisterActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.activity.RegisterAudioActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.RegisterBoyQaModel;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Controller of the activity most recently built by open; the back test uses it to pause, stop
     * and destroy a screen that back has finished.
     */
    private ActivityController<? extends Activity> current;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * The protocol link opens its page. A woman: sex and age, her questions one screen each, the
     * voice step (a clip recorded and uploaded), the main screen. A man: his questions, the main screen.
     */
    @Test
    public void registerWomanAndMan() throws Exception {
        Activity register = newRegister();
        register.findViewById(R.id.user_protocol).performClick();
        // The protocol link opens a web page screen; its last loaded URL is fetched directly over
        // HTTP, and the body must carry the protocol's title.
        Activity page = open(nextIntent(register));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
        }

        Map<String, String> answers = new LinkedHashMap<>();
        // answerAll walks the woman's questions, numbered against a total of 6, until the next
        // intent leaves the question screen; that intent must open the voice step, titled 6/6.
        Activity voice = open(answerAll(register(register, R.id.sex_woman, 24), 6, answers));
        assertTrue(voice instanceof RegisterAudioActivity);
        assertEquals("完善资料6/6", header(voice));
        voice.findViewById(R.id.audio_record).performClick();
        // Three seconds pass on the test clock between the start and stop taps; afterwards the
        // numeric part of the stored file name after audio_ must be at least 2000.
        StubApp.run(3000);
        voice.findViewById(R.id.audio_record).performClick();
        // Stopping the recording reveals the upload container; its upload button then ends on the
        // main screen.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.audio_upload_container).getVisibility());
        voice.findViewById(R.id.audio_record_upload).performClick();
        assertMain(nextIntent(voice));
        // UserSession.getUserId holds the id of the account just registered, and the server looks
        // that account up.
        Store.Account woman = StubApp.server.user(UserSession.getUserId());
        assertEquals("0", woman.get("sex"));
        assertAnswers(answers, woman);
        String audio = woman.get("audio_url");
        assertTrue(audio, audio.matches("audio_\\d+_.+") && Integer.parseInt(audio.split("_")[1]) >= 2000);
        // The uploaded bytes are read back from the server; the first byte must be 0xFF and the
        // next byte's top three bits set, which is the MP3 frame sync pattern.
        byte[] clip = StubApp.server.file(audio);
        assertTrue((clip[0] & 0xff) == 0xff && (clip[1] & 0xe0) == 0xe0); // an MP3 frame

        answers.clear();
        Intent first = register(newRegister(), R.id.sex_man, 30);
        // The generated nickname travels in the serialized RegisterBoy model of the first
        // question's intent; it must be non-empty and later equal the account's user_name.
        String nickname = ((RegisterBoy) first.getSerializableExtra("model")).getNickname();
        Intent main = answerAll(first, 6, answers);
        assertMain(main);
        // built last: its pull-to-refresh keeps the looper busy, and a new screen's setup idles it
        Activity home = open(main);
        // Half a second of clock lets the home screen finish loading before its tabs are checked.
        StubApp.run(500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tabs).getVisibility());
        Store.Account man = StubApp.server.user(UserSession.getUserId());
        // The server stores the age as the string "30", taken from the wheel that register set to
        // index 30 - 18 = 12.
        assertEquals("30", man.get("age"));
        assertFalse(nickname.isEmpty());
        assertEquals(nickname, man.get("user_name"));
        assertAnswers(answers, man);
    }

    /**
     * Back on a question submits the answers so far and ends on the main screen (the screen stays
     * until then); a woman's skip leads to the voice step, whose skip ends on the main screen.
     */
    @Test
    public void skipAndBackSubmitTheAnswersSoFar() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        // Opens the man's first question, answers it, and opens the second question without
        // answering it.
        Activity second = open(answer(open(register(newRegister(), R.id.sex_man, 40)), answers));
        // A full back press takes both a down and an up key event.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // current holds the second question's controller because open built it last.
        if (second.isFinishing()) {
            // as Android does: a finished screen stops before the server answers
            current.pause().stop().destroy();
        }
        assertMain(nextIntent(second));
        Store.Account man = StubApp.server.user(UserSession.getUserId());
        assertAnswers(answers, man);
        // The question left unanswered is stored as an empty string under its qa type.
        assertEquals("", man.get(qaType(second)));

        Activity first = open(register(newRegister(), R.id.sex_woman, 22));
        // right_text is the skip control on both the question screen and the voice screen.
        first.findViewById(R.id.right_text).performClick();
        Activity voice = open(nextIntent(first));
        assertTrue(voice instanceof RegisterAudioActivity);
        voice.findViewById(R.id.right_text).performClick();
        assertMain(nextIntent(voice));
        Store.Account woman = StubApp.server.user(UserSession.getUserId());
        // The woman skipped her first question and the voice step, so both fields are stored
        // empty.
        assertEquals("", woman.get(qaType(first)));
        assertEquals("", woman.get("audio_url"));
    }

    private Activity newRegister() {
        return open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    /** Sex and age on the register screen; the intent of the first question screen. */
    private static Intent register(Activity register, int sexId, int age) {
        ((RadioButton) register.findViewById(sexId)).setChecked(true);
        ((WheelView) register.findViewById(R.id.age_wheel)).setCurrentItem(age - 18);
        register.findViewById(R.id.register_btn).performClick();
        return nextIntent(register);
    }

    /** Answers the question screens (titled step/total) with their last choice; the intent that follows them. */
    private Intent answerAll(Intent next, int total, Map<String, String> answers) {
        // Loops while the next intent targets BoyRegisterActivity, which serves both sexes'
        // questions; step counts from 1 and must match the screen's step/total title.
        for (int step = 1; BoyRegisterActivity.class.getName().equals(next.getComponent().getClassName()); step++) {
            Activity question = open(next);
            assertEquals("完善资料" + step + "/" + total, header(question));
            next = answer(question, answers);
        }
        return next;
    }

    private static Intent answer(Activity question, Map<String, String> answers) {
        ViewGroup choices = question.findViewById(R.id.register_boy_layout);
        // The last child of the choice layout is chosen; its text is recorded under the question's
        // qa type before the click submits it.
        TextView choice = (TextView) choices.getChildAt(choices.getChildCount() - 1);
        answers.put(qaType(question), choice.getText().toString());
        choice.performClick();
        return nextIntent(question);
    }

    private static String qaType(Activity question) {
        // Reads the RegisterBoy model from the screen's own intent and takes the entry at its
        // index; the shown title must match before that entry's qa type is returned.
        RegisterBoy model = (RegisterBoy) question.getIntent().getSerializableExtra("model");
        RegisterBoyQaModel qa = model.getList().get(model.getIndex());
        assertEquals(qa.getTitle(), ((TextView) question.findViewById(R.id.register_boy_question_title)).getText().toString());
        return qa.getQa_type();
    }

    private static void assertAnswers(Map<String, String> answers, Store.Account account) {
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            // Each recorded answer must equal the stored field under the same key; the key is the
            // failure message.
            assertEquals(answer.getKey(), answer.getValue(), account.get(answer.getKey()));
        }
    }

    private static void assertMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so this requires main to be set to
        // exactly 1.
        assertEquals(1, intent.getIntExtra("main", 0));
    }

    private static String header(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    private static Intent nextIntent(Activity from) {
        // Many screens start the next one only after the server replies, so this polls with peek,
        // which leaves the intent queued, and then consumes it with get.
        assertTrue(StubApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The activity class is resolved from the intent's component name; setup runs it
            // through create, start and resume, and the controller is kept in current.
            current = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            return current.get();
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
