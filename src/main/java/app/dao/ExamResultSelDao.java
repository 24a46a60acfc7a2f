/*
 * Reads and writes rows of the InsExamResultSel table, which has five columns: ID0, pid, exaID,
 * selectID and isTrue. It follows the same pattern as ExamResultDao: lookups map cursor columns by
 * position in readSelections, inserts are queued by queueSelectionInsert and run by saveSelection,
 * and updates bind the ID last. The column order in every SQL string must match the cursor
 * indexes.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import app.data.SqlExecutor;
import app.data.SqlQuery;

public class ExamResultSelDao {
  public static int counter = 0;

  int kind;

  public ExamResultSelDao() {
  }

  public ExamResultSelDao(int kindA) {
    kind = kindA;
  }

  /**
   * Returns null when no row has this ID; the cursor is closed on both paths, and only the first
   * matching row is mapped.
   */
  public static ExamResultSelRecord findSelection(SqlExecutor executor, long recordId) {
    ExamResultSelRecord record = null;
    StringBuilder s = new StringBuilder();
    s.append("select ");
    s.append("[ID0],[pid],[exaID],[selectID],[isTrue]");
    s.append(" from InsExamResultSel where ID0=?");
    SqlQuery q = new SqlQuery(s.toString(),true);
    q.addString(""+recordId);
    Cursor from = executor.query(q);
    if (from.getCount() != 0) {
      ExamResultSelRecord[] ss= ExamResultSelDao.readSelections(from,true);
      from.close();
      if ((ss != null) && (ss.length > 0))
        record = ss[0];
    } else {
      from.close();
    }
    return record;
  }

  // firstOnly: read just the first row instead of all rows
  public static ExamResultSelRecord[] readSelections(Cursor cursor,boolean firstOnly) {
    ExamResultSelRecord[] records = null;
    if ((cursor == null) || (cursor.getCount() < 1))
      return null;
    int count = cursor.getCount();
    if (firstOnly)
      count = 1;
    records = new ExamResultSelRecord[count];
    cursor.moveToFirst();
    for (int i= 0; i< count; i++) {
      records[i] = new ExamResultSelRecord();
      records[i].recordId = cursor.getLong(0);
      records[i].parentId = cursor.getLong(1);
      records[i].examId = cursor.getLong(2);
      records[i].selectId = cursor.getInt(3);
      records[i].isTrue = cursor.getInt(4);
      cursor.moveToNext();
    }
    return records;
  }

  /**
   * Returns the ID that was used; the single queued statement always takes the execute path.
   */
  public static long saveSelection(SqlExecutor executor, ExamResultSelRecord record, boolean keepId)
  {
    long l = 0L;
    ArrayList ab = new ArrayList();
    l = queueSelectionInsert(executor,record, ab, keepId);
    if (ab.size() == 1)
      executor.execute((SqlQuery)ab.get(0));
    else
      executor.executeBatch(ab);
    return l;
  }

  /**
   * With keepId set, an ID below 1 throws a RuntimeException before anything is queued. Without
   * it, the ID comes from executor.nextId for this table. The record's own recordId is not
   * updated, so callers must use the return value.
   */
  public static long queueSelectionInsert(
      SqlExecutor executor,
       ExamResultSelRecord record, ArrayList<SqlQuery> ab, boolean keepId) {
    long i = 0L;
    if (keepId) {
      i = record.recordId;
      if (i < 1L)
        throw new RuntimeException("addDatErr,ID<1");
    }
    else {
      i = executor.nextId("InsExamResultSel", 1);
    }
    String str = "";

    str = str + "insert into InsExamResultSel([ID0],[pid],[exaID],[selectID],[isTrue]) values(";
    str = str + "?,?,?,?,?)";
    SqlQuery q = new SqlQuery(true);
    q.sql = str;
    q.addString("" + i);
    q.addString("" + record.parentId);
    q.addString(""+ record.examId);
    q.addString(""+ record.selectId);
    q.addString(""+ record.isTrue);
    ab.add(q);
    return i;
  }

  public static void updateSelection(SqlExecutor executor, ExamResultSelRecord r) {
    SqlQuery q = buildSelectionUpdate(r);
    executor.execute(q);
  }

  /**
   * Rewrites all four non-key columns, binding the ID last to match "where ID0=?".
   */
  public static SqlQuery buildSelectionUpdate(ExamResultSelRecord record) {
    String str = "";
    str = str + "update InsExamResultSel set [pid]=?,[exaID]=?,[selectID]=?,[isTrue]=? where ID0=?";

    SqlQuery q = new SqlQuery(true);
    q.sql = str;
    q.addString("" + record.parentId);
    q.addString(""+ record.examId);
    q.addString(""+ record.selectId);
    q.addString(""+ record.isTrue);
    q.addString(""+ record.recordId);
     return q;
  }

  public static void updateSelectionPartial(SqlExecutor executor, ExamResultSelPatch patch) {
    SqlQuery q = buildSelectionPartialUpdate(patch);
    executor.execute(q);
  }

  // Only the non-null fields of the patch are written.
  public static SqlQuery buildSelectionPartialUpdate(ExamResultSelPatch r)
  {
    SqlQuery q = new SqlQuery(true);
    String string = "";
    string = string + "update InsExamResultSel set ";
    boolean b=false;
    if (r.parentId!= null) {
      b =true;
      string = string + "[pid]=?";
      q.addString(""+r.parentId);
    }
    if (r.examId!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[exaID]=?";
      q.addString(""+r.examId);
    }
    if (r.selectId!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[selectID]=?";
      q.addString(""+r.selectId);
    }
    if (r.isTrue!= null) {
      // This is the last optional column, so b is not set again.
      if (b) string+=",";
      string = string + "[isTrue]=?";
      q.addString(""+r.isTrue);
    }

    if (string.endsWith("set ")) string += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
    string = string + " where ID0=?";
    q.addString(""+r.recordId);
    q.sql =string;
    return q;
  }

  /**
   * The passed selector's sql is replaced by the full statement after its condition text is read,
   * and order is appended unchanged after "order by".
   */
  public static Cursor querySelectionCursor(
      SqlExecutor executor, SqlQuery selector, String order) {
    Cursor cursor = null;
    String string = "";
    string = string + "select ";
    string = string + "[ID0],[pid],[exaID],[selectID],[isTrue]";
    string = string + " from InsExamResultSel ";
    if (selector == null)
      selector = new SqlQuery(false);
    else
      string = string + " where " + selector.sql;

    if ((order != null) && (order.length() > 0)) {
      string = string + " order by " + order;
    }

    selector.sql = string;
    cursor = executor.query(selector);

    return cursor;
  }

  /**
   * basic_col is the order-by text. Returns null when there is no cursor or there are no rows, and
   * closes the cursor once it has been read.
   */
  public static ExamResultSelRecord[] listSelections(SqlExecutor executor, SqlQuery q, String basic_col) {
    ExamResultSelRecord[] records = null;
    Cursor cursor = querySelectionCursor(executor, q, basic_col);
    if (cursor == null) {
      records = null;
    } else {
      records = readSelections(cursor,false);
      cursor.close();
    }
    return records;
  }

}
