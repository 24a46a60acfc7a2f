/*
 * Opens an existing SQLite file under the SD card path instead of the database this helper would
 * manage, then runs SqlQuery-built queries and statements against it. onCreate and onUpgrade do
 * nothing, so the schema comes entirely from that file.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.files.FileHelper;

public class FeeDbHelper extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public FeeDbHelper(Context context) {
        super(context, "feeDb", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Must succeed before queryUser, query or execute, which all use db. It returns false instead
     * of throwing when the file cannot be opened read-write.
     */
    public boolean openFeeDb() {
        try {
            db = SQLiteDatabase.openDatabase(FileHelper.getSdCardPath()+"/bxmm/db/SyfeeDb.db", null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns a cursor over the user row whose id is 1; the caller must close it.
     */
    public Cursor queryUser() {
        return db.query("user", new String[]{"id", "name", "password"}, "id=?", new String[]{"1"},
                null, null, null);
    }

    public Cursor query(SqlQuery qry) {
        return db.rawQuery(qry.sql, qry.getArgs());
    }

    /**
     * Uses the one-argument execSQL when there are no arguments, because getArgs returns null for
     * a SqlQuery built without params.
     */
    public void execute(SqlQuery qry) {
        String[] ps = qry.getArgs();
        if (ps == null || ps.length == 0) {
            db.execSQL(qry.sql);
        } else {
            db.execSQL(qry.sql, ps);
        }

    }
}
