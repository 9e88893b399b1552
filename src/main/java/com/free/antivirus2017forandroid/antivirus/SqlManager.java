/*
 * SQLite helper for antivirus.db with two tables: signatures, keyed by MD5 with a threat name, and
 * malicious, which holds the hits of the last scan. onCreate runs on the first open and fills
 * signatures from the raw resource line by line. The scan service clears malicious, looks up each
 * hash with findThreat and adds any hits, and the result screen reads and deletes them.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.security.anti.virus2018.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the virus signatures (MD5 and threat name, read from res/raw/virus_signatures on creation)
 * and the threats found by the last scan.
 */
public class SqlManager extends SQLiteOpenHelper {

    private static final String TABLE_SIGNATURES = "signatures";
    private static final String TABLE_MALICIOUS = "malicious";

    private final Context context;

    /**
     * A threat found by a scan: packageName is set for an installed app, null for a file.
     */
    static class Threat {
        /**
         * The row's autoincrement id, used to delete that row.
         */
        final long id;
        final String name;
        final String path;
        final String packageName;

        Threat(long id, String name, String path, String packageName) {
            this.id = id;
            this.name = name;
            this.path = path;
            this.packageName = packageName;
        }
    }

    public SqlManager(Context context) {
        super(context, "antivirus.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // md5 is the primary key, so an insert with a repeated MD5 fails with -1 and the first
        // name is kept.
        db.execSQL("CREATE TABLE " + TABLE_SIGNATURES + " (md5 TEXT PRIMARY KEY, name TEXT)");
        // AUTOINCREMENT never reuses ids after deletes, so a removed threat's id never refers to a
        // later row.
        db.execSQL("CREATE TABLE " + TABLE_MALICIOUS
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, package TEXT)");
        // onCreate runs inside the helper's transaction, so the IllegalStateException rolls back
        // both tables and onCreate runs again on the next open.
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getResources().openRawResource(R.raw.virus_signatures), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // One "md5 name" a line
                    String[] parts = line.split(" ", 2);
                    ContentValues values = new ContentValues();
                    values.put("md5", parts[0]);
                    values.put("name", parts[1]);
                    db.insert(TABLE_SIGNATURES, null, values);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Returns the threat name of the signature with this MD5, or null when there is none.
     */
    String findThreat(String md5) {
        // The comparison is a case-sensitive text match, so the query must use the same case as
        // the stored MD5.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM " + TABLE_SIGNATURES + " WHERE md5 = ?", new String[]{md5});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    void clearMalicious() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE_MALICIOUS, null, null);
    }

    void addMalicious(String name, String path, String packageName) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("package", packageName);
        getWritableDatabase().insert(TABLE_MALICIOUS, null, values);
    }

    void removeMalicious(long id) {
        getWritableDatabase().delete(TABLE_MALICIOUS, "id = ?", new String[]{String.valueOf(id)});
    }

    List<Threat> getMaliciousList() {
        List<Threat> threats = new ArrayList<>();
        // Sorted by id, which is insertion order, so threats come back in the order the scan found
        // them.
        Cursor cursor = getReadableDatabase().query(TABLE_MALICIOUS,
                new String[]{"id", "name", "path", "package"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                threats.add(new Threat(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return threats;
    }

    public long getMaliciousCount() {
        // Counts the rows without loading them.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MALICIOUS);
    }
}
