/*
 * Maps RemindRecord objects to and from rows of SY_againRemind using parameterized SqlQuery
 * objects and a SqlExecutor. fromCursor reads columns by position, so the select lists in findById
 * and query must keep the order ID0, rs_ID, cusId, RemindTime, datName, datType, title. RemindTime
 * is written as text by DateHelper.format and read back with DateHelper.parse. Build methods
 * assemble statements and values without running them; insert, update and updateFields execute
 * what they build.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class RemindTable{
	int type;
	public static int counter=0;
	
	public RemindTable(){
	}	
					
	public RemindTable(int type0){
		type=type0;
	}
					
	/**
	 * Returns null when no row has this ID0, otherwise the first row read; the cursor is closed on
	 * both paths.
	 */
	public static RemindRecord findById(SqlExecutor db, long ID){
		Cursor c=null;
		RemindRecord ft=null;
		SqlQuery q=new SqlQuery("select [ID0],[rs_ID],[cusId],[RemindTime],[datName],[datType],[title] from SY_againRemind where ID0=?",true);
		q.addString(""+ID);
		c=db.query(q);
		// An empty result closes the cursor and returns null here.
		if(c.getCount()==0) {						
			c.close();
			return ft;
		}
		RemindRecord[] fts=fromCursor(c,true);
		c.close();
		if(fts==null) return ft;
		if(fts.length>0) {						
			ft=fts[0];
		}
		return ft;
	}			
					
	/**
	 * Returns null rather than an empty array for a null or empty cursor. isFindById limits the
	 * result to the first row; otherwise there is one record per row. Closing the cursor is left
	 * to the caller.
	 */
	public static RemindRecord[] fromCursor(Cursor c,boolean isFindById){
		if(c==null) return null;
		if(c.getCount()<1) return null;
		RemindRecord[] fts;
		int num=c.getCount();
		if(isFindById) num=1;
		fts=new RemindRecord[num];
		c.moveToFirst();
		for(int i=0;i<num;i++){
			fts[i]=new RemindRecord();
			fts[i].ID0=c.getLong(0);
			fts[i].rs_ID=c.getLong(1);
			fts[i].cusId=c.getLong(2);
			fts[i].RemindTime=DateHelper.parse(""+c.getString(3));
			fts[i].datName=c.getString(4);
			fts[i].datType=c.getInt(5);
			fts[i].title=c.getString(6);
			c.moveToNext();
		}			
		return fts;
	}
					
	public static long insert(SqlExecutor db, RemindRecord ft, boolean keepID){		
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
	 * Appends one insert to q_array without executing it. keepID true takes ft.ID0, which must be
	 * at least 1 or a RuntimeException is thrown; keepID false asks db.nextId for a new id and
	 * does not write it back into ft.
	 */
	public static long buildInsert(SqlExecutor db, RemindRecord ft, ArrayList<SqlQuery> q_array, boolean keepID){
		long ID=0;
		if(keepID){
			ID=ft.ID0;
			if(ID<1){
				throw new RuntimeException("addDatErr,ID<1");
			}				
		}else{				
			ID=db.nextId("SY_againRemind",1);
		}
		String sql1="insert into SY_againRemind([ID0],[rs_ID],[cusId],[RemindTime],[datName],[datType],[title]) values(";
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
			q.addString(""+ID);
			q.addString(""+ft.rs_ID);
			q.addString(""+ft.cusId);
			q.addString(DateHelper.format(ft.RemindTime));
			// datName and title pass limits of 32 and 64 to addTruncated; buildUpdate and
			// buildUpdateFields use the same limits.
			q.addTruncated(""+ft.datName,32);
			q.addString(""+ft.datType);
			q.addTruncated(""+ft.title,64);
		q_array.add(q);
		return ID;
	}
					
	public static void update(SqlExecutor db, RemindRecord ft){				
		db.execute(buildUpdate(ft));
	}
					
	/**
	 * Rewrites all non-id columns of the row ft.ID0 names; the id is added last to match the
	 * placeholder after the set list.
	 */
	public static SqlQuery buildUpdate(RemindRecord ft){		
		String sql="";
		sql+="update SY_againRemind set ";
		sql+="[rs_ID]=?,";
		sql+="[cusId]=?,";
		sql+="[RemindTime]=?,";
		sql+="[datName]=?,";
		sql+="[datType]=?,";
		sql+="[title]=?";
		sql+=" where ID0=?";
		SqlQuery q=new SqlQuery(true);
		q.sql=sql;
		q.addString(""+ft.rs_ID);
		q.addString(""+ft.cusId);
		q.addString(DateHelper.format(ft.RemindTime));
		q.addTruncated(""+ft.datName,32);
		q.addString(""+ft.datType);
		q.addTruncated(""+ft.title,64);
		q.addString(""+ft.ID0);
		return q;
	}
					
	public static void updateFields(SqlExecutor db, NullableRemindRecord ft){				
		db.execute(buildUpdateFields(ft));
	}
					
	// writes only the fields that are not null
	public static SqlQuery buildUpdateFields(NullableRemindRecord ft){		
		SqlQuery q=new SqlQuery(true);
		String sql="";
		sql+="update SY_againRemind set ";
		boolean flag=false;
		// flag tells whether a comma is needed before the next column. If only RemindTime and
		// title are non-null, the text is "update SY_againRemind set [RemindTime]=?,[title]=?
		// where ID0=?" and three values are bound in that order.
		if(ft.rs_ID!=null){
			sql+="[rs_ID]=?";						
			q.addString(""+ft.rs_ID);
			flag=true;
		}
		if(ft.cusId!=null){
			if(flag) sql+=",";
			sql+="[cusId]=?";						
			q.addString(""+ft.cusId);
			flag=true;
		}
		if(ft.RemindTime!=null){
			if(flag) sql+=",";
			sql+="[RemindTime]=?";						
			q.addString(DateHelper.format(ft.RemindTime));
			flag=true;
		}
		if(ft.datName!=null){
			if(flag) sql+=",";
			sql+="[datName]=?";						
			q.addTruncated(""+ft.datName,32);
			flag=true;
		}
		if(ft.datType!=null){
			if(flag) sql+=",";
			sql+="[datType]=?";						
			q.addString(""+ft.datType);
			flag=true;
		}
		// title is the last optional column, so flag is not updated after it; all-null input falls
		// through to the no-op set below.
		if(ft.title!=null){
			if(flag) sql+=",";
			sql+="[title]=?";						
			q.addTruncated(""+ft.title,64);
		}
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		q.addString(""+ft.ID0);
		q.sql=sql;
		return q;
	}
					
	/**
	 * q.sql, if q is given, is used as the where clause and then replaced by the full select while
	 * its bound values are kept. turn is appended verbatim after "order by". The returned cursor
	 * must be closed by the caller.
	 */
	public static Cursor query(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=null;
		String sql="";
		sql+="select ";
		sql+="[ID0],[rs_ID],[cusId],[RemindTime],[datName],[datType],[title]";
		sql+=" from SY_againRemind ";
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
	 * Reads all matching rows and closes the cursor; returns null when there are none.
	 */
	public static RemindRecord[] queryAll(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=query(db,q,turn);
		if(c==null) return null;
		RemindRecord[] fts=fromCursor(c,false);
		c.close();
		return fts;
	}
}
