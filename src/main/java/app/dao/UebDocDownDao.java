/*
 * Maps rows of the SY_UebDocDown table to DocumentDownload objects and back, through static
 * methods that take a SqlExecutor for each database call. Reads go through query, which builds a
 * fixed nine-column select, and readDocDowns, which copies cursor columns by position;
 * listDocDowns and findById wrap that pair and close the cursor. Writes build parameterized
 * SqlQuery objects: an insert with a new or caller-given ID0, a full update of every column, and a
 * partial update limited to the non-null fields of a NullableDocumentDownload.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

/**
 * Data access methods for the "SY_UebDocDown" table.
 */
public class UebDocDownDao {

	public static int counter = 0;
	int key;

	public UebDocDownDao() {
	}

	public UebDocDownDao(int key) {
		this.key = key;
	}

	// ===============================================================
	// Select
	// 静态查询方法
	// ===============================================================

	public static DocumentDownload[] listDocDowns(SqlExecutor svra, SqlQuery where, String order) {
		// A null cursor is passed on as null. An empty result also yields null, because
		// readDocDowns returns null for zero rows, so callers must check for null rather than for
		// an empty array.
		Cursor c = query(svra, where, order);
		if (c == null) {
			return null;
		}
		DocumentDownload[] arr = readDocDowns(c, false);
		c.close();
		return arr;
	}

	public static DocumentDownload findById(SqlExecutor svra, long id) {
		SqlQuery sq = new SqlQuery("select " + "[ID0],[fileName],[fileUrl],[imgUrl],[articleType],[downID],[createTime],[edit_type],[fileType]" + " from SY_UebDocDown where ID0=?", true);
		sq.addString("" + id);
		Cursor c = svra.query(sq);
		// An empty result closes the cursor and returns here.
		if (c.getCount() == 0) {
			c.close();
			return null;
		}
		// With single set, only the first matching row is converted, even if several rows share
		// this ID0.
		DocumentDownload[] arr = readDocDowns(c, true);
		c.close();
		if (arr != null && arr.length > 0) {
			return arr[0];
		}
		return null;
	}

	/**
	 * The caller's where object becomes the statement itself: its sql field is overwritten with
	 * the full query and its bound parameters are kept, so one instance must not be passed in
	 * twice. The order text is appended unchanged, for example createTime desc.
	 */
	public static Cursor query(SqlExecutor svra, SqlQuery where, String order) {
		String sql = "select " + "[ID0],[fileName],[fileUrl],[imgUrl],[articleType],[downID],[createTime],[edit_type],[fileType]" + " from SY_UebDocDown ";

		SqlQuery sq;
		if (where == null) {
			sq = new SqlQuery(false);
		} else {
			sql = sql + " where " + where.sql;
			sq = where;
		}

		if (order != null && order.length() > 0) {
			sql = sql + " order by " + order;
		}
		sq.sql = sql;
		return svra.query(sq);
	}

	/**
	 * Reads the cursor rows into entities; with {@code single} only the first row is read.
	 */
	public static DocumentDownload[] readDocDowns(Cursor c, boolean single) {
		if (c == null || c.getCount() < 1) {
			return null;
		}

		int cc = c.getCount();
		// For a cursor of 3 rows, single gives an array of length 1, and the loop stops after the
		// first row.
		if (single) {
			cc = 1;
		}

		DocumentDownload[] items = new DocumentDownload[cc];
		c.moveToFirst();
		for (int ii = 0; ii < cc; ii++) {
			DocumentDownload item = new DocumentDownload();
			items[ii] = item;

			// These indexes follow the column order of the select lists in query and findById, so
			// reordering either list means changing them here.
			item.recordId = c.getLong(0);
			item.fileName = c.getString(1);
			item.fileUrl = c.getString(2);
			item.imgUrl = c.getString(3);
			item.articleType = c.getString(4);
			item.downloadId = c.getLong(5);
			// Concatenating with an empty string turns a null column into the text null before it
			// reaches DateHelper.parse.
			item.createTime = DateHelper.parse("" + c.getString(6));
			item.editType = c.getInt(7);
			item.fileType = c.getInt(8);

			c.moveToNext();
		}
		return items;
	}

	// ===============================================================
	// INSERT
	// 1.插入方法
	// 2.插入修改语句获取方法
	// ===============================================================

	public static long insert(SqlExecutor svra, DocumentDownload item, boolean withId) {
		ArrayList<SqlQuery> list = new ArrayList<SqlQuery>();

		long pid = addInsertStatement(svra, item, list, withId);

		// addInsertStatement adds one statement per call, so the list holds one entry and execute
		// runs it directly.
		if (list.size() == 1) {
			svra.execute(list.get(0));
		} else {
			svra.executeBatch(list);
		}

		return pid;
	}

