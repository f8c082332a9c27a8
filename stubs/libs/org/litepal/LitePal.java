// Stand-in for LitePal's setup entry point (org.litepal.LitePal), written from the app's callers.
// It reads assets/litepal.xml (dbname, version, mapped classes) and owns the SQLite database.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LitePal {

    private static final String TAG = "LitePal";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static String dbName = "litepal.db";
    private static int version = 1;
    private static List<Class<?>> mappedClasses = Collections.emptyList();

    private LitePal() {
    }

    /** Called by the app's Application; reads assets/litepal.xml. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context && helper != null) {
            return;
        }
        close();
        context = app;
        readConfig(app);
    }

    /** The open database; its mapped tables are created by org.litepal.crud on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                Context app = currentApplication();
                if (app == null) {
                    throw new IllegalStateException("LitePal.initialize(Context) was not called");
                }
                initialize(app);
            }
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Model classes listed in litepal.xml. */
    public static synchronized List<Class<?>> getMappedClasses() {
        return mappedClasses;
    }

    private static void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static void readConfig(Context ctx) {
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                String tag = parser.getName();
                if ("dbname".equals(tag) && value != null) {
                    dbName = value.endsWith(".db") ? value : value + ".db";
                } else if ("version".equals(tag) && value != null) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(tag)) {
                    String name = parser.getAttributeValue(null, "class");
                    try {
                        classes.add(Class.forName(name, false, ctx.getClassLoader()));
                    } catch (ClassNotFoundException ex) {
                        Log.w(TAG, "mapped class not found: " + name);
                    }
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, "cannot read assets/litepal.xml", ex);
        }
        mappedClasses = Collections.unmodifiableList(classes);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
