/*
 * Reads and writes rows of the SY_SYMailTmplet table, whose columns are id, name, type, mail title
 * and mail body, as MailTemplateRecord objects. Selects go through SqlExecutor, and fromCursor
 * converts the Cursor into an array. Inserts and updates are parameterised SqlQuery objects filled
 * by position, so the add order must track the column order in the SQL text. queueInsert only
 * collects statements for a later batch, whereas insert, update and updatePartial run them
 * immediately.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class MailTemplateDao {


	
	static public int sequence=0;
	int seed;

	public MailTemplateDao() {
		
	}
	
	public MailTemplateDao(int seed) {
		this.seed = seed;
	
	}
	//通过ID查找
	public static MailTemplateRecord findById(SqlExecutor ctx,long id0) {
		MailTemplateRecord item=null;
		String sql = "select ";
		sql += "[ID0],[name0],[type0],[mail_title],[mail_body]";
		sql += " from SY_SYMailTmplet where ID0=?";
		SqlQuery qry=new SqlQuery(sql,true);
		// The id is bound as text, so 7 becomes "7".
		qry.addString(""+id0);
		Cursor cursor2=ctx.query( qry);
		// No match closes the cursor and returns null.
		if (cursor2.getCount()==0) {
			cursor2.close();
			return item;
		}
		MailTemplateRecord[] lst=fromCursor(cursor2,true);
		cursor2.close();
		if (lst==null||lst.length<=0)
			return item;
		item=lst[0];
		return item;
	}
	

	/**
	 * Reads columns by index in the select's order, with type taken as an int. It returns null for
	 * a null or empty cursor. When single is true only the first row is mapped, so a 5-row cursor
	 * gives one element. The caller closes the cursor.
	 */
	static public MailTemplateRecord[] fromCursor(Cursor cursor2,boolean single) {
		if (cursor2==null||cursor2.getCount()<1)
		{
			return null;
			
		}
		int len=cursor2.getCount();
		if (single) len=1;
		MailTemplateRecord[] list=new MailTemplateRecord[len];
		MailTemplateRecord item=null;	
		cursor2.moveToFirst();
		for(int x=0;x<list.length;x++) {
			item=new MailTemplateRecord();
	
		item.templateId = cursor2.getLong(0);
		item.name = cursor2.getString(1);
		item.type = cursor2.getInt(2);
		item.mailTitle = cursor2.getString(3);
		item.mailBody = cursor2.getString(4);
			list[x]=item;
			cursor2.moveToNext();
		}
		
		return list;
	}

	
	//添加记录
	public static long insert(SqlExecutor ctx,MailTemplateRecord item,boolean assignedID ) {
		ArrayList<SqlQuery> lstSql=new ArrayList<SqlQuery>();
		// Queues the one insert and executes it directly, returning the chosen id.
		long rst=queueInsert(ctx,item,lstSql,assignedID);
		if (lstSql.size()==1) ctx.execute(lstSql.get(0));
		else ctx.executeBatch(lstSql);
		return rst;
	}
	
	/**
	 * Chooses the id, builds the insert and appends it to lstSql unexecuted, so callers can gather
	 * several statements. Without assignedID the id is taken from ctx.nextId("SY_SYMailTmplet",1).
	 */
	public static long queueInsert(SqlExecutor ctx,MailTemplateRecord item,ArrayList<SqlQuery> lstSql,boolean assignedID ) {
		long nextid=0;
		if (assignedID) {
			nextid=item.templateId;
			
			// Rejects an assigned templateId of 0 or below before queuing.
			if (nextid<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else nextid=ctx.nextId("SY_SYMailTmplet",1);
		
		String sql1="insert into SY_SYMailTmplet([ID0],[name0],[type0],[mail_title],[mail_body]) values(";
		sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=",";sql1+="?";
		sql1+=")";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addString(""+nextid);
		// Text fields carry limits of 32 for name, 99 for title and 4000 for body; a null field is
		// concatenated into the text "null".
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.mailTitle,99);
		qry.addTruncated(""+item.mailBody,4000);
		lstSql.add(qry);

		return nextid;
	}
	
	public static void update(SqlExecutor ctx,MailTemplateRecord item) {
		ctx.execute(buildUpdate(item));
	}
	
	/**
	 * Sets all four data columns; templateId comes last to fill the where placeholder.
	 */
	public static SqlQuery buildUpdate(MailTemplateRecord item) {
		String sql1="";
		sql1+="update SY_SYMailTmplet set [name0]=?,[type0]=?,[mail_title]=?,[mail_body]=? where ID0=?";
		SqlQuery qry=new SqlQuery(true);
		qry.sql=sql1;
		qry.addTruncated(""+item.name,32);
		qry.addString(""+item.type);
		qry.addTruncated(""+item.mailTitle,99);
		qry.addTruncated(""+item.mailBody,4000);
		qry.addString(""+item.templateId);
		return qry;
	}	
	public static void updatePartial(SqlExecutor ctx,MailTemplatePatch item) {
		ctx.execute(buildPartialUpdate(item));
	}
	
	/**
	 * Adds only the non-null fields, with prevPart inserting commas between them. With only
	 * mailTitle set, the result is "update SY_SYMailTmplet set [mail_title]=? where ID0=?" with
	 * the title and then templateId.
	 */
	public static SqlQuery buildPartialUpdate(MailTemplatePatch item) {
		boolean prevPart=false;
		SqlQuery qry=new SqlQuery(true);
		String sql1="";
		sql1+="update SY_SYMailTmplet set ";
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
			if (item.mailTitle!=null) {
				if (prevPart) sql1+=",";
				sql1+="[mail_title]=?";
				qry.addTruncated(""+item.mailTitle,99);
				prevPart=true;
			}
			if (item.mailBody!=null) {
				if (prevPart) sql1+=",";
				sql1+="[mail_body]=?";
				qry.addTruncated(""+item.mailBody,4000);
				prevPart=true;
			}
		if (sql1.endsWith("set ")) sql1 += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql1+=" where ID0=?";
		qry.addString(""+item.templateId);
		qry.sql=sql1;
		return qry	;
	}
	/**
	 * Treats qry.sql as the where condition, keeps its parameters and then replaces qry.sql with
	 * the whole select. The passed object therefore changes and must not be reused as is. orderby
	 * is inserted verbatim; an empty or null orderby adds no ordering.
	 */
	public static Cursor query(SqlExecutor ctx,SqlQuery qry,String orderby) {
		String sql1="select ";
		sql1+="[ID0],[name0],[type0],[mail_title],[mail_body]";
		sql1+=" from SY_SYMailTmplet ";
		// A null qry selects the whole table.
		if (qry==null) qry=new SqlQuery(false);
		else sql1+=" where "+qry.sql;
		if (orderby!=null&&orderby.length()>0) {
			sql1+=" order by "+orderby;
		}
		qry.sql=sql1;
		return ctx.query(qry);
	}	
	/**
	 * Null comes back for a null cursor or zero rows; the cursor is closed after mapping.
	 */
	public static MailTemplateRecord[] queryAll(SqlExecutor ctx,SqlQuery qry,String orderby) {
		Cursor cur=query(ctx,qry,orderby);				
		if (cur==null) return null;
		MailTemplateRecord[] items=fromCursor(cur,false);
		cur.close();
		return items;
	}	
}
