package top.nortevo.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database; table userdata keeps a backup of each user's stored login.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1. Raising it calls onUpgrade, which changes nothing.
        super(context, "nortevo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key column, so the same _uid can be stored more than once.
        db.execSQL("create table userdata(_uid text, _uname text, _ushadow text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
