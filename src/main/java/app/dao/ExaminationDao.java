package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

/**
 * Data access for table InsExamination. Every statement lists columns in the same order: ID0,
 * content0, grade0, resultInd, desc0, type0.
 */
public class ExaminationDao {

	public static int counter=0;
	int value;
	
	public ExaminationDao() {
	}
	
	public ExaminationDao(int v) {
		value=v;
	}
	
	/**
	 * Returns the row whose ID0 equals idValue, or null when no row matches. The id is bound as a
	 * string parameter.
	 */
	public static InsExamination findById(SqlExecutor exec,long idValue) {
		InsExamination ret = null;
		SqlQuery p1 = new SqlQuery("select "+"[ID0],[content0],[grade0],[resultInd],[desc0],[type0]"+" from InsExamination where ID0=?",true);
		p1.addString(""+idValue);
		Cursor c1 = exec.query(p1);
		if (c1.getCount()!=0) {
			// With first set to true, only the first row is read, even if several match.
			InsExamination[] q = ExaminationDao.readRows(c1,true);
			c1.close();
			if (q!=null && q.length>0)
				ret = q[0];
		} else {
			c1.close();
		}
		return ret;
	}
	
	/**
	 * Maps cursor rows to objects by column position, so the select list must keep the order shown
	 * in the class comment. Returns null, not an empty array, for a null or empty cursor. With
	 * first set to true, the array has length 1.
	 */
	public static InsExamination[] readRows(Cursor c,boolean first) {
		InsExamination[] ret=null;
		if (c==null) return null;
		if (c.getCount()<1) return null;
		int sz = c.getCount();
		if (first) sz = 1;
		ret = new InsExamination[sz];
		c.moveToFirst();
		for (int i=0; i<ret.length; i++) {
			ret[i]=new InsExamination();
			ret[i].id = c.getLong(0);
			ret[i].content = c.getString(1);
			ret[i].grade = c.getInt(2);
			ret[i].resultInd = c.getInt(3);
			ret[i].desc = c.getString(4);
			ret[i].type = c.getInt(5);
			c.moveToNext();
		}
		return ret;
	}
	
	/**
	 * Inserts one row and returns its id. addInsertStatement adds exactly one statement here, so
	 * the single-statement path is the one taken.
	 */
	public static long insert(SqlExecutor exec,InsExamination data,boolean dataHasIdentity) {
		ArrayList<SqlQuery> ps = new ArrayList<SqlQuery>();
		long newId = addInsertStatement(exec,data,ps,dataHasIdentity);
		if (ps.size()==1)
			exec.execute(ps.get(0));
		else
			exec.executeBatch(ps);
		return newId;
	}
	/**
	 * Appends an insert for data to ps without running it, so callers can collect several inserts
	 * into one batch. When dataHasIdentity is true, data.id is used and must be 1 or more,
	 * otherwise a RuntimeException is thrown. When it is false, the id comes from exec.nextId and
	 * data.id is ignored.
	 */
	public static long addInsertStatement(SqlExecutor exec,InsExamination data,ArrayList<SqlQuery> ps,boolean dataHasIdentity) {
		long newId;
		if (dataHasIdentity) {
			newId = data.id;
			if (newId<1) throw new RuntimeException("addDatErr,ID<1");
		}
		else
			newId = exec.nextId("InsExamination",1); 
		String s = "insert into InsExamination([ID0],[content0],[grade0],[resultInd],[desc0],[type0]) values(";
		s = s+"?,?,?,?,?,?)";
		SqlQuery p = new SqlQuery(true);
		p.sql = s;
		// Parameters are added in placeholder order. content and desc are cut to 512 characters;
		// the numbers are bound as their decimal text.
		p.addString(""+newId);
		p.addTruncated(""+data.content,512);
		p.addString(""+data.grade);
		p.addString(""+data.resultInd);
		p.addTruncated(""+data.desc,512);
		p.addString(""+data.type);
		ps.add(p);
		return newId;
	}
	
	public static void update(SqlExecutor exec,InsExamination d) {
		SqlQuery p = buildUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Writes every column except ID0. The id is bound last because the where placeholder comes
	 * after the five set placeholders.
	 */
	public static SqlQuery buildUpdateStatement(InsExamination d) {
		String s = "";
		s = s+"update InsExamination set [content0]=?,[grade0]=?,[resultInd]=?,[desc0]=?,[type0]=?";
		s = s+" where ID0=?";
		SqlQuery ret = new SqlQuery(true);
		ret.sql = s;		
		ret.addTruncated(""+d.content,512);
		ret.addString(""+d.grade);
		ret.addString(""+d.resultInd);
		ret.addTruncated(""+d.desc,512);
		ret.addString(""+d.type);
		ret.addString(""+d.id);
		return ret;
	}
	
	public static void updatePartial(SqlExecutor exec,InsExaminationAlt d) {
		SqlQuery p = buildPartialUpdateStatement(d);
		exec.execute(p);
	}
	/**
	 * Sets only the non-null fields of d. A comma goes before every column except the first one
	 * added, and each add call must stay next to its column text so parameters match placeholders.
	 * The id is always bound last, for the where clause.
	 */
	public static SqlQuery buildPartialUpdateStatement(InsExaminationAlt d) {
		SqlQuery ret = new SqlQuery(true);
		String s="";
		s = s+"update InsExamination set ";
		boolean addCol=false;
		if (d.content!=null) {
			s = s+"[content0]=?";
			ret.addTruncated(""+d.content,512);
			addCol=true;
		}
		if (d.grade!=null) {
			if (addCol) s = s+",";
			s = s+"[grade0]=?";
			ret.addString(""+d.grade);
			addCol=true;
		}
		if (d.resultInd!=null) {
			if (addCol) s = s+",";
			s = s+"[resultInd]=?";
			ret.addString(""+d.resultInd);
			addCol=true;
		}
		if (d.desc!=null) {
			if (addCol) s = s+",";
			s = s+"[desc0]=?";
			ret.addTruncated(""+d.desc,512);
			addCol=true;
		}
		if (d.type!=null) {
			if (addCol) s = s+",";
			s = s+"[type0]=?";
			ret.addString(""+d.type);
			addCol=true;
		}
		if (s.endsWith("set ")) s += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		s = s+" where ID0=?";
		ret.addString(""+d.id);
		ret.sql = s;
		return ret;
	}

	/**
	 * where.sql is placed after "where" and the same object is reused, so its parameters stay
	 * bound and its sql is overwritten. orderBy is inserted as raw text. The caller closes the
	 * returned cursor.
	 */
	public static Cursor query(SqlExecutor exec,SqlQuery where,String orderBy) {
		String s = "select ";
		s = s+"[ID0],[content0],[grade0],[resultInd],[desc0],[type0]" ;
		s = s+" from InsExamination ";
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
	 * Reads all rows and closes the cursor. Returns null when the cursor is null or has no rows.
	 */
	public static InsExamination[] queryList(SqlExecutor exec,SqlQuery where,String orderBy) {
		InsExamination[] ret = null;
		Cursor c = query(exec,where,orderBy);
		if (c==null) ret = null;
		else {
			ret = readRows(c,false);
			c.close();
		}
		return ret;
	}
}