	public static long addInsertStatement(SqlExecutor svra, DocumentDownload item, ArrayList<SqlQuery> list, boolean withId) {
		long newId;
		// Without withId, a new ID is requested from the executor for this table. With withId, the
		// item's recordId is used and must be at least 1, so a recordId of 0 throws before any SQL
		// is built.
		if (!withId) {
			newId = svra.nextId("SY_UebDocDown", 1);
		} else {
			newId = item.recordId;
			if (newId < 1) {
				throw new RuntimeException("addDatErr,ID<1");
			}
		}

		String sql = "insert into SY_UebDocDown([ID0],[fileName],[fileUrl],[imgUrl],[articleType],[downID],[createTime],[edit_type],[fileType]) values(";
		sql += "?,?,?,?,?,?,?,?,?)";
		SqlQuery sq = new SqlQuery(true);
		sq.sql = sql;
		// Parameters follow the column list above. The text fields are cut to 128, 128, 32 and 32
		// characters, and a null field is stored as the text null because of the concatenation.
		sq.addString("" + newId);

		sq.addTruncated("" + item.fileName, 128);
		sq.addTruncated("" + item.fileUrl, 128);
		sq.addTruncated("" + item.imgUrl, 32);
		sq.addTruncated("" + item.articleType, 32);
		sq.addString("" + item.downloadId);
		sq.addString(DateHelper.format(item.createTime));
		sq.addString("" + item.editType);
		sq.addString("" + item.fileType);

		list.add(sq);
		return newId;
	}

	// ===============================================================
	// UPDATE
	// ===============================================================

	public static void update(SqlExecutor svra, DocumentDownload item) {
		SqlQuery sq = buildUpdateStatement(item);
		svra.execute(sq);
	}

	public static SqlQuery buildUpdateStatement(DocumentDownload item) {
		String sql = "";
		// Every column except ID0 is overwritten from the item, so the item must carry all current
		// values, not only the changed ones.
		sql += "update SY_UebDocDown set [fileName]=?,[fileUrl]=?,[imgUrl]=?,[articleType]=?,[downID]=?,[createTime]=?,[edit_type]=?,[fileType]=? where ID0=?";

		SqlQuery sq = new SqlQuery(true);
		sq.sql = sql;

		sq.addTruncated("" + item.fileName, 128);
		sq.addTruncated("" + item.fileUrl, 128);
		sq.addTruncated("" + item.imgUrl, 32);
		sq.addTruncated("" + item.articleType, 32);
		sq.addString("" + item.downloadId);
		sq.addString(DateHelper.format(item.createTime));
		sq.addString("" + item.editType);
		sq.addString("" + item.fileType);
		// The record ID is bound last because the where placeholder comes after the eight set
		// placeholders.
		sq.addString("" + item.recordId);
		return sq;
	}

	// ===============================================================
	// UPDATE PARTIAL
	// 部分更新
	// ===============================================================

	public static void updatePartial(SqlExecutor svra, NullableDocumentDownload item) {
		SqlQuery sq = buildPartialUpdateStatement(item);
		svra.execute(sq);
	}

	/**
	 * Only non-null fields are written. If every field is null, the statement sets ID0 to itself
	 * and changes nothing.
	 */
	public static SqlQuery buildPartialUpdateStatement(NullableDocumentDownload item) {
		SqlQuery sq = new SqlQuery(true);

		String sql = "";
		sql += "update SY_UebDocDown set ";
		// hasPrevious decides whether a comma goes before the next assignment. For example, with
		// only fileUrl and fileType non-null, the text becomes update SY_UebDocDown set
		// [fileUrl]=?,[fileType]=? where ID0=? with three parameters.
		boolean hasPrevious = false;

		if (item.fileName != null) {
			sql += "[fileName]=?";
			sq.addTruncated("" + item.fileName, 128);
			hasPrevious = true;
		}
		if (item.fileUrl != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[fileUrl]=?";
			sq.addTruncated("" + item.fileUrl, 128);
			hasPrevious = true;
		}
		if (item.imgUrl != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[imgUrl]=?";
			sq.addTruncated("" + item.imgUrl, 32);
			hasPrevious = true;
		}
		if (item.articleType != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[articleType]=?";
			sq.addTruncated("" + item.articleType, 32);
			hasPrevious = true;
		}
		if (item.downloadId != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[downID]=?";
			sq.addString("" + item.downloadId);
			hasPrevious = true;
		}
		if (item.createTime != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[createTime]=?";
			sq.addString(DateHelper.format(item.createTime));
			hasPrevious = true;
		}
		if (item.editType != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[edit_type]=?";
			sq.addString("" + item.editType);
			hasPrevious = true;
		}
		if (item.fileType != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[fileType]=?";
			sq.addString("" + item.fileType);
		}

		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql = sql + " where ID0=?";
		// The ID parameter is added after all set parameters so that it lines up with the trailing
		// where placeholder.
		sq.addString("" + item.recordId);
		sq.sql = sql;
		return sq;
	}

}
