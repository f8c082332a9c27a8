package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;

import com.brivonex.marriage.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
}
