/*
 * Maps PictureRecord objects to and from rows of SY_SwitchPic with parameterized SqlQuery objects
 * run by a SqlExecutor. fromCursor reads columns by position, so select lists must keep the order
 * ID0, pic_id, pic_path, pic_sd_path. Full inserts and updates take a PictureRecord, while partial
 * updates take a SwitchPic, whose fields are named picId, picPath, picSdPath and id. Each build
 * method only assembles a statement; the matching wrapper executes it.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class SwitchPicTable{
	int picId;
	public static int counter=0;
	
	public SwitchPicTable(){
	}	
					
	public SwitchPicTable(int picId0){
		picId=picId0;
	}
					
	/**
	 * Returns null when no row matches the id, otherwise the first row read; the cursor is closed
	 * either way.
	 */
	public static PictureRecord findById(SqlExecutor db, long ID){
		Cursor c=null;
		PictureRecord ft=null;
		SqlQuery q=new SqlQuery("select [ID0],[pic_id],[pic_path],[pic_sd_path] from SY_SwitchPic where ID0=?",true);
		q.addString(""+ID);
		c=db.query(q);
		// An empty result closes the cursor and returns null here.
		if(c.getCount()==0) {						
			c.close();
			return ft;
		}
		PictureRecord[] fts=fromCursor(c,true);
		c.close();
		if(fts==null) return ft;
		if(fts.length>0) {						
			ft=fts[0];
		}
		return ft;
	}			
					
	/**
	 * A null or empty cursor yields null, not an empty array. isFindById true reads only the first
	 * row. The caller closes the cursor.
	 */
	public static PictureRecord[] fromCursor(Cursor c,boolean isFindById){
		if(c==null) return null;
		if(c.getCount()<1) return null;
		PictureRecord[] fts;
		int num=c.getCount();
		if(isFindById) num=1;
		fts=new PictureRecord[num];
		c.moveToFirst();
		for(int i=0;i<num;i++){
			fts[i]=new PictureRecord();
			fts[i].ID0=c.getLong(0);
			fts[i].pic_id=c.getLong(1);
			fts[i].pic_path=c.getString(2);
			fts[i].pic_sd_path=c.getString(3);
			c.moveToNext();
		}			
		return fts;
	}
					
	public static long insert(SqlExecutor db, PictureRecord ft, boolean keepID){		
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
	 * Appends one insert to q_array. keepID requires ft.ID0 of at least 1, else a
	 * RuntimeException; otherwise db.nextId supplies the id, which is returned but not stored in
	 * ft. Both path columns pass a limit of 128 to addTruncated.
	 */
	public static long buildInsert(SqlExecutor db, PictureRecord ft, ArrayList<SqlQuery> q_array, boolean keepID){
		long ID=0;
		if(keepID){
			ID=ft.ID0;
			if(ID<1){
				throw new RuntimeException("addDatErr,ID<1");
			}				
		}else{				
			ID=db.nextId("SY_SwitchPic",1);
		}
		String sql1="insert into SY_SwitchPic([ID0],[pic_id],[pic_path],[pic_sd_path]) values(";
		String sql2="";
		sql2+="?,";
		sql2+="?,";
		sql2+="?,";
		sql2+="?)";
		String sql=sql1+sql2;
		SqlQuery q=new SqlQuery(true);
		q.sql=sql;
			q.addString(""+ID);
			q.addString(""+ft.pic_id);
			q.addTruncated(""+ft.pic_path,128);
			q.addTruncated(""+ft.pic_sd_path,128);
		q_array.add(q);
		return ID;
	}
					
	public static void update(SqlExecutor db, PictureRecord ft){				
		db.execute(buildUpdate(ft));
	}
					
	/**
	 * Rewrites pic_id and both paths of the row ft.ID0 names; the id is bound last to fill the
	 * where placeholder.
	 */
	public static SqlQuery buildUpdate(PictureRecord ft){		
		String sql="";
		sql+="update SY_SwitchPic set ";
		sql+="[pic_id]=?,";
		sql+="[pic_path]=?,";
		sql+="[pic_sd_path]=?";
		sql+=" where ID0=?";
		SqlQuery q=new SqlQuery(true);
		q.sql=sql;
		q.addString(""+ft.pic_id);
		q.addTruncated(""+ft.pic_path,128);
		q.addTruncated(""+ft.pic_sd_path,128);
		q.addString(""+ft.ID0);
		return q;
	}
					
	public static void updateFields(SqlExecutor db, SwitchPic ft){				
		db.execute(buildUpdateFields(ft));
	}
					
	// writes only the fields that are not null
	public static SqlQuery buildUpdateFields(SwitchPic ft){		
		SqlQuery q=new SqlQuery(true);
		String sql="";
		sql+="update SY_SwitchPic set ";
		boolean flag=false;
		// flag decides whether a comma precedes the next column. With only picPath and picSdPath
		// set, the text is "update SY_SwitchPic set [pic_path]=?,[pic_sd_path]=? where ID0=?" with
		// three values bound in that order.
		if(ft.picId!=null){
			sql+="[pic_id]=?";						
			q.addString(""+ft.picId);
			flag=true;
		}
		if(ft.picPath!=null){
			if(flag) sql+=",";
			sql+="[pic_path]=?";						
			q.addTruncated(""+ft.picPath,128);
			flag=true;
		}
		// pic_sd_path is the last optional column, so flag stays unchanged. All-null input gets
		// the no-op set below.
		if(ft.picSdPath!=null){
			if(flag) sql+=",";
			sql+="[pic_sd_path]=?";						
			q.addTruncated(""+ft.picSdPath,128);
		}
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		// The row is chosen by the SwitchPic's id field, bound after all set values.
		q.addString(""+ft.id);
		q.sql=sql;
		return q;
	}
					
	/**
	 * A given q provides the where clause and its bound values, and its sql is replaced with the
	 * full select, so it cannot be reused unchanged. turn is appended verbatim after "order by";
	 * the caller must close the cursor.
	 */
	public static Cursor query(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=null;
		String sql="";
		sql+="select ";
		sql+="[ID0],[pic_id],[pic_path],[pic_sd_path]";
		sql+=" from SY_SwitchPic ";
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
	 * Reads every matching row and closes the cursor; returns null when nothing matches.
	 */
	public static PictureRecord[] queryAll(SqlExecutor db, SqlQuery q, String turn){		
		Cursor c=query(db,q,turn);
		if(c==null) return null;
		PictureRecord[] fts=fromCursor(c,false);
		c.close();
		return fts;
	}
}
