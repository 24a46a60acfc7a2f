/*
 * Maps Attachment objects to rows of the SY_Attachment table and back. Each statement is built as
 * SqlQuery text, with parameters added in placeholder order. Reads go through findById or
 * query/queryList, which hand the cursor to readAll to copy the eight columns by position. Writes
 * build a SqlQuery in addInsertStatement, buildUpdate or buildPartialUpdate and run it through the
 * SqlExecutor. Every value is bound as a string, and text columns pass through addTruncated with a
 * per-column length.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class AttachmentDao{
	public static int count = 0;
	public AttachmentDao(){
	}
	public AttachmentDao(int key){
		this.key=key;
	}
	int key;
	
	/**
	 * Returns null when no row has this ID0.
	 */
	public static Attachment findById(SqlExecutor conn,long id){
		Attachment ret=null;
		String sql=""
		 +"select "
		+"[ID0],[pid],[file_name],[file_path],[create_time],[edit_type],[rs_id],[rs_tbl]"
		+" from SY_Attachment"
		+ " where ID0=?";
		SqlQuery query=new SqlQuery(sql,true);
		// The id is bound as its decimal string form, the same way every other value in this class
		// is bound.
		query.addString(""+id);
		Cursor c0=conn.query(query);
		// An empty result closes the cursor and returns null here, so readAll's own empty check is
		// not reached from this path.
		if(c0.getCount()==0){
			c0.close();
			return ret;
		}
		// With top1 true, readAll builds at most one object, so if several rows share the ID0 only
		// the first row the cursor yields is returned.
		Attachment[] r0=readAll(c0,true);
		c0.close();		
		if(r0!=null && r0.length>0)
			return r0[0];				
		return ret;
	}
	
	// top1 reads only the first row
	public static Attachment[] readAll(Cursor c0,boolean top1)
	  {	
		// Returns null rather than an empty array for a null or empty cursor, and queryList passes
		// that null on.
		if( c0==null || c0.getCount()<1)
		 return null;
	    int tot=c0.getCount();
	    // Example: a cursor with 5 rows gives an array of 5 objects, or of 1 when top1 is true.
	    if(top1)
	    	tot=1;
	    Attachment[] ret=new Attachment[tot];
	    c0.moveToFirst();
	    for(int i=0;i<tot;i++){
	      ret[i]=new Attachment();
	      // Column indexes follow the select list order from [ID0] to [rs_tbl], so changing that
	      // list means changing these indexes.
	      ret[i].id=c0.getLong(0);
	      ret[i].pid=c0.getLong(1);
	      ret[i].fileName=c0.getString(2);
	      ret[i].filePath=c0.getString(3);
	      // Concatenating with an empty string turns a SQL NULL into the text "null" before it is
	      // parsed.
	      ret[i].createTime=DateHelper.parse(""+c0.getString(4));
	      ret[i].editType=c0.getInt(5);
	      ret[i].rsId=c0.getLong(6);
	      ret[i].rsTbl=c0.getString(7);
	      c0.moveToNext();
	    }
	     return ret;
	   }	
	public static long insert(SqlExecutor conn,Attachment r0,boolean useId){
		ArrayList<SqlQuery> sqls=new ArrayList<SqlQuery>();
		long sId=addInsertStatement(conn,r0,sqls,useId);
		// addInsertStatement appends to the list; a single statement runs through execute, and
		// more than one would go through executeBatch.
		if(sqls.size()==1)
			conn.execute(sqls.get(0));
		else
			conn.executeBatch(sqls);
		return sId;
	}
	public static long addInsertStatement(SqlExecutor conn,Attachment r0,ArrayList<SqlQuery> sqls,boolean useId){
		long sId;
		// With useId the caller's id must be at least 1, or a RuntimeException is thrown before
		// anything is added to sqls; otherwise the id comes from conn.nextId for this table.
		if(useId){
			sId=r0.id;
			if(sId<1){
				throw new RuntimeException("addDatErr,ID<1");
			}
		}else{
			sId=conn.nextId("SY_Attachment",1);	
		}
		String sql=""
				+"insert into SY_Attachment("
				+"[ID0],[pid],[file_name],[file_path],[create_time],[edit_type],[rs_id],[rs_tbl]"
				+") values("
				+"?,?,?,?,?,?,?,?"
				+")";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		// Parameters must be added in the same order as the placeholders in the column list above.
		query.addString(""+sId);
		query.addString(""+r0.pid);
		// The number passed to addTruncated is the length limit for that column; a null fileName
		// reaches it as the text "null".
		query.addTruncated(""+r0.fileName,32);
		query.addTruncated(""+r0.filePath,128);
		query.addString(DateHelper.format(r0.createTime));
		query.addString(""+r0.editType);
		query.addString(""+r0.rsId);
		query.addTruncated(""+r0.rsTbl,32);
		sqls.add(query);
		return sId;
	}
	public static void update(SqlExecutor conn,Attachment r0){
		conn.execute(buildUpdate(r0));
	}
	public static SqlQuery buildUpdate(Attachment r0){
		String sql=""
				+"update SY_Attachment set "
				+"[pid]=?,[file_name]=?,[file_path]=?,[create_time]=?,[edit_type]=?,[rs_id]=?,[rs_tbl]=?"
				+" where ID0=?";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		query.addString(""+r0.pid);
		query.addTruncated(""+r0.fileName,32);
		query.addTruncated(""+r0.filePath,128);
		query.addString(DateHelper.format(r0.createTime));
		query.addString(""+r0.editType);
		query.addString(""+r0.rsId);
		query.addTruncated(""+r0.rsTbl,32);
		// ID0 is bound last because the where placeholder comes after the seven set placeholders.
		query.addString(""+r0.id);
		return query;
	}	
	public static void updatePartial(SqlExecutor conn,NullableAttachment r0){
		conn.execute(buildPartialUpdate(r0));
	}
	// only the non-null fields are written
	public static SqlQuery buildPartialUpdate(NullableAttachment r0){
		// Parameters are added in the order their placeholders are appended to sql, so each branch
		// must add its placeholder and its parameter together.
		SqlQuery query=new SqlQuery(true);
		String sql="";
		sql+="update SY_Attachment set ";
		boolean first=true;
		if(r0.pid!=null){
			sql+="[pid]=?";
			first=false;
			query.addString(""+r0.pid);
		}
		if(r0.fileName!=null){
			if(!first)sql+=",";
			sql+="[file_name]=?";
			first=false;
			query.addTruncated(""+r0.fileName,32);
		}
		if(r0.filePath!=null){
			if(!first)sql+=",";
			sql+="[file_path]=?";
			first=false;
			query.addTruncated(""+r0.filePath,128);
		}
		if(r0.createTime!=null){
			if(!first)sql+=",";
			sql+="[create_time]=?";
			first=false;
			query.addString(DateHelper.format(r0.createTime));
		}
		if(r0.editType!=null){
			if(!first)sql+=",";
			sql+="[edit_type]=?";
			first=false;
			query.addString(""+r0.editType);
		}
		if(r0.rsId!=null){
			if(!first)sql+=",";
			sql+="[rs_id]=?";
			first=false;
			query.addString(""+r0.rsId);
		}
		if(r0.rsTbl!=null){
			if(!first)sql+=",";
			sql+="[rs_tbl]=?";
			// first is not updated here because rs_tbl is the last optional column.
			query.addTruncated(""+r0.rsTbl,32);
		}
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		query.addString(""+r0.id);
		query.sql=sql;
		return query;
	}
	public static Cursor query(SqlExecutor conn,SqlQuery r0,String orderBy){
		String sql=""
				 +"select "
				+"[ID0],[pid],[file_name],[file_path],[create_time],[edit_type],[rs_id],[rs_tbl]"
				+" from SY_Attachment "; 
		// r0.sql is taken as the where clause text and then overwritten with the full statement,
		// so after this call the caller's SqlQuery holds the complete select.
		if(r0!=null){
			sql=sql+" where "+r0.sql;
		}else{
			// Without a filter, a new parameterless query object carries the statement.
			r0=new SqlQuery(false);
		}
		// orderBy is appended as SQL text, not bound as a parameter.
		if(orderBy!=null && orderBy.length()>0){
			sql=sql+" order by "+orderBy;
		}
		r0.sql=sql;
		Cursor c0=conn.query(r0);
		return c0;
	}
	public static Attachment[] queryList(SqlExecutor conn,SqlQuery r0,String orderBy){
		Cursor c0=query(conn,r0,orderBy);
		// readAll does not close the cursor, so it is closed here after copying; a null cursor
		// returns null at once.
		if(c0==null){
			return null;
		}
		Attachment[] ret=readAll(c0,false);
		c0.close();
		return ret;	
	}
}
