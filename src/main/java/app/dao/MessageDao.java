/*
 * Maps BaseMessage objects to rows of SY_SyBaseMsg, reading columns ID0, ID1, Str1, Str2 and Str3
 * into id, subId, text1, text2 and text3. Reads go through readAll, which copies the columns by
 * position. Writes build parameterized SqlQuery objects that the SqlExecutor runs. Partial updates
 * take a MessageUpdate instead, whose number and rowId fields are written to ID1 and used to match
 * ID0.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class MessageDao{
	public static int count = 0;
	public MessageDao(){
	}
	public MessageDao(int key){
		this.key=key;
	}
	int key;
	
	/**
	 * Returns null when no row has this ID0; otherwise returns the first matching row.
	 */
	public static BaseMessage findById(SqlExecutor conn,long id){
		BaseMessage ret=null;
		String sql=""
		 +"select "
		+"[ID0],[ID1],[Str1],[Str2],[Str3]"
		+" from SY_SyBaseMsg"
		+ " where ID0=?";
		SqlQuery query=new SqlQuery(sql,true);
		query.addString(""+id);
		Cursor c0=conn.query(query);
		if(c0.getCount()==0){
			c0.close();
			return ret;
		}
		BaseMessage[] r0=readAll(c0,true);
		c0.close();		
		if(r0!=null && r0.length>0)
			return r0[0];				
		return ret;
	}
	
	// top1 reads only the first row
	public static BaseMessage[] readAll(Cursor c0,boolean top1)
	  {	
		if( c0==null || c0.getCount()<1)
		 return null;
	    int tot=c0.getCount();
	    // Example: four rows are read as four objects, or as one when top1 is true.
	    if(top1)
	    	tot=1;
	    BaseMessage[] ret=new BaseMessage[tot];
	    c0.moveToFirst();
	    for(int i=0;i<tot;i++){
	      ret[i]=new BaseMessage();
	      ret[i].id=c0.getLong(0);
	      // ID1 is read with getInt, so subId holds an int, unlike the long id.
	      ret[i].subId=c0.getInt(1);
	      ret[i].text1=c0.getString(2);
	      ret[i].text2=c0.getString(3);
	      ret[i].text3=c0.getString(4);
	      c0.moveToNext();
	    }
	     return ret;
	   }	
	public static long insert(SqlExecutor conn,BaseMessage r0,boolean useId){
		ArrayList<SqlQuery> sqls=new ArrayList<SqlQuery>();
		long sId=addInsertStatement(conn,r0,sqls,useId);
		if(sqls.size()==1)
			conn.execute(sqls.get(0));
		else
			conn.executeBatch(sqls);
		return sId;
	}
	public static long addInsertStatement(SqlExecutor conn,BaseMessage r0,ArrayList<SqlQuery> sqls,boolean useId){
		long sId;
		// The caller's id must be at least 1 or a RuntimeException is thrown; otherwise
		// conn.nextId chooses the id for this table.
		if(useId){
			sId=r0.id;
			if(sId<1){
				throw new RuntimeException("addDatErr,ID<1");
			}
		}else{
			sId=conn.nextId("SY_SyBaseMsg",1);	
		}
		String sql=""
				+"insert into SY_SyBaseMsg("
				+"[ID0],[ID1],[Str1],[Str2],[Str3]"
				+") values("
				+"?,?,?,?,?"
				+")";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		query.addString(""+sId);
		query.addString(""+r0.subId);
		// Each of the three text columns is bound with a limit of 32.
		query.addTruncated(""+r0.text1,32);
		query.addTruncated(""+r0.text2,32);
		query.addTruncated(""+r0.text3,32);
		sqls.add(query);
		return sId;
	}
	public static void update(SqlExecutor conn,BaseMessage r0){
		conn.execute(buildUpdate(r0));
	}
	public static SqlQuery buildUpdate(BaseMessage r0){
		String sql=""
				+"update SY_SyBaseMsg set "
				+"[ID1]=?,[Str1]=?,[Str2]=?,[Str3]=?"
				+" where ID0=?";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		query.addString(""+r0.subId);
		query.addTruncated(""+r0.text1,32);
		query.addTruncated(""+r0.text2,32);
		query.addTruncated(""+r0.text3,32);
		// The id is bound after the four set values to match the where placeholder.
		query.addString(""+r0.id);
		return query;
	}	
	public static void updatePartial(SqlExecutor conn,MessageUpdate r0){
		conn.execute(buildPartialUpdate(r0));
	}
	// only the non-null fields are written
	public static SqlQuery buildPartialUpdate(MessageUpdate r0){
		SqlQuery query=new SqlQuery(true);
		String sql="";
		sql+="update SY_SyBaseMsg set ";
		boolean first=true;
		// number fills ID1 and, like every field here, is written only when it is not null.
		if(r0.number!=null){
			sql+="[ID1]=?";
			first=false;
			query.addString(""+r0.number);
		}
		if(r0.text1!=null){
			if(!first)sql+=",";
			sql+="[Str1]=?";
			first=false;
			query.addTruncated(""+r0.text1,32);
		}
		if(r0.text2!=null){
			if(!first)sql+=",";
			sql+="[Str2]=?";
			first=false;
			query.addTruncated(""+r0.text2,32);
		}
		if(r0.text3!=null){
			if(!first)sql+=",";
			sql+="[Str3]=?";
			// first stays unchanged because Str3 is the last optional column.
			query.addTruncated(""+r0.text3,32);
		}
		// Example: a MessageUpdate with no field set yields update SY_SyBaseMsg set [ID0]=[ID0]
		// where ID0=?, binding only rowId.
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		// rowId, not number, selects the row to change.
		query.addString(""+r0.rowId);
		query.sql=sql;
		return query;
	}
	public static Cursor query(SqlExecutor conn,SqlQuery r0,String orderBy){
		String sql=""
				 +"select "
				+"[ID0],[ID1],[Str1],[Str2],[Str3]"
				+" from SY_SyBaseMsg "; 
		if(r0!=null){
			// The passed SqlQuery supplies the where text and is then reused to carry the whole
			// select with its parameters.
			sql=sql+" where "+r0.sql;
		}else{
			r0=new SqlQuery(false);
		}
		if(orderBy!=null && orderBy.length()>0){
			sql=sql+" order by "+orderBy;
		}
		r0.sql=sql;
		Cursor c0=conn.query(r0);
		return c0;
	}
	public static BaseMessage[] queryList(SqlExecutor conn,SqlQuery r0,String orderBy){
		Cursor c0=query(conn,r0,orderBy);
		// A null cursor gives null; otherwise readAll copies every row and the cursor is then
		// closed.
		if(c0==null){
			return null;
		}
		BaseMessage[] ret=readAll(c0,false);
		c0.close();
		return ret;	
	}
}
