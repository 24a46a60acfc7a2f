/*
 * Manages the app's local SQLite database. Schema creation and upgrade are handed to
 * TableInitializer, and the class then acts as the SqlExecutor for queries, statements, batches,
 * ID allocation and schema changes. Writes are serialized on the static lock shared by all
 * instances, while reads go to db without taking it. open, or a create or upgrade callback, must
 * set db before any other method runs. getColumns supplies the existing column list that
 * addMissingColumns and updateColumns compare against, and createTable turns a TableSpec into one
 * create statement plus index statements run as a single batch.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocalDbHelper extends SQLiteOpenHelper implements SqlExecutor {
    public SQLiteDatabase db;
    Context context;


    /**
     * Static, so every helper instance, and every thread using one, serializes its writes on this
     * single monitor.
     */
    public static Object lock = new Object();

    /**
     * getWritableDatabase may call onCreate or onUpgrade before it returns; both of those also set
     * db.
     */
    public void open() {
        if (lock == null) {
            lock = new Object();
        }
        db = this.getWritableDatabase();
    }

    public LocalDbHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade with the stored version
        // and the new one.
        super(context, "SYTb3", null, 40);
        this.context = context;

    }

    public void beginTransaction() {
        db.beginTransaction();

    }

    /**
     * Marks the transaction successful before ending it, because ending it without that mark rolls
     * it back. Each call must pair with a beginTransaction.
     */
    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // db must be set here because getWritableDatabase has not returned yet, and
        // TableInitializer runs its SQL through this helper.
        this.db = db;

        // Passes versions 0 and 0 for a new database, while onUpgrade passes the real old and new
        // versions.
        TableInitializer.createTables(this, 0, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        this.db = db;
        TableInitializer.createTables(this, oldVersion, newVersion);

    }

    /**
     * Counts sqlite_master rows for the name. queryLong gives 0 when no row comes back, so a
     * missing table yields false.
     */
    public boolean tableExists(String tableName) {
        SqlQuery qry = new SqlQuery(
                "select count(*) from sqlite_master where type = 'table' and tbl_name='"
                        + tableName + "'", false);
        long count = queryLong(qry);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Cursor query(SqlQuery qry) {
        // Takes no lock. The caller owns the cursor and must close it.
        return db.rawQuery(qry.sql, qry.getArgs());
    }

    @Override
    public void execute(SqlQuery qry) {
        synchronized (lock) {
            String[] ps = qry.getArgs();
            if (ps == null || ps.length == 0) {
                db.execSQL(qry.sql);
            } else {
                db.execSQL(qry.sql, ps);
            }
        }
    }

    /**
     * Takes no lock itself: its callers, executeBatch and nextId, already hold lock.
     */
    void execOne(SqlQuery qry) {
        String[] ps = qry.getArgs();
        if (ps == null || ps.length == 0) {
            db.execSQL(qry.sql);
        } else {
            db.execSQL(qry.sql, ps);
        }
    }
    /**
     * Runs every query in one transaction. On SQLException it ends the transaction without the
     * success mark, which rolls back the statements already run in the batch, and then rethrows.
     */
    @Override
    public void executeBatch(ArrayList<SqlQuery> batch) {
        synchronized (lock){
            db.beginTransaction();
            try {
                for (int i = 0; i < batch.size(); i++) {
                    execOne(batch.get(i));
                }
            } catch (SQLException e) {
                Log.v("Err","V002数据操作"+e.toString());
                db.endTransaction();
                throw e;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void execRaw(String sql){
        synchronized (lock){
            db.execSQL(sql);
        }
    }
    /**
     * Reserves IDs by adding howmany to cur_no in SYS_ID0 and reading the new value back, inside
     * one transaction under the lock, so two callers cannot both see the same total. Example: with
     * cur_no at 100 and howmany 5, it stores and returns 105. When howmany is 0 or less, it only
     * reads cur_no. It returns 0 if the table has no row.
     */
    @Override
    public long nextId(String tableName, int howmany)  {
        synchronized (lock){
            if (howmany > 0) {
                this.beginTransaction();
                SqlQuery update = new SqlQuery(
                        "update SYS_ID0 set cur_no=(cur_no+" + howmany
                                + ") where tbl_name='" + tableName + "'", false);
                SqlQuery qry = new SqlQuery(
                        "select cur_no from SYS_ID0 where tbl_name='" + tableName + "'",
                        false);
                execOne(update);
                long ret = queryLong(qry);
                this.commitTransaction();
                return ret;
            } else {
                SqlQuery qry = new SqlQuery(
                        "select cur_no from SYS_ID0 where tbl_name='" + tableName + "'",
                        false);
                long ret = queryLong(qry);
                return ret;
            }
        }
    }

    /**
     * Returns the first column of the first row, or an empty string when there are no rows.
     */
    public String queryString(String sql) {
        String ret = "";
        Cursor r = db.rawQuery(sql,null);
        if (r.getCount() > 0) {
            r.moveToFirst();
            ret = r.getString(0);
        }
        r.close();
        return ret;
    }

    /**
     * Returns 0 when there are no rows, so an absent row reads the same as a stored 0.
     */
    public long queryLong(SqlQuery qry) {
        long ret = 0;
        Cursor r = db.rawQuery(qry.sql, qry.getArgs());
        if (r.getCount() > 0) {
            r.moveToFirst();
            ret = r.getLong(0);
        }
        r.close();
        return ret;
    }

    public void insertRow(String tableName, ContentValues values) {
        synchronized (lock){
            db.insert(tableName, null, values);
        }
    }



    /**
     * Returns every row of table02; the caller must close the cursor.
     */
    public Cursor queryAll() {
        return db.query("table02", null, null, null, null, null, null);
    }

    /**
     * Deletes rows whose ID0 column equals id.
     */
    public void deleteRow(String tableName, long id) {
        synchronized (lock){
            db.delete(tableName, "ID0=?", new String[]{String.valueOf(id)});
        }
    }


    /**
     * Closes db only if it was opened.
     */
    @Override
    public void close(){
        if(db!=null){
            db.close();
        }
    }





    /**
     * Compares only column counts. It expects newColumns to list the existing columns first, and
     * adds those from index oldLen onward in one batch. Example: a table with 5 columns and 7
     * specs gets specs 5 and 6 added. Column names are not compared.
     */
    public void addMissingColumns(String tableName, ColumnInfo[] newColumns) {
        ColumnInfo[] old = getColumns(tableName);
        int oldLen = old.length;
        if (newColumns.length > oldLen) {
            ArrayList<SqlQuery> bx = new ArrayList<SqlQuery>();
            for (int i = oldLen; i < newColumns.length; i++) {
                String sql = addColumnSql(newColumns[i], tableName);
                bx.add(new SqlQuery(sql, true));
            }
            executeBatch(bx);
        }
    }


    /**
     * Matches each new column to an existing one by case-insensitive name; a null name compares as
     * the text "null", and null entries are skipped. Only a column with no name match gets an add
     * statement.
     */
    @SuppressLint("DefaultLocale")
    public void updateColumns(String tableName, ColumnInfo[] newColumns) {
        ColumnInfo[] old = getColumns(tableName);

        for (int i = 0; i < newColumns.length; i++) {
            ColumnInfo newCol = newColumns[i];
            if (newCol == null) {
                continue;
            }
            int same = 0;
            int oldIndex = -1;
            for (int j = 0; j < old.length; j++) {
                String a = old[j].name + "";
                String b = newCol.name + "";
                if (a.toLowerCase().equals(b.toLowerCase() )) {
                    oldIndex = j;
                    // String types compare by length, and decimal or numeric types compare by
                    // precision and scale. Any other type counts as the same once the type names
                    // match.
                    if (old[j].type.equals(newCol.type)) {
                        String ntp = newCol.type.toLowerCase();
                        if (ntp.equals("string") || ntp.equals("varchar") || ntp.equals("nvarchar")) {
                            if (old[j].length == newCol.length) {
                                same = 1;
                            } else {
                                same = 0;
                            }
                        } else {
                            if (ntp.equals("decimal") || ntp.equals("numeric")) {
                                int oldP = old[j].precision;
                                int oldS = old[j].scale;
                                int newP = newCol.precision;
                                int newS = newCol.scale;
                                // Precision -1, or precision and scale both 0, mean unset and
                                // become 18. Example: an old column with 0,0 equals a new one with
                                // 18,0.
                                if (oldP == -1) {
                                    oldP = 18;
                                }
                                if (oldP == 0 && oldS == 0) {
                                    oldP = 18;
                                }
                                if (newP == -1) {
                                    newP = 18;
                                }
                                if (newP == 0 && newS == 0) {
                                    newP = 18;
                                }
                                if (oldP == newP && oldS == newS) {
                                    same = 1;
                                } else {
                                    same = 0;
                                }
                            } else {
                                same = 1;
                            }
                        }
                    } else {
                        same = 0;
                    }
                    break;
                }
            }
            // Each column added here runs through its own execSQL call, outside the lock and
            // outside any transaction.
            if (same == 0) {
                String sql = null;
                if (oldIndex == -1) {
                    sql = addColumnSql(newCol, tableName);
                } else {
                    // getColumns cannot read a column's type, and SQLite has no ALTER COLUMN (its
                    // columns take values of any type): a column that exists stays as it is.
                    continue;
                }
                db.execSQL(sql);
            }
        }
    }


    /**
     * Runs a select filtered on ID0 only to get the result's column list, so the table must have
     * an ID0 column. Names come from the cursor; the type becomes a placeholder and nullable
     * becomes true, because the cursor does not report either.
     */
    public ColumnInfo[] getColumns(String tableName) {
        ColumnInfo[] cInfos;
        Cursor rowc = db.rawQuery("select * from " + tableName + " where ID0=-1 ", null);
        int n = rowc.getColumnCount();
        cInfos = new ColumnInfo[n];
        for (int i = 0; i < n; i++) {
            ColumnInfo ci = new ColumnInfo();
            cInfos[i] = ci;
            ci.name = rowc.getColumnName(i);
            ci.nullable = true;
            ci.type = "___";
        }
        return cInfos;
    }

    /**
     * Builds statement text with the table and column names in brackets and the type from
     * SqlTypeMapper.
     */
    public static String alterColumnSql(ColumnInfo c, String tableName) {

        return "alter  table [" + tableName + "]   ALTER COLUMN   [" + c.name + "] " + SqlTypeMapper.toSqlType(c);
    }


    /**
     * The added column is always declared null, whatever c.nullable says.
     */
    public static  String addColumnSql(ColumnInfo c, String toTable){
        return "alter  table [" + toTable + "]   add   [" + c.name + "] " + SqlTypeMapper.toSqlType(c) + " null";
    }

    /**
     * Builds the column definitions, skipping columns whose type is the marker literal, and
     * collects one CREATE INDEX per column with a positive indexType. Example: A(int, not
     * nullable, indexType 1) in table T gives create table T([A] int  NOT NULL), then CREATE INDEX
     * [IDX_T_A] ON [T](A ASC ).
     */
    public void createTable(TableSpec tSpec) {
        ColumnInfo[] columns = tSpec.columns;
        String sql = "";

        ArrayList<SqlQuery> batch = new ArrayList<SqlQuery>();
        int colIndex = 0;
        for (int i = 0; i < columns.length; i++) {
            if(columns[i].type.equals("分割线")){
                continue;
            }
            // A comma goes before every column except the first written one, so skipped columns
            // leave no stray commas.
            if (sql.length()>0){
                sql=sql+",";
            }
            colIndex++;

            sql = sql+"["+columns[i].name+"] ";
            sql = sql+ SqlTypeMapper.toSqlType(columns[i]);
            if(columns[i].nullable){
                sql = sql+" NULL";
            }else{
                sql = sql+" NOT NULL";
            }
            if(columns[i].indexType>0){
                String idxsql="CREATE INDEX [IDX_"+tSpec.tableName+"_"+columns[i].name+"] ON ["+tSpec.tableName+"](";
                idxsql=idxsql+columns[i].name;
                // indexType 1 means ascending; any other positive value means descending.
                if(columns[i].indexType==1){
                    idxsql=idxsql+" ASC ";
                }else{
                    idxsql=idxsql+" DESC ";
                }
                idxsql=idxsql+")";
                batch.add(new SqlQuery(idxsql,false));
            }
        }
        sql = "create table " + tSpec.tableName + "(" + sql + ")";
        // Inserted at position 0 so the table exists before its indexes are created in the same
        // transaction.
        batch.add(0,new SqlQuery(sql, false));
        executeBatch(batch);
    }




}
