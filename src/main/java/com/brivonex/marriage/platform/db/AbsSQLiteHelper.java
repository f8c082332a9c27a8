package com.brivonex.marriage.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brivonex.marriage.platform.api.UserSession;

/**
 * The small database "legacy.db" of the old per-user tables (messages_<uid>, msgs_<uid>,
 * preys_<uid>). Nothing creates them any more: a statement on a missing table changes nothing
 * and is only logged.
 */
public class AbsSQLiteHelper extends SQLiteOpenHelper {

    private static AbsSQLiteHelper instance;

    private AbsSQLiteHelper(Context context) {
        super(context, "legacy.db", null, 1);
    }

    public static synchronized AbsSQLiteHelper getInstance() {
        if (instance == null) {
            instance = new AbsSQLiteHelper(UserSession.getContext());
        }
        return instance;
    }

    public void execSQL(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
        } catch (SQLiteException e) {
            Log.w("AbsSQLiteHelper", e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
