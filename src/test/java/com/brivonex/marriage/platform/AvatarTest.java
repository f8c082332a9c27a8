/*
 * Drives the avatar flow end to end under Robolectric against the stub server that StubApp starts
 * before each test. A registered user logs in, and a portrait photo is placed on the device. The
 * test walks from the Me tab through MeImageActivity and AvatarClipActivity, passing each started
 * intent on by hand. It then checks that the server holds a square image under the user's new img
 * key. Finally, loaded scans the image loader's memory cache for the thumbnail URIs that the Me
 * tab and the profile request.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

import com.brivonex.marriage.platform.activity.AvatarClipActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.server.Store;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        // The message service is stopped before StubApp itself, since logging in and opening
        // MainActivity may have started it.
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * A user without an avatar taps it on the Me tab: the picker opens at once, the picked photo is
     * clipped square, uploaded and set; the Me tab and the own profile show it.
     */
    @Test
    public void pickClipUploadAndShow() throws Exception {
        Store.Account me = StubApp.server.register("1", 33);
        StubApp.loginAs(me);
        // The photo is 300 by 400, not square, so the square check on the upload shows that the
        // clip step changed its shape.
        File photo = MeSteps.photoOnDevice("portrait.png", 300, 400);
        MainActivity main = MeSteps.start(MainActivity.class, new Intent().putExtra("to_conversation", false));
        main.findViewById(R.id.tab_me_btn).performClick();
        StubApp.run(200);
        View avatar = main.findViewById(R.id.me_img);
        avatar.performClick();

        // Tapping the avatar of a user without one starts MeImageActivity directly; the test opens
        // that screen from the intent main started.
        Activity meImage = MeSteps.open(MeSteps.next(main)).get();
        assertTrue(meImage instanceof MeImageActivity);
        MeSteps.pick(meImage, photo);
        Intent clipIntent = MeSteps.next(meImage);
        assertEquals(AvatarClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        // The clip screen receives the picked file's absolute path as its "path" extra.
        assertEquals(photo.getAbsolutePath(), clipIntent.getStringExtra("path"));
        Activity clip = MeSteps.open(clipIntent).get();
        clip.findViewById(R.id.confirm).performClick();
        assertTrue(StubApp.waitFor(clip::isFinishing));
        assertEquals("头像上传成功，等待审核", ShadowToast.getTextOfLatestToast());

        // The account's img field changes from empty to the storage key of the upload, which is
        // also the prefix of the image URIs checked below.
        String key = StubApp.server.user(me.id).get("img");
        assertFalse(key.isEmpty());
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(StubApp.server.file(key)));
        // Width over 100 and equal to height means the 300x400 source came back clipped square
        // rather than shrunk to a tiny thumbnail.
        assertTrue(uploaded.getWidth() > 100);
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // Robolectric does not deliver results by itself, so the clip intent's RESULT_OK is handed
        // back to MeImageActivity; that result is what makes it finish.
        shadowOf(meImage).receiveResult(clipIntent, Activity.RESULT_OK, null);
        assertTrue(meImage.isFinishing());

        // the Me tab loads its thumbnail (width query), the profile its own (height query)
        assertTrue(StubApp.waitFor(() -> loaded(key + "?imageMogr2/thumbnail/" + UserSession.avatarThumbSize + "x")));
        MeSteps.ownProfile();
        assertTrue(StubApp.waitFor(() -> loaded(key + "?imageMogr2/thumbnail/x")));
    }

    /**
     * Returns true as soon as any memory-cache key contains uri as a substring, so size suffixes
     * the loader appends to keys still match; an empty cache gives false.
     */
    private static boolean loaded(String uri) {
        for (String cached : ImageLoader.getInstance().getMemoryCache().keys()) {
            if (cached.contains(uri)) {
                return true;
            }
        }
        return false;
    }
}
