/*
 * Reads and writes rows of the SY_SYSMSTmplet_S table, whose columns are id, name, type, content
 * and edit type, as SysMsgSmallTemplateRecord objects. Reads pass the Cursor from SqlExecutor to
 * fromCursor for mapping. Writes build SqlQuery objects whose positional parameters must follow
 * the column order in the SQL text. queueInsert appends an insert to a caller-held list for later
 * execution, while insert, update and updatePartial execute a statement at once.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class SysMsgTemplateSDao {


	
	static public int sequence=0;
	int seed;

	public SysMsgTemplateSDao() {
		
	}
	
	public SysMsgTemplateSDao(int seed) {
		this.seed = seed;
	
	}
	//通过ID查找
	public static SysMsgSmallTemplateRecord findById(SqlExecutor ctx,long id0) {
		SysMsgSmallTemplateRecord item=null;
		String sql = "select ";
		sql += "[ID0],[name0],[type0],[content0],[edit_type]";
		sql += " from SY_SYSMSTmplet_S where ID0=?";
		SqlQuery qry=new SqlQuery(sql,true);
		// Binds the id as text, for example 15 as "15".
		qry.addString(""+id0);
		Cursor cursor2=ctx.query( qry);
		// When nothing matches, the cursor is closed and null returned.
		if (cursor2.getCount()==0) {
			cursor2.close();
			return item;
		}
		SysMsgSmallTemplateRecord[] lst=fromCursor(cursor2,true);
		cursor2.close();
		if (lst==null||lst.length<=0)
			return item;
		item=lst[0];
		return item;
	}
	

	/**
	 * Maps by column index: ID0, name0, type0, content0, edit_type, with type and editType read as
	 * ints. A null or empty cursor returns null rather than an empty array. single limits the
	 * result to the first row, so 4 rows give length 1. Closing the cursor is left to the caller.
	 */
	static public SysMsgSmallTemplateRecord[] fromCursor(Cursor cursor2,boolean single) {
		if (cursor2==null||cursor2.getCount()<1)
		{
			return null;
			
		}
		int len=cursor2.getCount();
		if (single) len=1;
		SysMsgSmallTemplateRecord[] list=new SysMsgSmallTemplateRecord[len];
		SysMsgSmallTemplateRecord item=null;	
		cursor2.moveToFirst();
		for(int x=0;x<list.length;x++) {
			item=new SysMsgSmallTemplateRecord();
	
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
	public static long insert(SqlExecutor ctx,SysMsgSmallTemplateRecord item,boolean assignedID ) {
		ArrayList<SqlQuery> lstSql=new ArrayList<SqlQuery>();
		// Runs the statement that queueInsert added and returns its id.
		long rst=queueInsert(ctx,item,lstSql,assignedID);
		if (lstSql.size()==1) ctx.execute(lstSql.get(0));
		else ctx.executeBatch(lstSql);
		return rst;
	}
	
	/**
	 * Picks an id and appends the insert to lstSql without running it, so inserts can be grouped.
	 * With assignedID false, the id comes from ctx.nextId("SY_SYSMSTmplet_S",1).
	 */
	public static long queueInsert(SqlExecutor ctx,SysMsgSmallTemplateRecord item,ArrayList<SqlQuery> lstSql,boolean assignedID ) {
		long nextid=0;
		if (assignedID) {
			nextid=item.templateId;
			
			// An assigned templateId of 0 or less throws, and nothing is queued.
			if (nextid<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else nextid=ctx.nextId("SY_SYSMSTmplet_S",1);
		
		String sql1="insert into SY_SYSMSTmplet_S([ID0],[name0],[type0],[content0],[edit_type]) values(";
		sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=")";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addString(""+nextid);
		// Values follow the column order. name has a limit of 32 and content 512, and a null text
		// field is concatenated into "null".
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.content,512);
		qry.addString(""+item.editType);
		lstSql.add(qry);

		return nextid;
	}
	
	public static void update(SqlExecutor ctx,SysMsgSmallTemplateRecord item) {
		ctx.execute(buildUpdate(item));
	}
	
	/**
	 * Replaces every data column; templateId is the last parameter because the where placeholder
	 * comes after the SET values.
	 */
	public static SqlQuery buildUpdate(SysMsgSmallTemplateRecord item) {
		String sql1="";
		sql1+="update SY_SYSMSTmplet_S set [name0]=?,[type0]=?,[content0]=?,[edit_type]=? where ID0=?";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.content,512);
		qry.addString(""+item.editType);
		qry.addString(""+item.templateId);
		return qry;
	}	
	public static void updatePartial(SqlExecutor ctx,SysMsgSmallTemplatePatch item) {
		ctx.execute(buildPartialUpdate(item));
	}
	
	/**
	 * Adds a SET entry only for fields that are not null, and prevPart controls the commas. With
	 * only content set, the result is "update SY_SYSMSTmplet_S set [content0]=? where ID0=?" with
	 * content and then templateId.
	 */
	public static SqlQuery buildPartialUpdate(SysMsgSmallTemplatePatch item) {
		boolean prevPart=false;
		SqlQuery qry=new SqlQuery(true);
		String sql1="";
		sql1+="update SY_SYSMSTmplet_S set ";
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
		// templateId must be added after every SET value to match the trailing placeholder.
		qry.addString(""+item.templateId);
		qry.sql=sql1;
		return qry	;
	}
	/**
	 * The incoming qry.sql becomes the where condition with its parameters reused, and qry.sql is
	 * then replaced by the full select, so the object is altered. orderby is added verbatim when
	 * not empty.
	 */
	public static Cursor query(SqlExecutor ctx,SqlQuery qry,String orderby) {
		String sql1="select ";
		sql1+="[ID0],[name0],[type0],[content0],[edit_type]";
		sql1+=" from SY_SYSMSTmplet_S ";
		// A null qry reads every row of the table.
		if (qry==null) qry=new SqlQuery(false);
		else sql1+=" where "+qry.sql;
		if (orderby!=null&&orderby.length()>0) {
			sql1+=" order by "+orderby;
		}
		qry.sql=sql1;
		return ctx.query(qry);
	}	
	/**
	 * Gives null for a null cursor or no rows; otherwise it maps all rows and closes the cursor.
	 */
	public static SysMsgSmallTemplateRecord[] queryAll(SqlExecutor ctx,SqlQuery qry,String orderby) {
		Cursor cur=query(ctx,qry,orderby);				
		if (cur==null) return null;
		SysMsgSmallTemplateRecord[] items=fromCursor(cur,false);
		cur.close();
		return items;
	}	
}
