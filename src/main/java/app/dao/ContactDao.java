/*
 * Static helpers that read and write rows of the SY_CusContact table through a SqlExecutor, using
 * SQL with ? placeholders whose values are added to a SqlQuery in the same order. Reads go through
 * query, listRecords or findContactById, and all of them pass the cursor to parseRecords, which
 * maps columns by position in ListFields order. Inserts are built by queueInsert into a caller's
 * list and run by insertRecord. Full and partial updates are built by buildUpdate and
 * buildPartialUpdate and run by saveUpdate and savePartialUpdate.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class ContactDao {
    public static int counter = 0;
    int value;

    public ContactDao () {};

    public ContactDao (int s) {
        value = s;
    }

    // 查找客户联系记录
    public static ContactRecord findContactById(SqlExecutor sqe, long id) {
        ContactRecord rec = null;
        // Selects ListFields so the column positions match what parseRecords reads; the id is
        // bound as a string parameter.
        String cmd = "select " + ContactDao.ListFields + " from SY_CusContact where ID0=?";
        SqlQuery qry = new SqlQuery(cmd, true);
        qry.addString("" + id);

        Cursor cr = sqe.query(qry);
        // An empty result closes the cursor and returns null. With first set to true, parseRecords
        // turns only the first row into a record.
        if (cr.getCount() != 0) {
            ContactRecord array[] = parseRecords(cr, true);
            cr.close();
            if (array != null && array.length > 0) {
                rec = array[0];
            }
        }
        else {
            cr.close();
        }
        return rec;
    }

    // 解析多条联系记录
    public static ContactRecord[] parseRecords(Cursor cr, boolean first) {
        // A null or empty cursor gives null rather than an empty array, so callers such as
        // listRecords must check for null.
        if (cr == null || cr.getCount() < 1) return null;
        int nc = 0;
        int n = cr.getCount();
        // The first flag caps the array at one element: a cursor with 5 rows yields 1 record when
        // first is true and 5 when it is false.
        if (first) {
            nc = 1;
        }
        else {
            nc = n;
        }
        ContactRecord arr[] = new ContactRecord[nc];
        cr.moveToFirst();
        for (int i = 0; i < nc; i++) {
            arr[i] = new ContactRecord();
            // Column indexes 0 to 7 follow the ListFields order: ID0, type0, cus_id, cus_name,
            // title0, msg, rs_id, date_time.
            arr[i].recordId = cr.getLong(0);
            arr[i].type = cr.getInt(1);
            arr[i].cusId = cr.getLong(2);
            arr[i].cusName = cr.getString(3);
            arr[i].title = cr.getString(4);
            arr[i].msg = cr.getString(5);
            arr[i].rsId = cr.getLong(6);
            // Concatenating with "" turns a null date_time column into the text "null" before it
            // reaches DateHelper.parse.
            arr[i].dateTime = DateHelper.parse("" + cr.getString(7));
            cr.moveToNext();
        }
        return arr;
    }

    // 插入联系记录
    public static long insertRecord(SqlExecutor sqe, ContactRecord rec, boolean rowIdTrusted) {
        ArrayList<SqlQuery> rqls  = new ArrayList<SqlQuery>();
        // queueInsert adds exactly one statement or throws, so the single-statement execute branch
        // is the one that runs here.
        long id = queueInsert(sqe, rec, rqls, rowIdTrusted);
        if (rqls.size() == 1) {
            sqe.execute(rqls.get(0));
        }
        else {
            sqe.executeBatch(rqls);
        }
        return id;
    }

    // 生成联系记录的插入语句并加入列表
    public static long queueInsert(SqlExecutor sqe, ContactRecord rec, ArrayList<SqlQuery> rqls, boolean rowIdTrusted) {
        long id = 0;
        String s1 = "";
        // When rowIdTrusted is true the caller's recordId becomes the key and must be at least 1,
        // otherwise a RuntimeException is thrown. When it is false the key comes from sqe.nextId
        // for this table.
        if (rowIdTrusted) {
            id = rec.recordId;
            if (id < 1) {
                throw new RuntimeException("addDatErr,ID<1");
            }
        }
        else {
            id = sqe.nextId("SY_CusContact", 1);
        }
        // Eight columns and eight placeholders; the parameters below are added in the same column
        // order.
        s1 = s1 + "insert into SY_CusContact([ID0],[type0],[cus_id],[cus_name],[title0],[msg],[rs_id],[date_time]) values(";
        s1 = s1 + "?,?,?,?,?,?,?,?)";
        SqlQuery sq1 = new SqlQuery(true);
        sq1.sql = s1;
        sq1.addString("" + id);
        sq1.addString("" + rec.type);
        sq1.addString("" + rec.cusId);
        // cusName and title are cut to 32 and msg to 64. A null field is concatenated into the
        // text "null" rather than bound as a null.
        sq1.addTruncated("" + rec.cusName, 32);
        sq1.addTruncated("" + rec.title, 32);
        sq1.addTruncated("" + rec.msg, 64);
        sq1.addString("" + rec.rsId);
        sq1.addString(DateHelper.format(rec.dateTime));
        rqls.add(sq1);
        // The key is returned even though the statement is only queued, so the caller must still
        // execute rqls for the row to exist.
        return id;
    }

    // 保存联系记录
    public static void saveUpdate(SqlExecutor sqe, ContactRecord rec) {
        SqlQuery update = buildUpdate(rec);
        sqe.execute(update);
    }

    // 生成联系记录的更新语句
    public static SqlQuery buildUpdate(ContactRecord rec) {
        String s1 = "";
        s1 = s1 + "update SY_CusContact set ";
        s1 = s1 + "[type0]=?";
        s1 = s1 + ",[cus_id]=?";
        s1 = s1 + ",[cus_name]=?";
        s1 = s1 + ",[title0]=?";
        s1 = s1 + ",[msg]=?";
        s1 = s1 + ",[rs_id]=?";
        s1 = s1 + ",[date_time]=?";
        s1 = s1 + " where ID0=?";
        SqlQuery sq1  = new SqlQuery(true);
        sq1.sql = s1;
        // Parameters follow the SET order, and recordId is added last to fill the placeholder in
        // the WHERE clause.
        sq1.addString("" + rec.type);
        sq1.addString("" + rec.cusId);
        sq1.addTruncated("" + rec.cusName, 32);
        sq1.addTruncated("" + rec.title, 32);
        sq1.addTruncated("" + rec.msg, 64);
        sq1.addString("" + rec.rsId);
        sq1.addString(DateHelper.format(rec.dateTime));
        sq1.addString("" + rec.recordId);
        return sq1;
    }

    // 部分保存
    public static void savePartialUpdate(SqlExecutor sqe, CusContact up) {
        SqlQuery update = buildPartialUpdate(up);
        sqe.execute(update);
    }

    // 部分保存，保存不为空的字段
    public static SqlQuery buildPartialUpdate(CusContact up) {
        // Only non-null fields of up are written. The flag records whether a comma is needed
        // before the next column. Example: with only title and msg set, the statement is "update
        // SY_CusContact set [title0]=?,[msg]=? where ID0=?" with the parameters title, msg and id.
        String s1 = "";
        s1 = s1 + "update SY_CusContact set ";
        boolean flag = false;
        SqlQuery sq1 = new SqlQuery(true);
        if (up.type !=  null) {
            s1 = s1 + "[type0]=?";
            flag = true;
            sq1.addString("" + up.type);
        }
        if (up.cusId !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[cus_id]=?";
            sq1.addString("" + up.cusId);
        }
        if (up.cusName !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[cus_name]=?";
            sq1.addTruncated("" + up.cusName, 32);
        }
        if (up.title !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[title0]=?";
            sq1.addTruncated("" + up.title, 32);
        }
        if (up.msg !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[msg]=?";
            sq1.addTruncated("" + up.msg, 64);
        }
        if (up.rsId !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[rs_id]=?";
            sq1.addString("" + up.rsId);
        }
        if (up.dateTime !=  null) {
            if (flag) {
                s1 = s1 + ",";
            }
            flag = true;
            s1 = s1 + "[date_time]=?";
            // The date is bound with addDate here, while buildUpdate binds the text from
            // DateHelper.format.
            sq1.addDate(up.dateTime);
        }
        if (s1.endsWith("set ")) s1 += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
        s1 = s1 + " where ID0=?";
        // The id is added after every SET value so that it fills the final WHERE placeholder.
        sq1.addString("" + up.id);
        sq1.sql = s1;
        return sq1;
    }

    // 查询fields字段
    final static String ListFields = "[ID0],[type0],[cus_id],[cus_name],[title0],[msg],[rs_id],[date_time]";

    // 按照fields字段进行查询
    public static Cursor query(SqlExecutor sqe, SqlQuery qry, String orderByPhrase) {
        String s1 = "";
        // On entry qry.sql holds only the WHERE condition, and it is overwritten with the full
        // statement. Example: with "cus_id=?" and order "date_time desc" it becomes "select ...
        // from SY_CusContact  where cus_id=? order by date_time desc". The same SqlQuery cannot be
        // passed in again without resetting sql.
        s1 = s1 + "select " + ListFields + " from SY_CusContact ";
        if (qry == null) {
            // A null qry selects every row, using a new SqlQuery with no condition.
            qry = new SqlQuery(false);
        }
        else {
            s1 = s1 + " where " + qry.sql;
        }
        if (orderByPhrase != null && orderByPhrase.length() > 0) {
            s1 = s1 + " order by " + orderByPhrase;
        }
        qry.sql = s1;
        return sqe.query(qry);
    }

    // 按条件查询联系记录
    public static ContactRecord[] listRecords(SqlExecutor sqe, SqlQuery qry, String orderByPhrase) {
        Cursor cr = query(sqe, qry, orderByPhrase);
        ContactRecord array[] = null;
        // A null cursor and an empty result both end with a null array.
        if (cr != null) {
            array = parseRecords(cr, false);
            cr.close();
        }
        else {
            array = null;
        }
        return array;
    }
}
