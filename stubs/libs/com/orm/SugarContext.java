// Stand-in for Sugar ORM's com.orm.SugarContext: opens the SQLite database the records live in.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class SugarContext {

    static final String DATABASE_NAME = "Sugar.db";

    private static SugarContext instance;

    private final SQLiteOpenHelper helper;
    /** Record classes whose table has been created in this database. */
    final Set<Class<?>> createdTables = new HashSet<>();

    private SugarContext(Context context) {
        // The name and version are fixed and onUpgrade does nothing, whereas Sugar ORM reads them
        // from the manifest's DATABASE and VERSION meta-data and runs upgrade scripts from assets.
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each record class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens (or reopens) the database of context's application. */
    public static synchronized void init(Context context) {
        terminate();
        instance = new SugarContext(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /** Closes the database; records cannot be used until init is called again. */
    public static synchronized void terminate() {
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
    }

    static synchronized SugarContext getSugarContext() {
        if (instance == null) {
            throw new IllegalStateException("SugarContext.init(context) has not been called");
        }
        return instance;
    }

    SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
