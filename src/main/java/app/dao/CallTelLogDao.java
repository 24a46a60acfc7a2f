package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

/**
 * 通话日志表
 */
public class CallTelLogDao {

	public static int counter = 0;
	int tgId;
	
	public CallTelLogDao() {
	}
	
	public CallTelLogDao(int v) {
		tgId = v;
	}
	/**
	 * Returns the log row with this ID0, or null when none exists.
	 */
	public static CallTelLog findById(SqlExecutor exec,long idValue) {
		CallTelLog ret = null;
		SqlQuery p1 = new SqlQuery("select "+"[ID0],[tgID],[tg_name],[b_time],[cnt_time],[dis_time],[len],[fileName],[up_type],[status0],[tel0],[in_out],[edit_type]"+" from SY_CallTelLog where ID0=?",true);
		p1.addString(""+idValue);
		Cursor c1 = exec.query(p1);
		if (c1.getCount()!=0) {
			CallTelLog[] q = CallTelLogDao.readRows(c1,true);
			c1.close();
			if (q!=null && q.length>0)
				ret = q[0];
		} else {
			c1.close();
		}
		return ret;
	}
	
	/**
	 * Fields are read by column position and must follow the select list order. Null is returned
	 * for a null or empty cursor.
	 */
	public static CallTelLog[] readRows(Cursor c,boolean first) {
		CallTelLog[] ret=null;
		if (c==null) return null;
		if (c.getCount()<1) return null;
		int sz = c.getCount();
		if (first) sz = 1;
		ret = new CallTelLog[sz];
		c.moveToFirst();
		for (int i=0; i<ret.length; i++) {
			ret[i]=new CallTelLog();
			ret[i].recordId = c.getLong(0);
			ret[i].targetId = c.getLong(1);
			ret[i].targetName = c.getString(2);
			// The three time columns are stored as text and parsed back with DateHelper. Prefixing
			// "" turns a null column into the text "null" before parsing.
			ret[i].beginTime = DateHelper.parseDate(""+c.getString(3));
			ret[i].connectTime = DateHelper.parseDate(""+c.getString(4));
			ret[i].disconnectTime = DateHelper.parseDate(""+c.getString(5));
			ret[i].length = c.getInt(6);
			ret[i].fileName = c.getString(7);
			ret[i].uploadType = c.getInt(8);
			ret[i].status = c.getInt(9);
			ret[i].telNumber = c.getString(10);
			ret[i].inOut = c.getInt(11);
			ret[i].editType = c.getInt(12);
			c.moveToNext();
		}
		return ret;
	}
	
