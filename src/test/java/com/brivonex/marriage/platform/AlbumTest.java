/*
 * Covers the album: adding a photo from the user's own profile, deleting it in the gallery, and
 * the full-screen image viewer. MeSteps helpers open and advance the screens. Results are checked
 * against the photos and files the server replacement stores. Each test starts the replacement
 * before it runs and stops it afterwards.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.FullScreenImageViewActivity;
import com.brivonex.marriage.platform.activity.MeAlbumActivity;
import com.brivonex.marriage.platform.activity.MeAlbumGalleryActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * From the own profile's "上传照片": a photo picked on the device is uploaded into the album and
     * shows there; in the gallery it is deleted again. Run in the start's graphics mode, where
     * the picker decodes real thumbnails.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addPhotoAndDeleteIt() throws Exception {
        Store.Account me = StubApp.server.register("0", 26);
        StubApp.loginAs(me);
        // A 320x240 image named holiday.png is made available as a photo on the device for the
        // picker.
        File photo = MeSteps.photoOnDevice("holiday.png", 320, 240);
        ProfileActivity profile = MeSteps.ownProfile();
        TextView upload = profile.findViewById(R.id.img_num);
        // With no photos the profile's album entry reads 上传照片; it turns to 进入相册 once the album
        // holds a photo.
        assertTrue(StubApp.waitFor(() -> "上传照片".equals(upload.getText().toString())));
        upload.performClick();
        ActivityController<MeAlbumActivity> albumScreen = MeSteps.open(MeSteps.next(profile));
        MeAlbumActivity album = albumScreen.get();
        GridView grid = album.findViewById(R.id.gridview);
        // The grid is counted after 500 ms of loading time; at that point the add tile is its only
        // entry.
        StubApp.run(500);
        assertEquals(1, grid.getAdapter().getCount()); // the add tile

        // Clicking position 0, the add tile, opens the picker, where the photo is chosen.
        grid.performItemClick(null, 0, 0);
        MeSteps.pick(album, photo);
        assertTrue(StubApp.waitFor(() -> grid.getAdapter().getCount() == 2));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        // The server now holds one photo, and its stored file matches the device file byte for
        // byte.
        assertEquals(1, StubApp.server.user(me.id).photos.size());
        String key = StubApp.server.user(me.id).photos.get(0).img_url;
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), StubApp.server.file(key));
        // the profile reloads with the album
        assertTrue(StubApp.waitFor(() -> "进入相册".equals(upload.getText().toString())));

        // Position 1 is the uploaded photo, since the add tile stays at position 0.
        grid.performItemClick(null, 1, 1);
        Intent galleryIntent = MeSteps.next(album);
        assertEquals(MeAlbumGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        MeAlbumGalleryActivity gallery = MeSteps.<MeAlbumGalleryActivity>open(galleryIntent).get();
        // The gallery title is the position over the count, here 1/1.
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.title)).getText().toString());
        ((com.brivonex.marriage.platform.widget.HeaderView) gallery.findViewById(R.id.header)).getRightImageView().performClick();
        // The header's right image opens a confirm dialog. Confirming deletes the photo on the
        // server and finishes the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(gallery::isFinishing));
        assertEquals(0, StubApp.server.user(me.id).photos.size());
        // Taking the album through pause, stop, start and resume brings it back to just the add
        // tile.
        albumScreen.pause().stop().start().resume();
        assertTrue(StubApp.waitFor(() -> grid.getAdapter().getCount() == 1));
    }

    /** Opened by its intent: the image of the "image" extra, zoomable; an image that fails to load gives a toast. */
    @Test
    public void fullScreenImage() throws Exception {
        // A seed account's avatar key gives an image that the server holds.
        String key = StubApp.server.account("linxiaoyu").get("img");
        FullScreenImageViewActivity shown = open(StubApp.server.imageUrl() + key);
        ImageView image = shown.findViewById(R.id.image);
        // Loaded means a drawable is set and the progress view is no longer visible.
        assertTrue(StubApp.waitFor(() -> image.getDrawable() != null && shown.findViewById(R.id.progress).getVisibility() != android.view.View.VISIBLE));
        // The image uses the MATRIX scale type, the mode in which a view applies its own
        // transform.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());

        // A key the server doesn't have makes the load fail and shows the toast.
        open(StubApp.server.imageUrl() + "missing.png");
        assertTrue(StubApp.waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static FullScreenImageViewActivity open(String url) {
        // The URL goes in the image extra, which the viewer reads.
        return MeSteps.start(FullScreenImageViewActivity.class, new Intent().putExtra("image", url));
    }
}
