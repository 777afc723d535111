/*
 * Holds the single helper for the app's database and fills a newly created database from a bundled
 * SQL script.
 */
package com.solnetix.phrasalverbs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database. On first open it runs the SQL file shipped in the assets, one
 * statement a line, which creates the PhrasalVerbs and UserAnswer tables and the words.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "phrasalverbs.db";
    private static final String SQL_ASSET = "phrasalverbs.sql";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The helper keeps the application context, so the shared instance keeps no activity alive.
     * Once an instance exists, the context passed on later calls is ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                instance = new DatabaseHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper caches the opened database, so repeated calls return the same
        // connection. The first call runs onCreate when the file is new.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped. A statement split over two lines would be run as two
                // broken statements.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // The exception is rethrown unchecked so the open fails. SQLiteOpenHelper then leaves
            // the version unset and runs onCreate again on the next open.
            throw new IllegalStateException("Cannot read " + SQL_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