	/**
	 * Executes the single insert from addInsertStatement and returns the record id.
	 */
	public static long insert(SqlExecutor exec,CallTelLog data,boolean dataHasIdentity) {
		ArrayList<SqlQuery> ps = new ArrayList<SqlQuery>();
		long newId = addInsertStatement(exec,data,ps,dataHasIdentity);
		if (ps.size()==1)
			exec.execute(ps.get(0));
		else
			exec.executeBatch(ps);
		return newId;
	}
	/**
	 * Appends the insert to ps without executing it, for batching. When dataHasIdentity is true,
	 * recordId must be 1 or more, otherwise a RuntimeException is thrown. When it is false, the id
	 * is taken from exec.nextId for SY_CallTelLog.
	 */
	public static long addInsertStatement(SqlExecutor exec,CallTelLog data,ArrayList<SqlQuery> ps,boolean dataHasIdentity) {
		long newId;
		if (dataHasIdentity) {
			newId = data.recordId;
			if (newId<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else
			newId = exec.nextId("SY_CallTelLog",1); 
		String s = "insert into SY_CallTelLog([ID0],[tgID],[tg_name],[b_time],[cnt_time],[dis_time],[len],[fileName],[up_type],[status0],[tel0],[in_out],[edit_type]) values(";
		s = s+"?,?,?,?,?,?,?,?,?,?,?,?,?)";
		SqlQuery p = new SqlQuery(true);
		p.sql = s;
		p.addString(""+newId);
		p.addString(""+data.targetId);
		// Text limits: name and phone number 32 characters, file name 128. Times are written with
		// DateHelper.formatDate so that readRows can parse them back.
		p.addTruncated(""+data.targetName,32);
		p.addString(DateHelper.formatDate(data.beginTime));
		p.addString(DateHelper.formatDate(data.connectTime));
		p.addString(DateHelper.formatDate(data.disconnectTime));
		p.addString(""+data.length);
		p.addTruncated(""+data.fileName,128);
		p.addString(""+data.uploadType);
		p.addString(""+data.status);
		p.addTruncated(""+data.telNumber,32);
		p.addString(""+data.inOut);
		p.addString(""+data.editType);
		ps.add(p);
		return newId;
	}
	
	public static void update(SqlExecutor exec,CallTelLog d) {
		SqlQuery p = buildUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Writes all twelve non-key columns. recordId is the thirteenth parameter, matching the
	 * trailing where placeholder.
	 */
	public static SqlQuery buildUpdateStatement(CallTelLog d) {
		String s = "";
		s = s+"update SY_CallTelLog set [tgID]=?,[tg_name]=?,[b_time]=?,[cnt_time]=?,[dis_time]=?,[len]=?,[fileName]=?,[up_type]=?,[status0]=?,[tel0]=?,[in_out]=?,[edit_type]=?";
		s = s+" where ID0=?";
		SqlQuery ret = new SqlQuery(true);
		ret.sql = s;		
		ret.addString(""+d.targetId);
		ret.addTruncated(""+d.targetName,32);
		ret.addString(DateHelper.formatDate(d.beginTime));
		ret.addString(DateHelper.formatDate(d.connectTime));
		ret.addString(DateHelper.formatDate(d.disconnectTime));
		ret.addString(""+d.length);
		ret.addTruncated(""+d.fileName,128);
		ret.addString(""+d.uploadType);
		ret.addString(""+d.status);
		ret.addTruncated(""+d.telNumber,32);
		ret.addString(""+d.inOut);
		ret.addString(""+d.editType);
		ret.addString(""+d.recordId);
		return ret;
	}
	
	public static void updatePartial(SqlExecutor exec,NullableCallTelLog d) {
		SqlQuery p = buildPartialUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Only non-null fields are written. Each block adds its comma, column and parameter together
	 * so placeholders and values stay aligned. Times use the same DateHelper format as insert.
	 * recordId is always the final parameter.
	 */
	public static SqlQuery buildPartialUpdateStatement(NullableCallTelLog d) {
		SqlQuery ret = new SqlQuery(true);
		String s="";
		s = s+"update SY_CallTelLog set ";
		boolean addCol=false;
		if (d.targetId!=null) {
			s = s+"[tgID]=?";
			ret.addString(""+d.targetId);
			addCol=true;
		}
		if (d.targetName!=null) {
			if (addCol) s = s+",";
			s = s+"[tg_name]=?";
			ret.addTruncated(""+d.targetName,32);
			addCol=true;
		}
		if (d.beginTime!=null) {
			if (addCol) s = s+",";
			s = s+"[b_time]=?";
			ret.addString(DateHelper.formatDate(d.beginTime));
			addCol=true;
		}
		if (d.connectTime!=null) {
			if (addCol) s = s+",";
			s = s+"[cnt_time]=?";
			ret.addString(DateHelper.formatDate(d.connectTime));
			addCol=true;
		}
		if (d.disconnectTime!=null) {
			if (addCol) s = s+",";
			s = s+"[dis_time]=?";
			ret.addString(DateHelper.formatDate(d.disconnectTime));
			addCol=true;
		}
		if (d.length!=null) {
			if (addCol) s = s+",";
			s = s+"[len]=?";
			ret.addString(""+d.length);
			addCol=true;
		}
		if (d.fileName!=null) {
			if (addCol) s = s+",";
			s = s+"[fileName]=?";
			ret.addTruncated(""+d.fileName,128);
			addCol=true;
		}
		if (d.uploadType!=null) {
			if (addCol) s = s+",";
			s = s+"[up_type]=?";
			ret.addString(""+d.uploadType);
			addCol=true;
		}
		if (d.status!=null) {
			if (addCol) s = s+",";
			s = s+"[status0]=?";
			ret.addString(""+d.status);
			addCol=true;
		}
		if (d.telNumber!=null) {
			if (addCol) s = s+",";
			s = s+"[tel0]=?";
			ret.addTruncated(""+d.telNumber,32);
			addCol=true;
		}
		if (d.inOut!=null) {
			if (addCol) s = s+",";
			s = s+"[in_out]=?";
			ret.addString(""+d.inOut);
			addCol=true;
		}
		if (d.editType!=null) {
			if (addCol) s = s+",";
			s = s+"[edit_type]=?";
			ret.addString(""+d.editType);
			addCol=true;
		}
		if (s.endsWith("set ")) s += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		s = s+" where ID0=?";
		ret.addString(""+d.recordId);
		ret.sql = s;
		return ret;
	}

	/**
	 * The caller's where object is reused: its sql becomes the full select and its parameters are
	 * kept. orderBy is inserted without escaping. The returned cursor must be closed by the
	 * caller.
	 */
	public static Cursor query(SqlExecutor exec,SqlQuery where,String orderBy) {
		String s = "select ";
		s = s+"[ID0],[tgID],[tg_name],[b_time],[cnt_time],[dis_time],[len],[fileName],[up_type],[status0],[tel0],[in_out],[edit_type]" ;
		s = s+" from SY_CallTelLog ";
		SqlQuery p = null;
		if (where==null) {
			p = new SqlQuery(false);
		} else {
			s = s+" where "+where.sql;
			p = where;
		}
		if (orderBy!=null && orderBy.length()>0) s = s+" order by "+ orderBy;
		p.sql = s;
		Cursor ret = exec.query(p);
		return ret;
	}
	/**
	 * Reads every row and closes the cursor. Null, not an empty array, means no rows.
	 */
	public static CallTelLog[] queryList(SqlExecutor exec,SqlQuery where,String orderBy) {
		CallTelLog[] ret = null;
		Cursor c = query(exec,where,orderBy);
		if (c==null) ret = null;
		else {
			ret = readRows(c,false);
			c.close();
		}
		return ret;
	}
}
