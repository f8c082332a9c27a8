package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the Me tab's job tests share: another user's call to the server, the next screen. */
final class MeSteps {

    private MeSteps() {
    }

    /** What another user's app does on the server, e.g. "user.php?action=setUserVisit&...". */
    static String call(Store.Account as, String query) throws Exception {
        try (InputStream in = new URL(StubApp.server.apiUrl() + query + "&token=" + as.token).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"code\":200"));
            return answer;
        }
    }

    /** The intent the screen started, once it has. */
    static Intent next(Activity from) {
        assertTrue(StubApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    static String nextName(Activity from) {
        return next(from).getComponent().getClassName();
    }

    /** Opens the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Starts the screen with the intent's extras, as Android would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static ProfileActivity ownProfile() {
        return start(ProfileActivity.class, new Intent().putExtra("isMe", true));
    }

    /** Data rows of the list, once laid out. */
    static int rows(ListView list) {
        return list.getAdapter() == null || list.getChildCount() == 0 ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** A photo on the device (a PNG of that size), where the picker finds it. */
    static File photoOnDevice(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3f51b5));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The screen started the picker: the user taps the photo (and 完成 when several may be picked). */
    static void pick(Activity from, File photo) throws Exception {
        Intent intent = next(from);
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", intent.getComponent().getClassName());
        Activity picker = open(intent).get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        assertTrue(StubApp.waitFor(() -> grid.getAdapter().getCount() > (intent.getBooleanExtra("show_camera", true) ? 1 : 0)));
        int position = intent.getBooleanExtra("show_camera", true) ? 1 : 0;
        assertEquals(photo.getAbsolutePath(), grid.getAdapter().getItem(position));
        // its thumbnail shows
        assertTrue(StubApp.waitFor(() -> grid.getChildCount() > position
                && find(grid.getChildAt(position), ImageView.class).getDrawable() != null));
        grid.performItemClick(null, position, position);
        if (!picker.isFinishing()) {
            find(picker.getWindow().getDecorView(), Button.class).performClick();
        }
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type (showing the text, when one is given) in the tree. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
