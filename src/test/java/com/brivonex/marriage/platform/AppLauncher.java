/*
 * Runs the app once under Robolectric with native graphics and reports the screen it lands on.
 * launch() resolves the launcher activity and builds it. It then follows at most one started
 * intent, taken from the splash or else from the application, to the next screen. print() walks
 * that screen's view tree depth first, writing one line per view. The replacement is started
 * before the splash is built so the app talks to it, and tearDown stops it after the run.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: brings up the server replacement, points the app at it, launches the manifest's
 * LAUNCHER activity and runs the main looper until the splash has moved on; then prints the view
 * tree of the screen reached and saves a screenshot. Not a *Test class, so "mvn test" skips it:
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @After
    public void tearDown() {
        StubApp.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StubApp.start();
        // The launcher intent is limited to the app's own package, so resolveActivity finds this
        // app's LAUNCHER entry.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The resolved class is set on the intent so the built activity receives the intent a
        // launcher would send.
        main.setClassName(pkg, type.getName());
        Activity splash = Robolectric.buildActivity(type, main).setup().get();
        System.out.println("Started " + type.getName() + " against " + StubApp.server.apiUrl());

        // The splash may start the next screen or just finish; either ends the wait, and the
        // result of the wait is not checked.
        StubApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        Activity shown = splash;
        Intent next = shadowOf(splash).peekNextStartedActivity();
        // If the splash itself records no started intent, the application's record of started
        // activities is checked instead.
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // When a next screen is found, it is built and given 1000 ms to settle; otherwise the
        // splash is the screen reported.
        if (next != null) {
            shown = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            StubApp.run(1000);
        }

        View root = shown.getWindow().getDecorView();
        Bundle extras = shown.getIntent().getExtras();
        System.out.println("Screen reached: " + shown.getClass().getName()
                + (extras == null || extras.isEmpty() ? "" : " " + extras));
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, which under mvn is the project
        // directory.
        File png = new File("target/screenshots/app.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void print(View v, String indent) {
        String id = "";
        try {
            // Only positive ids are looked up; View.NO_ID is -1 and gets no name.
            id = v.getId() > 0 ? " @" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            // an id made at run time has no name
        }
        // Each line gives the class, the id name, the text for TextViews, a hidden flag and the
        // bounds as left,top widthxheight, e.g. [0,0 480x800].
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        // Each level of children is indented two more spaces, so depth can be read from the
        // indentation.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
