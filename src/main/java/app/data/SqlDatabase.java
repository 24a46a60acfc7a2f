/*
 * Wraps an SQLiteDatabase file on external storage and implements SqlExecutor on top of it. open
 * must succeed before any other method, because each one uses db directly. nextId keeps one
 * counter row per table in SYS_ID0 and raises it inside a transaction to hand out ids.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.files.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class SqlDatabase implements SqlExecutor {
	public SQLiteDatabase db;
	
	
	/**
	 * Opens or creates the file. Any failure is swallowed and reported only as false, which leaves
	 * db null.
	 */
	public boolean open() {
		boolean result = false;
		try {
			File fd = new File(FileHelper.getSdCardPath()+"/bxmm/exam/exam.db");
			db = SQLiteDatabase.openOrCreateDatabase(fd,null);
			result  = true;
		} catch (Exception e) {
			
		}
		return  result;
	}

	public void close() {
		if (db != null)
			db.close();
	}

	@Override
	public void execute(SqlQuery sqlQuery) {

		String[] args = sqlQuery.getArgs();
		// execSQL is called without arguments when there are none, so plain statements need no
		// placeholder array.
		if (args == null || args.length == 0) {
			db.execSQL(sqlQuery.sql);
		} else {
			db.execSQL(sqlQuery.sql, args);
		}
	}

	@Override
	public void executeBatch(ArrayList<SqlQuery> saveSqls) {
		// All statements run in one transaction. If any throws SQLException, the transaction ends
		// without being marked successful, so the whole batch rolls back before the exception is
		// rethrown.
		db.beginTransaction();	
		try {
			for (int i = 0; i < saveSqls.size(); i++) {
				SqlQuery s = saveSqls.get(i);
				execute(s);
				
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (SQLException e) {
			Log.v("Err", "V002数据操作"+e.toString());
			db.endTransaction();
			throw e;
		}
		
	}

	@Override
	public long nextId(String tblName, int count) {
		long result = 0;
		SqlQuery sq;
		if (count > 0) {
			beginTransaction();
			sq = new SqlQuery("update SYS_ID0 set cur_no=(cur_no+" + count + ")" + " where tbl_name='" + tblName + "'", false);
			SqlQuery ssq = new SqlQuery("select cur_no from SYS_ID0 where tbl_name='" + tblName + "'", false);
			execute(sq);
			result = queryLong(ssq);
			endTransaction();
		} else {
			sq = new SqlQuery("select cur_no from SYS_ID0 where tbl_name='" + tblName + "'", false);
			result = queryLong(sq);
		}
		return result;
	}

	@Override
	public Cursor query(SqlQuery sqlQuery) {
		return db.rawQuery(sqlQuery.sql, sqlQuery.getArgs());
	}
	
	public void beginTransaction(){
		db.beginTransaction();
	}
	
	/**
	 * Always marks the transaction successful, so it commits and cannot be used to roll back.
	 */
	public void endTransaction(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public boolean tableExists(String tableName) {
		SqlQuery sq = new SqlQuery(
				"select count(*) from sqlite_master where type = 'table' "
				+ "and tbl_name='"+tableName+"'", false);
		long nCount = queryLong(sq);
		return nCount > 0;	
	}
	
	public void execSql(String sql){
		db.execSQL(sql);
	}
	
	public String queryString(String sql){
		// Returns the first column of the first row, or "" when there are no rows.
		String result ="";
		Cursor cr = db.rawQuery(sql, null);
		if (cr.getCount() > 0){
			cr.moveToFirst();
			result = cr.getString(0);
		}
		cr.close();
		return result;
	}

	public long queryLong(SqlQuery query) {
		// Returns the first column of the first row, or 0 when there are no rows.
		long result = 0;
		Cursor cr = db.rawQuery(query.sql, query.getArgs());
		if (cr.getCount() > 0) {
			cr.moveToFirst();
			result = cr.getLong(0);
		}
		cr.close();
		return result;
	}
	
	public void insert( String table02, ContentValues values ){
		db.insert(table02, null, values);	
	}
	
	public Cursor queryAll(){
		return db.query("table02", null, null, null, null, null, null );		
	}
	
	public void deleteById( String table, long id ){
		db.delete(table, "ID0=?", new String[]{String.valueOf(id)});		
	}
}
