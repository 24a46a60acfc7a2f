/*
 * Maps NoteRecord objects to and from rows of SY_NoteRecord through parameterized SqlQuery objects
 * run by a SqlExecutor. Reads go through findById or query and become records in fromCursor, which
 * reads columns by position, so every select list here must keep the order ID0, type0, file_path,
 * content0, title0, create_time, edit_type. Each write has a build method that only assembles the
 * statement and its bound values, plus a wrapper that executes it.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class NoteRecordTable{
	int type;
	public static int counter=0;
	
	public NoteRecordTable(){
	}	
					
	public NoteRecordTable(int type0){
		type=type0;
	}
					
	/**
	 * Binds the id as a string and returns null when no row matches, otherwise the first row read;
	 * the cursor is closed on both paths.
	 */
	public static NoteRecord findById(SqlExecutor db, long ID){
		Cursor c=null;
		NoteRecord ft=null;
		SqlQuery q=new SqlQuery("select [ID0],[type0],[file_path],[content0],[title0],[create_time],[edit_type] from SY_NoteRecord where ID0=?",true);
		q.addString(""+ID);
		c=db.query(q);
		// An empty result closes the cursor and returns null here.
		if(c.getCount()==0) {						
			c.close();
			return ft;
		}
		NoteRecord[] fts=fromCursor(c,true);
		c.close();
		if(fts==null) return ft;
		if(fts.length>0) {						
			ft=fts[0];
		}
		return ft;
	}			
					
	/**
	 * Returns null, not an empty array, for a null or empty cursor. With isFindById true only the
	 * first row is read, so a three-row cursor gives an array of length 1. The cursor is left open
	 * for the caller to close.
	 */
	public static NoteRecord[] fromCursor(Cursor c,boolean isFindById){
		if(c==null) return null;
		if(c.getCount()<1) return null;
		NoteRecord[] fts;
		int num=c.getCount();
		if(isFindById) num=1;
		fts=new NoteRecord[num];
		c.moveToFirst();
		for(int i=0;i<num;i++){
			fts[i]=new NoteRecord();
			fts[i].ID0=c.getLong(0);
			fts[i].type0=c.getInt(1);
			fts[i].file_path=c.getString(2);
			fts[i].content0=c.getString(3);
			fts[i].title0=c.getString(4);
			fts[i].create_time=DateHelper.parse(""+c.getString(5));
			fts[i].edit_type=c.getInt(6);
			c.moveToNext();
		}			
		return fts;
	}
					
	/**
	 * Runs whatever buildInsert collected and returns the id it wrote to ID0.
	 */
	public static long insert(SqlExecutor db, NoteRecord ft, boolean keepID){		
		ArrayList<SqlQuery> qs=new ArrayList<SqlQuery>();
		long ID=buildInsert(db,ft,qs,keepID);
		if(qs.size()==1) {
			db.execute(qs.get(0));
		}else{
			db.executeBatch(qs);
		}
		return ID;
	}
					
	/**
	 * Appends the insert to q_array without running it, so a caller can collect several statements
	 * and execute them together. With keepID the record's own ID0 is used and must be at least 1,
	 * else a RuntimeException is thrown; without it a new id comes from db.nextId for this table
	 * and ft.ID0 is left unchanged.
	 */
	public static long buildInsert(SqlExecutor db, NoteRecord ft, ArrayList<SqlQuery> q_array, boolean keepID){
		long ID=0;
		if(keepID){
			ID=ft.ID0;
			if(ID<1){
				throw new RuntimeException("addDatErr,ID<1");
			}				
		}else{				
			ID=db.nextId("SY_NoteRecord",1);
		}
		String sql1="insert into SY_NoteRecord([ID0],[type0],[file_path],[content0],[title0],[create_time],[edit_type]) values(";
		String sql2="";
		sql2+="?,";
		sql2+="?,";
		sql2+="?,";
		sql2+="?,";
		sql2+="?,";
		sql2+="?,";
		sql2+="?)";
		String sql=sql1+sql2;
		SqlQuery q=new SqlQuery(true);
		q.sql=sql;
			// Values are added in the same order as the column list, one per placeholder.
			q.addString(""+ID);
			q.addString(""+ft.type0);
			q.addTruncated(""+ft.file_path,128);
			q.addTruncated(""+ft.content0,512);
			q.addTruncated(""+ft.title0,32);
			q.addString(DateHelper.format(ft.create_time));
			q.addString(""+ft.edit_type);
		q_array.add(q);
		return ID;
	}
					
	public static void update(SqlExecutor db, NoteRecord ft){				
		db.execute(buildUpdate(ft));
	}
					
	/**
	 * Overwrites every non-id column of the row whose ID0 is ft.ID0; the id is bound last because
	 * its placeholder follows the set list.
	 */
	public static SqlQuery buildUpdate(NoteRecord ft){		
		String sql="";
		sql+="update SY_NoteRecord set ";
		sql+="[type0]=?,";
		sql+="[file_path]=?,";
		sql+="[content0]=?,";
		sql+="[title0]=?,";
		sql+="[create_time]=?,";
		sql+="[edit_type]=?";
		sql+=" where ID0=?";
		SqlQuery q=new SqlQuery(true);
		q.sql=sql;
		q.addString(""+ft.type0);
		q.addTruncated(""+ft.file_path,128);
		q.addTruncated(""+ft.content0,512);
		q.addTruncated(""+ft.title0,32);
		q.addString(DateHelper.format(ft.create_time));
		q.addString(""+ft.edit_type);
		q.addString(""+ft.ID0);
		return q;
	}
					
	public static void updateFields(SqlExecutor db, NullableNoteRecord ft){				
		db.execute(buildUpdateFields(ft));
	}
					
	// writes only the fields that are not null
	public static SqlQuery buildUpdateFields(NullableNoteRecord ft){		
		// flag records whether a column is already in the set list, so a comma goes before a later
		// one only when needed. With only title0 and edit_type set, the text becomes "update
		// SY_NoteRecord set [title0]=?,[edit_type]=? where ID0=?" with three values bound in that
		// order.
		SqlQuery q=new SqlQuery(true);
		String sql="";
		sql+="update SY_NoteRecord set ";
		boolean flag=false;
		if(ft.type0!=null){
			sql+="[type0]=?";						
			q.addString(""+ft.type0);
			flag=true;
		}
		if(ft.file_path!=null){
			if(flag) sql+=",";
			sql+="[file_path]=?";						
			q.addTruncated(""+ft.file_path,128);
			flag=true;
		}
		if(ft.content0!=null){
			if(flag) sql+=",";
			sql+="[content0]=?";						
			q.addTruncated(""+ft.content0,512);
			flag=true;
		}
		if(ft.title0!=null){
			if(flag) sql+=",";
			sql+="[title0]=?";						
			q.addTruncated(""+ft.title0,32);
			flag=true;
		}
		if(ft.create_time!=null){
			if(flag) sql+=",";
			sql+="[create_time]=?";						
			q.addString(DateHelper.format(ft.create_time));
			flag=true;
		}
		// This is the last optional field, so flag is not set after it. If every field is null the
		// set list gets the no-op below.
		if(ft.edit_type!=null){
			if(flag) sql+=",";
			sql+="[edit_type]=?";						
			q.addString(""+ft.edit_type);
		}
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		q.addString(""+ft.ID0);
		q.sql=sql;
		return q;
	}
					
	/**
	 * A non-null q supplies a where clause in q.sql plus its bound values; q.sql is then
	 * overwritten with the full select, so the same q cannot be passed in again unchanged. turn,
	 * when non-empty, is appended verbatim after "order by". The caller must close the returned
	 * cursor.
	 */
	public static Cursor query(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=null;
		String sql="";
		sql+="select ";
		sql+="[ID0],[type0],[file_path],[content0],[title0],[create_time],[edit_type]";
		sql+=" from SY_NoteRecord ";
		if(q==null){						
			q=new SqlQuery(false);						
		}else{						
			sql+=" where "+q.sql;
		}
		if(turn!=null && turn.length()>0){
			sql+=" order by "+turn;
		}
		q.sql=sql;
		c=db.query(q);
		return c;
	}
					
	/**
	 * Reads every row into records and closes the cursor; returns null when nothing matches.
	 */
	public static NoteRecord[] queryAll(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=query(db,q,turn);
		if(c==null) return null;
		NoteRecord[] fts=fromCursor(c,false);
		c.close();
		return fts;
	}
}
