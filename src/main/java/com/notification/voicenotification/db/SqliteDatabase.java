/*
 * The schema is one TEXT column with no key, so inserting the same name twice leaves two rows.
 * insert and deleteAll use the handle that open stores, so open must run before them; until it
 * does, database is null.
 */
package com.notification.voicenotification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The apps chosen on the apps screen, one package name a row.
 */
public class SqliteDatabase extends SQLiteOpenHelper {
    private static final String TABLE_APPS = "apps";
    private static final String COLUMN_APP = "app";
    private SQLiteDatabase database;

    public SqliteDatabase(Context context) {
        // The database file and schema version; onCreate runs only when no file exists yet.
        super(context, "voicenotification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (" + COLUMN_APP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database for writing; called before each use. */
    public void open() {
        database = getWritableDatabase();
    }

    public void insert(String app) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_APP, app);
        database.insert(TABLE_APPS, null, values);
    }

    public void deleteAll() {
        // A null where clause removes every row.
        database.delete(TABLE_APPS, null, null);
    }
}
