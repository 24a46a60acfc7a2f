/*
 * Reads and writes rows of the SY_DelMark table and maps its six columns onto DelMark objects.
 * Lookups build a select, run it through SqlExecutor and turn the returned Cursor into an array
 * with fromCursor. Writes build parameterised SqlQuery objects whose placeholders are filled by
 * position, so the order of the add calls must match the column order in each SQL string.
 * queueInsert only appends to a list the caller owns, so several inserts can run as one batch,
 * while insert, update and updatePartial execute at once.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class DelMarkDao {


	
	static public int sequence=0;
	int seed;

	public DelMarkDao() {
		
	}
	
	public DelMarkDao(int seed) {
		this.seed = seed;
	
	}
	//通过ID查找
	public static DelMark findById(SqlExecutor ctx,long id0) {
		DelMark item=null;
		String sql = "select ";
		sql += "[ID0],[datType],[datid],[uid],[deptid],[tm]";
		sql += " from SY_DelMark where ID0=?";
		SqlQuery qry=new SqlQuery(sql,true);
		// The id is bound as text through concatenation, so 42 becomes "42".
		qry.addString(""+id0);
		Cursor cursor2=ctx.query( qry);
		// With no matching row the cursor is closed and null is returned without mapping anything.
		if (cursor2.getCount()==0) {
			cursor2.close();
			return item;
		}
		DelMark[] lst=fromCursor(cursor2,true);
		cursor2.close();
		if (lst==null||lst.length<=0)
			return item;
		item=lst[0];
		return item;
	}
	

	/**
	 * Maps cursor columns by index, so 0 to 5 must stay in the select's order: ID0, datType,
	 * datid, uid, deptid, tm. A null or empty cursor gives null, not an empty array. With single
	 * set, only the first row is read, so a 3-row cursor yields an array of length 1. The cursor
	 * is left open for the caller to close.
	 */
	static public DelMark[] fromCursor(Cursor cursor2,boolean single) {
		if (cursor2==null||cursor2.getCount()<1)
		{
			return null;
			
		}
		int len=cursor2.getCount();
		if (single) len=1;
		DelMark[] list=new DelMark[len];
		DelMark item=null;	
		cursor2.moveToFirst();
		for(int x=0;x<list.length;x++) {
			item=new DelMark();
	
		item.recordId = cursor2.getLong(0);
		item.dataType = cursor2.getString(1);
		item.dataId = cursor2.getLong(2);
		item.userId = cursor2.getLong(3);
		item.deptId = cursor2.getLong(4);
		// The time column is read as text and parsed; concatenation turns a null column into the
		// text "null" before parsing.
		item.time = DateHelper.parse(""+cursor2.getString(5));
			list[x]=item;
			cursor2.moveToNext();
		}
		
		return list;
	}

	
	//添加记录
	public static long insert(SqlExecutor ctx,DelMark item,boolean assignedID ) {
		ArrayList<SqlQuery> lstSql=new ArrayList<SqlQuery>();
		// queueInsert has put the statement into lstSql; it is executed here and the id it used is
		// returned.
		long rst=queueInsert(ctx,item,lstSql,assignedID);
		if (lstSql.size()==1) ctx.execute(lstSql.get(0));
		else ctx.executeBatch(lstSql);
		return rst;
	}
	
	/**
	 * Picks the id, builds the insert and appends it to lstSql without running it. Returning the
	 * id lets a caller refer to the new row before the list is executed. With assignedID false,
	 * the id comes from ctx.nextId("SY_DelMark",1).
	 */
	public static long queueInsert(SqlExecutor ctx,DelMark item,ArrayList<SqlQuery> lstSql,boolean assignedID ) {
		long nextid=0;
		if (assignedID) {
			nextid=item.recordId;
			
			// A recordId of 0 or below throws before anything is queued.
			if (nextid<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else nextid=ctx.nextId("SY_DelMark",1);
		
		String sql1="insert into SY_DelMark([ID0],[datType],[datid],[uid],[deptid],[tm]) values(";
		sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=")";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		// Values follow the column list's order; concatenation turns numbers into text and a null
		// dataType into "null".
		qry.addString(""+nextid);
		qry.addTruncated(""+item.dataType,32);
		qry.addString(""+item.dataId);
		qry.addString(""+item.userId);
		qry.addString(""+item.deptId);
		qry.addString(DateHelper.format(item.time));
		lstSql.add(qry);

		return nextid;
	}
	
	public static void update(SqlExecutor ctx,DelMark item) {
		ctx.execute(buildUpdate(item));
	}
	
	/**
	 * Writes every column from item; recordId is bound last because it fills the where
	 * placeholder.
	 */
	public static SqlQuery buildUpdate(DelMark item) {
		String sql1="";
		sql1+="update SY_DelMark set [datType]=?,[datid]=?,[uid]=?,[deptid]=?,[tm]=? where ID0=?";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addTruncated(""+item.dataType,32);
		qry.addString(""+item.dataId);
		qry.addString(""+item.userId);
		qry.addString(""+item.deptId);
		qry.addString(DateHelper.format(item.time));
		qry.addString(""+item.recordId);
		return qry;
	}	
	public static void updatePartial(SqlExecutor ctx,NullableDelMark item) {
		ctx.execute(buildPartialUpdate(item));
	}
	
	/**
	 * Only non-null fields enter the SET list, and prevPart decides whether a comma goes first.
	 * With only userId and time set, the result is "update SY_DelMark set [uid]=?,[tm]=? where
	 * ID0=?" with parameters uid, formatted time and recordId.
	 */
	public static SqlQuery buildPartialUpdate(NullableDelMark item) {
		boolean prevPart=false;
		SqlQuery qry=new SqlQuery(true);
		String sql1="";
		sql1+="update SY_DelMark set ";
			if (item.dataType!=null) {
				sql1+="[datType]=?";
				qry.addTruncated(""+item.dataType,32);
				prevPart=true;
			}
			if (item.dataId!=null) {
				if (prevPart) sql1+=",";
				sql1+="[datid]=?";
				qry.addString(""+item.dataId);
				prevPart=true;
			}
			if (item.userId!=null) {
				if (prevPart) sql1+=",";
				sql1+="[uid]=?";
				qry.addString(""+item.userId);
				prevPart=true;
			}
			if (item.deptId!=null) {
				if (prevPart) sql1+=",";
				sql1+="[deptid]=?";
				qry.addString(""+item.deptId);
				prevPart=true;
			}
			if (item.time!=null) {
				if (prevPart) sql1+=",";
				sql1+="[tm]=?";
				qry.addString(DateHelper.format(item.time));
				prevPart=true;
			}
		if (sql1.endsWith("set ")) sql1 += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql1+=" where ID0=?";
		qry.addString(""+item.recordId);
		qry.sql=sql1;
		return qry	;
	}
	/**
	 * qry.sql is taken as a where fragment, and its bound parameters are kept. This method
	 * overwrites qry.sql with the full select, so that object can't be passed in again unchanged.
	 * orderby is appended as given. Example: "uid=?" with "tm desc" gives "select ... from
	 * SY_DelMark  where uid=? order by tm desc".
	 */
	public static Cursor query(SqlExecutor ctx,SqlQuery qry,String orderby) {
		String sql1="select ";
		sql1+="[ID0],[datType],[datid],[uid],[deptid],[tm]";
		sql1+=" from SY_DelMark ";
		// A null qry means no where clause, so every row is selected.
		if (qry==null) qry=new SqlQuery(false);
		else sql1+=" where "+qry.sql;
		if (orderby!=null&&orderby.length()>0) {
			sql1+=" order by "+orderby;
		}
		qry.sql=sql1;
		return ctx.query(qry);
	}	
	/**
	 * Returns null when the cursor is null or has no rows; otherwise it maps every row and closes
	 * the cursor.
	 */
	public static DelMark[] queryAll(SqlExecutor ctx,SqlQuery qry,String orderby) {
		Cursor cur=query(ctx,qry,orderby);				
		if (cur==null) return null;
		DelMark[] items=fromCursor(cur,false);
		cur.close();
		return items;
	}	
}
