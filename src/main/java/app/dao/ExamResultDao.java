/*
 * Reads and writes rows of the InsExamResult table through a SqlExecutor, using parameterized SQL.
 * Lookups build a select of thirteen columns in a fixed order and pass the cursor to readResults,
 * which maps the columns by position. Inserts go through queueInsert, which checks or allocates
 * the ID and appends one statement to a list that saveResult then runs. Full and partial updates
 * bind the column values first and the ID last. The column lists in the select, insert and update
 * strings must stay in the same order as the cursor indexes in readResults.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

public class ExamResultDao {
  public static int counter = 0;

  int kind;

  public ExamResultDao() {
  }

  public ExamResultDao(int kindA) {
    kind = kindA;
  }

  /**
   * Returns null when no row has this ID; the cursor is closed on both paths, and the ID is bound
   * as text.
   */
  public static ExamResultRecord findResult(SqlExecutor executor, long recordId) {
    ExamResultRecord record = null;
    StringBuilder ss = new StringBuilder();
    ss.append("select ");
    ss.append("[ID0],[test_time],[exa_count],[true_count],[type0_true_count],[gradeID],[isSuccess],[score],[sendID],[rcv_from],[rcv_from_n],[is_new],[myID]");
    ss.append(" from InsExamResult where ID0=?");
    SqlQuery q =new SqlQuery(ss.toString(),true);
    q.addString(""+recordId);
    Cursor from = executor.query(q);
    if (from.getCount() != 0) {
      // firstOnly is true, so only the first row is mapped even if several rows share the same
      // ID0.
      ExamResultRecord[] ss1 = ExamResultDao.readResults(from,true);
      from.close();
      if ((ss1 != null) && (ss1.length > 0))
        record = ss1[0];
    } else {
      from.close();
    }
    return record;
  }

  // firstOnly: read just the first row instead of all rows
  public static ExamResultRecord[] readResults(Cursor cursor,boolean firstOnly) {
    ExamResultRecord[] records = null;
    if ((cursor == null) || (cursor.getCount() < 1))
      return null;
    int count = cursor.getCount();
    if (firstOnly)
      count = 1;
    records = new ExamResultRecord[count];
    cursor.moveToFirst();
    for (int i= 0; i< count; i++) {
      records[i] = new ExamResultRecord();
      records[i].recordId = cursor.getLong(0);
      // Concatenating with "" turns a null column into the text "null" before DateHelper.parseDate
      // sees it.
      records[i].testTime = DateHelper.parseDate(""+cursor.getString(1));
      records[i].examCount = cursor.getInt(2);
      records[i].trueCount = cursor.getInt(3);
      records[i].type0TrueCount = cursor.getInt(4);
      records[i].gradeId = cursor.getInt(5);
      records[i].isSuccess = cursor.getInt(6);
      records[i].score =  cursor.getInt(7);
      // These text columns are read directly, so a SQL NULL arrives as a null field.
      records[i].sendIdText = cursor.getString(8);
      records[i].rcvFromText = cursor.getString(9);
      records[i].rcvFromNText = cursor.getString(10);
      records[i].isNew = cursor.getInt(11);
      records[i].myIdText = cursor.getString(12);
      cursor.moveToNext();
    }
    return records;
  }

  /**
   * Returns the ID that was used. queueInsert adds exactly one statement, so this call takes the
   * execute path; executeBatch is used only when the list holds some other number of statements.
   */
  public static long saveResult(SqlExecutor executor, ExamResultRecord record, boolean keepId)
  {
    long l = 0L;
    ArrayList ab = new ArrayList();
    l = queueInsert(executor,record, ab, keepId);
    if (ab.size() == 1)
      executor.execute((SqlQuery)ab.get(0));
    else
      executor.executeBatch(ab);
    return l;
  }

  /**
   * With keepId set, the record's own ID must be at least 1, otherwise a RuntimeException is
   * thrown before anything is queued. Without keepId, the ID comes from executor.nextId for this
   * table. The new ID is not written back into record, so callers must use the return value.
   */
  public static long queueInsert(
      SqlExecutor executor,
      ExamResultRecord record, ArrayList<SqlQuery> ab, boolean keepId) {
    long i = 0L;
    if (keepId) {
      i = record.recordId;
      if (i < 1L)
        throw new RuntimeException("addDatErr,ID<1");
    }
    else {
      i = executor.nextId("InsExamResult", 1);
    }
    String str = "";

    str = str + "insert into InsExamResult([ID0],[test_time],[exa_count],[true_count],[type0_true_count],[gradeID],[isSuccess],[score],[sendID],[rcv_from],[rcv_from_n],[is_new],[myID]) values(";
    str = str + "?,?,?,?,?,?,?,?,?,?,?,?,?)";
    SqlQuery q = new SqlQuery(true);
    q.sql = str;
    // The thirteen parameters follow the column order of the insert, and every value is bound as
    // text.
    q.addString("" + i);
    q.addString(DateHelper.formatDate(record.testTime));
    q.addString(""+ record.examCount);
    q.addString(""+ record.trueCount);
    q.addString(""+ record.type0TrueCount);
    q.addString(""+ record.gradeId);
    q.addString(""+ record.isSuccess);
    q.addString(""+ record.score);
    // sendIdText and myIdText go through addTruncated with 32, and the two rcv_from texts with 0.
    // A null text becomes the string "null" through the concatenation.
    q.addTruncated(""+record.sendIdText,32);
    q.addTruncated(""+record.rcvFromText,0);
    q.addTruncated(""+record.rcvFromNText,0);
    q.addString(""+ record.isNew);
    q.addTruncated(""+record.myIdText,32);
    ab.add(q);
    return i;
  }

  public static void updateResult(SqlExecutor executor, ExamResultRecord r) {
    SqlQuery q = buildUpdate(r);
    executor.execute(q);
  }

  /**
   * Overwrites all twelve non-key columns and binds the ID last to match "where ID0=?". Any field
   * left unset on the record overwrites the stored value, so use buildPartialUpdate to change only
   * some columns.
   */
  public static SqlQuery buildUpdate(ExamResultRecord record) {
    String str = "";
    str = str + "update InsExamResult set [test_time]=?,[exa_count]=?,[true_count]=?,[type0_true_count]=?,[gradeID]=?,[isSuccess]=?,[score]=?,[sendID]=?,[rcv_from]=?,[rcv_from_n]=?,[is_new]=?,[myID]=? where ID0=?";

    SqlQuery q = new SqlQuery(true);
    q.sql = str;
    q.addString(DateHelper.formatDate(record.testTime));
    q.addString(""+ record.examCount);
    q.addString(""+ record.trueCount);
    q.addString(""+ record.type0TrueCount);
    q.addString(""+ record.gradeId);
    q.addString(""+ record.isSuccess);
    q.addString(""+ record.score);
    q.addTruncated(""+record.sendIdText,32);
    q.addTruncated(""+record.rcvFromText,0);
    q.addTruncated(""+record.rcvFromNText,0);
    q.addString(""+ record.isNew);
    q.addTruncated(""+record.myIdText,32);
    q.addString(""+ record.recordId);
     return q;
  }

  public static void updatePartial(SqlExecutor executor, ExamResultPatch patch) {
    SqlQuery q = buildPartialUpdate(patch);
    executor.execute(q);
  }

  // Only the non-null fields of the patch are written.
  public static SqlQuery buildPartialUpdate(ExamResultPatch r)
  {
    SqlQuery q = new SqlQuery(true);
    String string = "";
    string = string + "update InsExamResult set ";
    boolean b=false;
    if (r.testTime!= null) {
      b =true;
      string = string + "[test_time]=?";
      q.addString(DateHelper.formatDate(r.testTime));
    }
    if (r.examCount!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[exa_count]=?";
      q.addString(""+r.examCount);
    }
    if (r.trueCount!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[true_count]=?";
      q.addString(""+r.trueCount);
    }
    if (r.type0TrueCount!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[type0_true_count]=?";
      q.addString(""+r.type0TrueCount);
    }
    if (r.gradeId!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[gradeID]=?";
      q.addString(""+r.gradeId);
    }
    if (r.isSuccess!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[isSuccess]=?";
      q.addString(""+r.isSuccess);
    }
    if (r.score!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[score]=?";
      q.addString(""+r.score);
    }
    if (r.sendId!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[sendID]=?";
      q.addTruncated(""+r.sendId,32);
    }
    if (r.rcvFrom!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[rcv_from]=?";
      q.addTruncated(""+r.rcvFrom,0);
    }
    if (r.rcvFromN!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[rcv_from_n]=?";
      q.addTruncated(""+r.rcvFromN,0);
    }
    if (r.isNew!= null) {
      if (b) string+=",";
      b =true;
      string = string + "[is_new]=?";
      q.addString(""+r.isNew);
    }
    if (r.myId!= null) {
      // This is the last optional column, so b no longer needs to be set here.
      if (b) string+=",";
      string = string + "[myID]=?";
      q.addTruncated(""+r.myId,32);
    }

    if (string.endsWith("set ")) string += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
    string = string + " where ID0=?";
    q.addString(""+r.recordId);
    q.sql =string;
    return q;
  }

  /**
   * selector.sql is taken as the WHERE condition and is then overwritten with the whole statement,
   * so the same SqlQuery cannot be passed again with its original condition. For example,
   * "[is_new]=?" with the order "[test_time] desc" gives "select … from InsExamResult  where
   * [is_new]=? order by [test_time] desc". A null selector selects every row.
   */
  public static Cursor querySelectionCursor(
      SqlExecutor executor, SqlQuery selector, String order) {
    Cursor cursor = null;
    String string = "";
    string = string + "select ";
    string = string + "[ID0],[test_time],[exa_count],[true_count],[type0_true_count],[gradeID],[isSuccess],[score],[sendID],[rcv_from],[rcv_from_n],[is_new],[myID]";
    string = string + " from InsExamResult ";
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
   * basic_col is used as the order-by text. Returns null when the query gives no cursor or no
   * rows, and closes the cursor after reading it.
   */
  public static ExamResultRecord[] listResults(SqlExecutor executor, SqlQuery q, String basic_col) {
    ExamResultRecord[] records = null;
    Cursor cursor = querySelectionCursor(executor, q, basic_col);
    if (cursor == null) {
      records = null;
    } else {
      records = readResults(cursor,false);
      cursor.close();
    }
    return records;
  }

}
