/*
 * Reads and writes rows of the SY_SYSMSTmplet table, whose columns are id, name, type, content and
 * edit type, as SysMsgTemplateRecord objects. fromCursor turns any select's Cursor into records,
 * and findById and queryAll feed it. Writes build SqlQuery objects with positional placeholders,
 * so each add call must line up with its column in the SQL string. queueInsert defers execution by
 * appending to a caller's list for batching, while insert, update and updatePartial execute right
 * away.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class SysMsgTemplateDao {


	
	static public int sequence=0;
	int seed;

	public SysMsgTemplateDao() {
		
	}
	
	public SysMsgTemplateDao(int seed) {
		this.seed = seed;
	
	}
	//通过ID查找
	public static SysMsgTemplateRecord findById(SqlExecutor ctx,long id0) {
		SysMsgTemplateRecord item=null;
		String sql = "select ";
		sql += "[ID0],[name0],[type0],[content0],[edit_type]";
		sql += " from SY_SYSMSTmplet where ID0=?";
		SqlQuery qry=new SqlQuery(sql,true);
		// The id is bound as its decimal text.
		qry.addString(""+id0);
		Cursor cursor2=ctx.query( qry);
		// An empty result closes the cursor and yields null.
		if (cursor2.getCount()==0) {
			cursor2.close();
			return item;
		}
		SysMsgTemplateRecord[] lst=fromCursor(cursor2,true);
		cursor2.close();
		if (lst==null||lst.length<=0)
			return item;
		item=lst[0];
		return item;
	}
	

	/**
	 * Columns are read by position, with type and editType as ints, so the select's column order
	 * must not change. A null or empty cursor gives null. With single, only one row is mapped
	 * whatever the count. The cursor stays open for the caller.
	 */
	static public SysMsgTemplateRecord[] fromCursor(Cursor cursor2,boolean single) {
		if (cursor2==null||cursor2.getCount()<1)
		{
			return null;
			
		}
		int len=cursor2.getCount();
		if (single) len=1;
		SysMsgTemplateRecord[] list=new SysMsgTemplateRecord[len];
		SysMsgTemplateRecord item=null;	
		cursor2.moveToFirst();
		for(int x=0;x<list.length;x++) {
			item=new SysMsgTemplateRecord();
	
		item.templateId = cursor2.getLong(0);
		item.name = cursor2.getString(1);
		item.type = cursor2.getInt(2);
		item.content = cursor2.getString(3);
		item.editType = cursor2.getInt(4);
			list[x]=item;
			cursor2.moveToNext();
		}
		
		return list;
	}

	
	//添加记录
	public static long insert(SqlExecutor ctx,SysMsgTemplateRecord item,boolean assignedID ) {
		ArrayList<SqlQuery> lstSql=new ArrayList<SqlQuery>();
		// queueInsert supplies the single statement, which runs here; the id used is returned.
		long rst=queueInsert(ctx,item,lstSql,assignedID);
		if (lstSql.size()==1) ctx.execute(lstSql.get(0));
		else ctx.executeBatch(lstSql);
		return rst;
	}
	
	/**
	 * Decides the id, then appends the insert to lstSql without executing it. When assignedID is
	 * false the id comes from ctx.nextId("SY_SYSMSTmplet",1); otherwise templateId is used.
	 */
	public static long queueInsert(SqlExecutor ctx,SysMsgTemplateRecord item,ArrayList<SqlQuery> lstSql,boolean assignedID ) {
		long nextid=0;
		if (assignedID) {
			nextid=item.templateId;
			
			// An assigned id below 1 throws before any statement is added.
			if (nextid<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else nextid=ctx.nextId("SY_SYSMSTmplet",1);
		
		String sql1="insert into SY_SYSMSTmplet([ID0],[name0],[type0],[content0],[edit_type]) values(";
		sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=")";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addString(""+nextid);
		// name is limited to 32 and content to 512. Numbers become text, and a null name or
		// content becomes "null".
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.content,512);
		qry.addString(""+item.editType);
		lstSql.add(qry);

		return nextid;
	}
	
	public static void update(SqlExecutor ctx,SysMsgTemplateRecord item) {
		ctx.execute(buildUpdate(item));
	}
	
	/**
	 * Overwrites all four data columns; templateId is bound after them for the where clause.
	 */
	public static SqlQuery buildUpdate(SysMsgTemplateRecord item) {
		String sql1="";
		sql1+="update SY_SYSMSTmplet set [name0]=?,[type0]=?,[content0]=?,[edit_type]=? where ID0=?";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.content,512);
		qry.addString(""+item.editType);
		qry.addString(""+item.templateId);
		return qry;
	}	
	public static void updatePartial(SqlExecutor ctx,SysMsgTemplatePatch item) {
		ctx.execute(buildPartialUpdate(item));
	}
	
	/**
	 * Builds the SET part from non-null fields only, with prevPart adding the separating commas.
	 * With name and editType set, the result is "update SY_SYSMSTmplet set [name0]=?,[edit_type]=?
	 * where ID0=?" with name, editType and templateId.
	 */
	public static SqlQuery buildPartialUpdate(SysMsgTemplatePatch item) {
		boolean prevPart=false;
		SqlQuery qry=new SqlQuery(true);
		String sql1="";
		sql1+="update SY_SYSMSTmplet set ";
			if (item.name!=null) {
				sql1+="[name0]=?";
				qry.addTruncated(""+item.name,32);
				prevPart=true;
			}
			if (item.type!=null) {
				if (prevPart) sql1+=",";
				sql1+="[type0]=?";
				qry.addString(""+item.type);
				prevPart=true;
			}
			if (item.content!=null) {
				if (prevPart) sql1+=",";
				sql1+="[content0]=?";
				qry.addTruncated(""+item.content,512);
				prevPart=true;
			}
			if (item.editType!=null) {
				if (prevPart) sql1+=",";
				sql1+="[edit_type]=?";
				qry.addString(""+item.editType);
				prevPart=true;
			}
		if (sql1.endsWith("set ")) sql1 += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql1+=" where ID0=?";
		qry.addString(""+item.templateId);
		qry.sql=sql1;
		return qry	;
	}
	/**
	 * qry.sql is appended as a where condition with its parameters kept, then overwritten with the
	 * full statement, so the caller's SqlQuery is changed. orderby text is used unaltered.
	 */
	public static Cursor query(SqlExecutor ctx,SqlQuery qry,String orderby) {
		String sql1="select ";
		sql1+="[ID0],[name0],[type0],[content0],[edit_type]";
		sql1+=" from SY_SYSMSTmplet ";
		// Without a qry, no filter is added and all rows return.
		if (qry==null) qry=new SqlQuery(false);
		else sql1+=" where "+qry.sql;
		if (orderby!=null&&orderby.length()>0) {
			sql1+=" order by "+orderby;
		}
		qry.sql=sql1;
		return ctx.query(qry);
	}	
	/**
	 * Returns null if the cursor is null or empty; after mapping, the cursor is closed.
	 */
	public static SysMsgTemplateRecord[] queryAll(SqlExecutor ctx,SqlQuery qry,String orderby) {
		Cursor cur=query(ctx,qry,orderby);				
		if (cur==null) return null;
		SysMsgTemplateRecord[] items=fromCursor(cur,false);
		cur.close();
		return items;
	}	
}
