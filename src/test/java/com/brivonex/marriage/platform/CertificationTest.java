/*
 * Covers the certification list screen under Robolectric: the ID card form, phone verification by
 * SMS code, the avatar photo under review, and the completeness button. One account is registered
 * and logged in, and the list is started directly. Each certification screen is reached through
 * open, which checks the intent the list started and then launches it. Results are read back both
 * from the list's buttons and rating bar and from the stub server's stored account. fill works
 * through the form-row dialogs used by the ID screen.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.brivonex.marriage.platform.activity.CertificationActivity;
import com.brivonex.marriage.platform.activity.CertificationHeaderPhotoActivity;
import com.brivonex.marriage.platform.activity.CertificationIDActivity;
import com.brivonex.marriage.platform.activity.CertificationPhoneActivity;
import com.brivonex.marriage.platform.activity.MeEditActivity;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * Nothing certified at first. The ID card refuses empty fields and a wrong number; the phone is
     * verified by the code the server texts (a wrong one refused), which raises the credit level; the
     * avatar photo is picked, uploaded and under review (a second one refused); completeness leads to the edit screen.
     */
    @Test
    public void idPhoneAvatarAndCompleteness() throws Exception {
        Store.Account me = StubApp.server.register("1", 32);
        StubApp.loginAs(me);
        File photo = MeSteps.photoOnDevice("face.png", 200, 260);
        CertificationActivity list = MeSteps.start(CertificationActivity.class, new Intent());
        Button phone = list.findViewById(R.id.phone_certification);
        Button avatar = list.findViewById(R.id.avatar_certification);
        Button completeness = list.findViewById(R.id.pp_certification);
        // The completeness label appearing shows that the list has loaded from the server; the
        // phone and avatar labels are only read after that.
        assertTrue(StubApp.waitFor(() -> "去完善".equals(completeness.getText().toString())));
        assertEquals("去认证", phone.getText().toString());
        assertEquals("去认证", avatar.getText().toString());
        // The credit rating starts at 0 and goes up to 1 after the phone is verified, so both
        // readings are exact float comparisons.
        assertEquals(0f, ((RatingBar) list.findViewById(R.id.credit_level_ratingBar)).getRating(), 0);

        list.findViewById(R.id.identity_card_certification).performClick();
        Activity id = open(list, CertificationIDActivity.class);
        String[] toasts = {"请填写姓名", "请填写身份证", "身份证不合符法"};
        // Each row holds a name and an ID number, and null keeps what the field already holds. Row
        // 1 leaves both fields empty. Row 2 fills only the name, which triggers the missing ID
        // toast. Row 3 enters a number that is refused as invalid while the name 李明 stays from row
        // 2.
        String[][] entries = {{null, null}, {"李明", null}, {null, "110105194912310021"}};
        for (int i = 0; i < toasts.length; i++) {
            fill(id, R.id.name_edit, entries[i][0]);
            fill(id, R.id.id_edit, entries[i][1]);
            id.findViewById(R.id.submit_butn).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // This number differs from the refused one only in its last character; the name is not
        // entered again, which is why the server later stores 李明.
        fill(id, R.id.id_edit, "11010519491231002X");
        id.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(id::isFinishing));
        assertEquals("11010519491231002X", StubApp.server.user(me.id).idCard);
        assertEquals("李明", StubApp.server.user(me.id).realName);

        phone.performClick();
        Activity verify = open(list, CertificationPhoneActivity.class);
        ((EditText) verify.findViewById(R.id.phone_edit)).setText("13912345678");
        verify.findViewById(R.id.code_butn).performClick();
        // Both conditions are required: the server has issued a code for the number, and the code
        // button has been disabled, so the request has really gone out.
        assertTrue(StubApp.waitFor(() -> StubApp.server.smsCode("13912345678") != null
                && !verify.findViewById(R.id.code_butn).isEnabled()));
        String code = StubApp.server.smsCode("13912345678");
        ((EditText) verify.findViewById(R.id.code_edit)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) verify.findViewById(R.id.code_edit)).setText(code);
        verify.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(verify::isFinishing));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", StubApp.server.user(me.id).phone);
        // The list refreshes by itself after the verification screen finishes; the button becomes
        // disabled and shows the certified label.
        assertTrue(StubApp.waitFor(() -> "已认证".equals(phone.getText().toString())));
        assertFalse(phone.isEnabled());
        assertEquals(1f, ((RatingBar) list.findViewById(R.id.credit_level_ratingBar)).getRating(), 0);

        avatar.performClick();
        Activity headerPhoto = open(list, CertificationHeaderPhotoActivity.class);
        // Tapping submit opens the picker, and MeSteps.pick returns the photo to that screen,
        // which starts the upload.
        headerPhoto.findViewById(R.id.submit_butn).performClick();
        MeSteps.pick(headerPhoto, photo);
        assertTrue(StubApp.waitFor(headerPhoto::isFinishing));
        assertEquals("图片上传成功，正在审核中", ShadowToast.getTextOfLatestToast());
        Store.Account stored = StubApp.server.user(me.id);
        // The stored authImg file must equal the photo byte for byte, so this upload is unaltered,
        // unlike the clipped avatar.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), StubApp.server.file(stored.authImg));
        assertTrue(StubApp.waitFor(() -> "认证中".equals(avatar.getText().toString())));
        assertFalse(avatar.isEnabled());
        // a second submission is refused: the screen says so and its button takes taps again
        Activity again = MeSteps.start(CertificationHeaderPhotoActivity.class, new Intent());
        again.findViewById(R.id.submit_butn).performClick();
        MeSteps.pick(again, photo);
        // After the refusal the submit button is enabled again and the screen stays open, which
        // lets the user retry.
        assertTrue(StubApp.waitFor(() -> again.findViewById(R.id.submit_butn).isEnabled()));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        completeness.performClick();
        assertEquals(MeEditActivity.class.getName(), MeSteps.nextName(list));
    }

    /**
     * Fails the test if the next activity started from 'from' is not 'expected'; otherwise it
     * launches that intent and returns the created activity.
     */
    private static Activity open(Activity from, Class<?> expected) throws Exception {
        Intent intent = MeSteps.next(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return MeSteps.open(intent).get();
    }

    /** Taps the form row and enters the text (null leaves it). */
    private static void fill(Activity screen, int row, String text) {
        if (text != null) {
            // Each row opens an edit dialog when its form_content child is tapped. The text goes
            // into the latest dialog and is committed with its confim button, so the row only
            // updates after confirming.
            screen.findViewById(row).findViewById(R.id.form_content).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit)).setText(text);
            dialog.findViewById(R.id.confim).performClick();
        }
    }
}
