/*
 * Creates and migrates the app's SQLite database through Android's SQLiteOpenHelper. onCreate
 * builds all eight tables on a fresh install, and onUpgrade adds the two TABLE_INFO flag columns
 * when moving up from version 1. The add-column step first reads the table's current column names
 * through getColumns, so it skips columns that already exist.
 */
package com.velvelio.khalafi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Assigned only inside onCreate, so it stays unset when an existing database file is opened.
     */
    public SQLiteDatabase db;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored older version.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "khalafi.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        // SQLite accepts an encoding change only before the database content is created, so this
        // runs ahead of the tables.
        db.execSQL("PRAGMA encoding = 'UTF-8';");
        // The "if not exists" clauses let this block rerun without failing on tables already
        // present.
        db.execSQL("create table if not exists TABLE_LAST_UPDATE(LAST_UPDATE_PHONES integer, LAST_UPDATE_VIOLATIONS integer, LAST_UPDATE_NOMRE_MANFI integer, KHALAFI_PHONE text, MANFI_PHONE text);");
        db.execSQL("create table if not exists TABLE_INFO (VIN text, BARCODE text, GOVAHI_NUMBER text, RecommendNotificationAct integer, AdsBannerAct integer default '1');");
        db.execSQL("create table if not exists TABLE_BILL(BILL_ID text, PAY_ID text, AMOUNT text, DATE text, EXTRA_LINE text);");
        db.execSQL("create table if not exists TABLE_KHALAFI(_ID integer primary key, DATE_KH text, ITERATION text, PAY text, EXTRA_LINE text);");
        db.execSQL("create table if not exists TABLE_SENT_RECEIVED_KHALAFI_AND_BILL(NEW_SENT_KHALAFI integer, NEW_RECEIVED_KHALAFI integer, NEW_SENT_BILL integer, NEW_RECEIVED_BILL integer);");
        db.execSQL("create table if not exists TABLE_VIOLATIONS(CODE integer primary key, TITLE text, BIG_CITY text, OTHER_CITY text, VILLAGE text);");
        db.execSQL("create table if not exists TABLE_NOMRE_MANFI(ROW integer primary key, TITLE text, PERSONAL text, PUBLIC_OR_HEAVY text);");
        db.execSQL("create table if not exists TABLE_NOMRE_MANFI_SERVICE(CONTENT text, NEW_SENT_NOMRE_MANFI integer, NEW_RECEIVED_NOMRE_MANFI integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each schema step is guarded by the version it came in, so a version 1 database gets both
        // columns.
        if (oldVersion < 2) {
            this.addColToTable(db, "TABLE_INFO", "RecommendNotificationAct", "integer", "1");
            this.addColToTable(db, "TABLE_INFO", "AdsBannerAct", "integer", "1");
        }
    }

    private void addColToTable(SQLiteDatabase db, String tableName, String colName, String colType, String defaultVal) {
        ArrayList<String> cols = getColumns(db, tableName);
        // Without the contains check, ALTER would fail on a duplicate column; a null list still
        // attempts the add.
        if (cols == null || !cols.contains(colName)) {
            // Example: builds "ALTER TABLE TABLE_INFO ADD COLUMN AdsBannerAct integer DEFAULT 1;",
            // so existing rows read 1.
            String query = "ALTER TABLE " + tableName + " ADD COLUMN " + colName + " " + colType + " DEFAULT " + defaultVal + ";";
            db.execSQL(query);
        }
    }

    // Reads the column names of a table through an empty-or-single-row query.
    public ArrayList<String> getColumns(SQLiteDatabase db, String tableName) {
        ArrayList<String> columns = null;
        // Column names come from the cursor's metadata, so an empty table still yields them.
        String cmd = "select * from " + tableName + " limit 0,1";
        Cursor c = db.rawQuery(cmd, null);

        // A null cursor leaves the result null, which addColToTable treats as the column being
        // missing.
        if (c != null) {
            columns = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            c.close();
        }
        return columns;
    }
}
