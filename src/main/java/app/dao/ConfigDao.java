/*
 * Maps BaseConfig objects to rows of the SY_SyBaseCFG table, which has four columns: ID0, type0,
 * v_name and value. findById and queryList read through readAll, which copies the columns by
 * position. The write methods build parameterized SqlQuery objects that the SqlExecutor runs. Ids
 * come either from the caller or from conn.nextId, and text values are bound through addTruncated
 * with a length limit per column.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class ConfigDao{
	public static int count = 0;
	public ConfigDao(){
	}
	public ConfigDao(int key){
		this.key=key;
	}
	int key;
	
	/**
	 * Returns null when no row matches.
	 */
	public static BaseConfig findById(SqlExecutor conn,long id){
		BaseConfig ret=null;
		String sql=""
		 +"select "
		+"[ID0],[type0],[v_name],[value]"
		+" from SY_SyBaseCFG"
		+ " where ID0=?";
		SqlQuery query=new SqlQuery(sql,true);
		query.addString(""+id);
		Cursor c0=conn.query(query);
		// When no row matches, the cursor is closed and null is returned.
		if(c0.getCount()==0){
			c0.close();
			return ret;
		}
		// Only the first row is copied, even if several rows share the ID0.
		BaseConfig[] r0=readAll(c0,true);
		c0.close();		
		if(r0!=null && r0.length>0)
			return r0[0];				
		return ret;
	}
	
	// top1 reads only the first row
	public static BaseConfig[] readAll(Cursor c0,boolean top1)
	  {	
		if( c0==null || c0.getCount()<1)
		 return null;
	    int tot=c0.getCount();
	    // Example: three matching rows give a three-element array, or a one-element array when
	    // top1 is true.
	    if(top1)
	    	tot=1;
	    BaseConfig[] ret=new BaseConfig[tot];
	    c0.moveToFirst();
	    for(int i=0;i<tot;i++){
	      ret[i]=new BaseConfig();
	      // Indexes 0 to 3 follow the select list; the type field reads column type0 and valueName
	      // reads v_name.
	      ret[i].id=c0.getLong(0);
	      ret[i].type=c0.getString(1);
	      ret[i].valueName=c0.getString(2);
	      ret[i].value=c0.getString(3);
	      c0.moveToNext();
	    }
	     return ret;
	   }	
	public static long insert(SqlExecutor conn,BaseConfig r0,boolean useId){
		ArrayList<SqlQuery> sqls=new ArrayList<SqlQuery>();
		long sId=addInsertStatement(conn,r0,sqls,useId);
		if(sqls.size()==1)
			conn.execute(sqls.get(0));
		else
			conn.executeBatch(sqls);
		return sId;
	}
	public static long addInsertStatement(SqlExecutor conn,BaseConfig r0,ArrayList<SqlQuery> sqls,boolean useId){
		long sId;
		// A caller-supplied id below 1 throws before any statement is queued; otherwise
		// conn.nextId supplies the id.
		if(useId){
			sId=r0.id;
			if(sId<1){
				throw new RuntimeException("addDatErr,ID<1");
			}
		}else{
			sId=conn.nextId("SY_SyBaseCFG",1);	
		}
		String sql=""
				+"insert into SY_SyBaseCFG("
				+"[ID0],[type0],[v_name],[value]"
				+") values("
				+"?,?,?,?"
				+")";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		query.addString(""+sId);
		query.addTruncated(""+r0.type,32);
		query.addTruncated(""+r0.valueName,32);
		// value gets a limit of 256, while type and valueName get 32.
		query.addTruncated(""+r0.value,256);
		sqls.add(query);
		return sId;
	}
	public static void update(SqlExecutor conn,BaseConfig r0){
		conn.execute(buildUpdate(r0));
	}
	public static SqlQuery buildUpdate(BaseConfig r0){
		String sql=""
				+"update SY_SyBaseCFG set "
				+"[type0]=?,[v_name]=?,[value]=?"
				+" where ID0=?";
		SqlQuery query=new SqlQuery(true);
		query.sql=sql;
		query.addTruncated(""+r0.type,32);
		query.addTruncated(""+r0.valueName,32);
		query.addTruncated(""+r0.value,256);
		// ID0 goes last to match the where placeholder.
		query.addString(""+r0.id);
		return query;
	}	
	public static void updatePartial(SqlExecutor conn,NullableBaseConfig r0){
		conn.execute(buildPartialUpdate(r0));
	}
	// only the non-null fields are written
	public static SqlQuery buildPartialUpdate(NullableBaseConfig r0){
		SqlQuery query=new SqlQuery(true);
		String sql="";
		sql+="update SY_SyBaseCFG set ";
		boolean first=true;
		// The first set column adds no leading comma; each later column adds one only if an
		// earlier column was written.
		if(r0.type!=null){
			sql+="[type0]=?";
			first=false;
			query.addTruncated(""+r0.type,32);
		}
		if(r0.valueName!=null){
			if(!first)sql+=",";
			sql+="[v_name]=?";
			first=false;
			query.addTruncated(""+r0.valueName,32);
		}
		if(r0.value!=null){
			if(!first)sql+=",";
			sql+="[value]=?";
			// first is left unchanged because value is the last optional column.
			query.addTruncated(""+r0.value,256);
		}
		// Example: with only value set, the statement is update SY_SyBaseCFG set [value]=? where
		// ID0=? with two parameters.
		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql+=" where ID0=?";
		query.addString(""+r0.id);
		query.sql=sql;
		return query;
	}
	public static Cursor query(SqlExecutor conn,SqlQuery r0,String orderBy){
		String sql=""
				 +"select "
				+"[ID0],[type0],[v_name],[value]"
				+" from SY_SyBaseCFG "; 
		if(r0!=null){
			// The caller's where clause text is prefixed with "where", and the same object then
			// holds the whole select.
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
	public static BaseConfig[] queryList(SqlExecutor conn,SqlQuery r0,String orderBy){
		Cursor c0=query(conn,r0,orderBy);
		// The cursor is closed after readAll copies it; an empty result gives null.
		if(c0==null){
			return null;
		}
		BaseConfig[] ret=readAll(c0,false);
		c0.close();
		return ret;	
	}
}
