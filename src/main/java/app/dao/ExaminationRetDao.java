package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

/**
 * Data access for table InsExaminationRet. Column order in every statement is ID0, pid, content0,
 * Index0.
 */
public class ExaminationRetDao {

	/*ins考试结果表    */

	public static int counter=0;
	int value;
	
	public ExaminationRetDao() {
	}
	
	public ExaminationRetDao(int v) {
		value=v;
	}
	
	/**
	 * Returns the row with this ID0, or null when none matches. Only the first row is read.
	 */
	public static ExaminationRet findById(SqlExecutor exec,long idValue) {
		ExaminationRet ret = null;
		SqlQuery p1 = new SqlQuery("select "+"[ID0],[pid],[content0],[Index0]"+" from InsExaminationRet where ID0=?",true);
		p1.addString(""+idValue);
		Cursor c1 = exec.query(p1);
		if (c1.getCount()!=0) {
			ExaminationRet[] q = ExaminationRetDao.readRows(c1,true);
			c1.close();
			if (q!=null && q.length>0)
				ret = q[0];
		} else {
			c1.close();
		}
		return ret;
	}
	
	/**
	 * Reads columns by position, so the select lists must keep ID0, pid, content0, Index0 in that
	 * order. Returns null for a null or empty cursor; with first set to true, reads one row.
	 */
	public static ExaminationRet[] readRows(Cursor c,boolean first) {
		ExaminationRet[] ret=null;
		if (c==null) return null;
		if (c.getCount()<1) return null;
		int sz = c.getCount();
		if (first) sz = 1;
		ret = new ExaminationRet[sz];
		c.moveToFirst();
		for (int i=0; i<ret.length; i++) {
			ret[i]=new ExaminationRet();
			ret[i].id = c.getLong(0);
			ret[i].pid = c.getLong(1);
			ret[i].content = c.getString(2);
			ret[i].index = c.getInt(3);
			c.moveToNext();
		}
		return ret;
	}
	
	/**
	 * Runs the single insert built by addInsertStatement and returns the id used.
	 */
	public static long insert(SqlExecutor exec,ExaminationRet data,boolean dataHasIdentity) {
		ArrayList<SqlQuery> ps = new ArrayList<SqlQuery>();
		long newId = addInsertStatement(exec,data,ps,dataHasIdentity);
		if (ps.size()==1)
			exec.execute(ps.get(0));
		else
			exec.executeBatch(ps);
		return newId;
	}
	/**
	 * Appends the insert to ps without running it. When dataHasIdentity is true, data.id is used
	 * and must be 1 or more, otherwise a RuntimeException is thrown. When it is false, the id
	 * comes from exec.nextId.
	 */
	public static long addInsertStatement(SqlExecutor exec,ExaminationRet data,ArrayList<SqlQuery> ps,boolean dataHasIdentity) {
		long newId;
		if (dataHasIdentity) {
			newId = data.id;
			if (newId<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else
			newId = exec.nextId("InsExaminationRet",1); 
		String s = "insert into InsExaminationRet([ID0],[pid],[content0],[Index0]) values(";
		s = s+"?,?,?,?)";
		SqlQuery p = new SqlQuery(true);
		p.sql = s;
		p.addString(""+newId);
		p.addString(""+data.pid);
		// content is cut to 512 characters; the other values are bound as decimal text in
		// placeholder order.
		p.addTruncated(""+data.content,512);
		p.addString(""+data.index);
		ps.add(p);
		return newId;
	}
	
	public static void update(SqlExecutor exec,ExaminationRet d) {
		SqlQuery p = buildUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Updates pid, content0 and Index0. The id is the fourth and last parameter, for the where
	 * clause.
	 */
	public static SqlQuery buildUpdateStatement(ExaminationRet d) {
		String s = "";
		s = s+"update InsExaminationRet set [pid]=?,[content0]=?,[Index0]=?";
		s = s+" where ID0=?";
		SqlQuery ret = new SqlQuery(true);
		ret.sql = s;		
		ret.addString(""+d.pid);
		ret.addTruncated(""+d.content,512);
		ret.addString(""+d.index);
		ret.addString(""+d.id);
		return ret;
	}
	
	public static void updatePartial(SqlExecutor exec,ExaminationRetUpdate d) {
		SqlQuery p = buildPartialUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Null fields of d are left unchanged. A comma is written only once a column is already
	 * present, and parameters are added in the same order as their columns. The id is bound last.
	 */
	public static SqlQuery buildPartialUpdateStatement(ExaminationRetUpdate d) {
		SqlQuery ret = new SqlQuery(true);
		String s="";
		s = s+"update InsExaminationRet set ";
		boolean addCol=false;
		if (d.pid!=null) {
			s = s+"[pid]=?";
			ret.addString(""+d.pid);
			addCol=true;
		}
		if (d.content!=null) {
			if (addCol) s = s+",";
			s = s+"[content0]=?";
			ret.addTruncated(""+d.content,512);
			addCol=true;
		}
		if (d.index!=null) {
			if (addCol) s = s+",";
			s = s+"[Index0]=?";
			ret.addString(""+d.index);
			addCol=true;
		}
		if (s.endsWith("set ")) s += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		s = s+" where ID0=?";
		ret.addString(""+d.id);
		ret.sql = s;
		return ret;
	}

	/**
	 * Reuses where, overwriting its sql while keeping its bound parameters. orderBy is appended
	 * verbatim. The caller must close the cursor.
	 */
	public static Cursor query(SqlExecutor exec,SqlQuery where,String orderBy) {
		String s = "select ";
		s = s+"[ID0],[pid],[content0],[Index0]" ;
		s = s+" from InsExaminationRet ";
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
	 * Returns all matching rows and closes the cursor; returns null when there are no rows.
	 */
	public static ExaminationRet[] queryList(SqlExecutor exec,SqlQuery where,String orderBy) {
		ExaminationRet[] ret = null;
		Cursor c = query(exec,where,orderBy);
		if (c==null) ret = null;
		else {
			ret = readRows(c,false);
			c.close();
		}
		return ret;
	}
}
