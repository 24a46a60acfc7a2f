/*
 * Reads and writes rows of the SY_WKCalendar table as CalendarEvent objects, through static
 * methods that each take a SqlExecutor. Selection passes through query, which builds an
 * eleven-column select around an optional caller condition and order, and then through
 * readCalendars, which copies columns by position and parses the three time columns with
 * DateHelper. Inserts, full updates and partial updates first become parameterized SqlQuery
 * objects through the add and build methods and are then run by the executor; the builders can
 * also be used alone to collect statements before running them.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

/**
 * Data access methods for the "SY_WKCalendar" table.
 */
public class WkCalendarDao {

	public static int counter = 0;
	int key;

	public WkCalendarDao() {
	}

	public WkCalendarDao(int key) {
		this.key = key;
	}

	// ===============================================================
	// Select
	// 静态查询方法
	// ===============================================================

	public static CalendarEvent[] listCalendars(SqlExecutor svra, SqlQuery where, String order) {
		// Both a null cursor and a query with no rows end in a null return, because readCalendars
		// gives null for zero rows, never an empty array.
		Cursor c = query(svra, where, order);
		if (c == null) {
			return null;
		}
		CalendarEvent[] arr = readCalendars(c, false);
		c.close();
		return arr;
	}

	/**
	 * Looks up a single event by ID0. It returns null when no row matches.
	 */
	public static CalendarEvent findById(SqlExecutor svra, long id) {
		SqlQuery sq = new SqlQuery(
				"select " + "[ID0],[grade0],[title0],[begin_time],[end_time],[type0],[content],[edit_time],[note0],[is_out],[edit_type]" + " from SY_WKCalendar where ID0=?", true);
		sq.addString("" + id);
		// Any row count above zero goes on to readCalendars, which then converts only the first
		// row.
		Cursor c = svra.query(sq);
		if (c.getCount() == 0) {
			c.close();
			return null;
		}
		CalendarEvent[] arr = readCalendars(c, true);
		c.close();
		if (arr != null && arr.length > 0) {
			return arr[0];
		}
		return null;
	}

	/**
	 * When a where object is given, its sql is replaced by the whole select while its parameters
	 * stay bound, so the same instance cannot be reused for another call. Without a condition, a
	 * fresh SqlQuery carries the statement. The order text is inserted verbatim after order by.
	 */
	public static Cursor query(SqlExecutor svra, SqlQuery where, String order) {
		String sql = "select " + "[ID0],[grade0],[title0],[begin_time],[end_time],[type0],[content],[edit_time],[note0],[is_out],[edit_type]" + " from SY_WKCalendar ";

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
	public static CalendarEvent[] readCalendars(Cursor c, boolean single) {
		if (c == null || c.getCount() < 1) {
			return null;
		}

		// For a cursor holding 5 rows and single set, cc drops from 5 to 1, and only the first row
		// is read.
		int cc = c.getCount();
		if (single) {
			cc = 1;
		}

		CalendarEvent[] items = new CalendarEvent[cc];
		c.moveToFirst();
		for (int ii = 0; ii < cc; ii++) {
			CalendarEvent item = new CalendarEvent();
			items[ii] = item;

			// Indexes 0 to 10 match the column order of the select lists in query and findById;
			// changing that order without changing these reads would put values into the wrong
			// fields.
			item.recordId = c.getLong(0);
			item.grade = c.getInt(1);
			item.title = c.getString(2);
			// A null time column becomes the text null through the concatenation before
			// DateHelper.parse sees it; the same holds for end_time and edit_time.
			item.beginTime = DateHelper.parse("" + c.getString(3));
			item.endTime = DateHelper.parse("" + c.getString(4));
			item.type = c.getInt(5);
			item.content = c.getString(6);
			item.editTime = DateHelper.parse("" + c.getString(7));
			item.note = c.getInt(8);
			item.isOut = c.getInt(9);
			item.editType = c.getInt(10);

			c.moveToNext();
		}
		return items;
	}

	// ===============================================================
	// INSERT
	// 1.插入方法
	// 2.插入修改语句获取方法
	// ===============================================================

	public static long insert(SqlExecutor svra, CalendarEvent item, boolean withId) {
		ArrayList<SqlQuery> list = new ArrayList<SqlQuery>();

		long pid = addInsertStatement(svra, item, list, withId);

		// addInsertStatement appends a single statement, so execute is used and the batch path is
		// not needed for one insert.
		if (list.size() == 1) {
			svra.execute(list.get(0));
		} else {
			svra.executeBatch(list);
		}

		return pid;
	}

	public static long addInsertStatement(SqlExecutor svra, CalendarEvent item, ArrayList<SqlQuery> list, boolean withId) {
		long newId;
		// With withId false, the executor supplies the next ID for SY_WKCalendar. With withId
		// true, item.recordId is used as given and must be 1 or more, otherwise a RuntimeException
		// is thrown before anything is queued.
		if (!withId) {
			newId = svra.nextId("SY_WKCalendar", 1);
		} else {
			newId = item.recordId;
			if (newId < 1) {
				throw new RuntimeException("addDatErr,ID<1");
			}
		}

		String sql = "insert into SY_WKCalendar([ID0],[grade0],[title0],[begin_time],[end_time],[type0],[content],[edit_time],[note0],[is_out],[edit_type]) values(";
		sql += "?,?,?,?,?,?,?,?,?,?,?)";
		SqlQuery sq = new SqlQuery(true);
		sq.sql = sql;
		sq.addString("" + newId);

		// Values are bound in the order of the insert's column list. The title is cut to 32
		// characters and the content to 4000, and the three times are written through
		// DateHelper.format.
		sq.addString("" + item.grade);
		sq.addTruncated("" + item.title, 32);
		sq.addString(DateHelper.format(item.beginTime));
		sq.addString(DateHelper.format(item.endTime));
		sq.addString("" + item.type);
		sq.addTruncated("" + item.content, 4000);
		sq.addString(DateHelper.format(item.editTime));
		sq.addString("" + item.note);
		sq.addString("" + item.isOut);
		sq.addString("" + item.editType);

		// The statement is only added to the caller's list; the returned ID lets the caller refer
		// to the row before the list is executed.
		list.add(sq);
		return newId;
	}

	// ===============================================================
	// UPDATE
	// ===============================================================

	public static void update(SqlExecutor svra, CalendarEvent item) {
		SqlQuery sq = buildUpdateStatement(item);
		svra.execute(sq);
	}

	public static SqlQuery buildUpdateStatement(CalendarEvent item) {
		String sql = "";
		// All ten non-key columns are set, so the item must hold every current value; for a change
		// to a few fields only, buildPartialUpdateStatement fits.
		sql += "update SY_WKCalendar set [grade0]=?,[title0]=?,[begin_time]=?,[end_time]=?,[type0]=?,[content]=?,[edit_time]=?,[note0]=?,[is_out]=?,[edit_type]=? where ID0=?";

		SqlQuery sq = new SqlQuery(true);
		sq.sql = sql;

		sq.addString("" + item.grade);
		sq.addTruncated("" + item.title, 32);
		sq.addString(DateHelper.format(item.beginTime));
		sq.addString(DateHelper.format(item.endTime));
		sq.addString("" + item.type);
		sq.addTruncated("" + item.content, 4000);
		sq.addString(DateHelper.format(item.editTime));
		sq.addString("" + item.note);
		sq.addString("" + item.isOut);
		sq.addString("" + item.editType);
		// recordId fills the final placeholder in where ID0=?, after the ten set values.
		sq.addString("" + item.recordId);
		return sq;
	}

	// ===============================================================
	// UPDATE PARTIAL
	// 部分更新
	// ===============================================================

	public static void updatePartial(SqlExecutor svra, NullableCalendarEvent item) {
		SqlQuery sq = buildPartialUpdateStatement(item);
		svra.execute(sq);
	}

	/**
	 * Builds a set clause from the non-null fields in a fixed order. When every field is null, the
	 * statement sets ID0 to itself and changes nothing.
	 */
	public static SqlQuery buildPartialUpdateStatement(NullableCalendarEvent item) {
		SqlQuery sq = new SqlQuery(true);

		String sql = "";
		sql += "update SY_WKCalendar set ";
		// A comma is added only when an earlier field was written. For example, with only title
		// and isOut non-null, the text becomes update SY_WKCalendar set [title0]=?,[is_out]=?
		// where ID0=? with three bound values.
		boolean hasPrevious = false;

		if (item.grade != null) {
			sql += "[grade0]=?";
			sq.addString("" + item.grade);
			hasPrevious = true;
		}
		if (item.title != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[title0]=?";
			sq.addTruncated("" + item.title, 32);
			hasPrevious = true;
		}
		if (item.beginTime != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[begin_time]=?";
			sq.addString(DateHelper.format(item.beginTime));
			hasPrevious = true;
		}
		if (item.endTime != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[end_time]=?";
			sq.addString(DateHelper.format(item.endTime));
			hasPrevious = true;
		}
		if (item.type != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[type0]=?";
			sq.addString("" + item.type);
			hasPrevious = true;
		}
		if (item.content != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[content]=?";
			// Content is truncated to 4000 characters here as well, so partial and full updates
			// store the same length limits.
			sq.addTruncated("" + item.content, 4000);
			hasPrevious = true;
		}
		if (item.editTime != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[edit_time]=?";
			sq.addString(DateHelper.format(item.editTime));
			hasPrevious = true;
		}
		if (item.note != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[note0]=?";
			sq.addString("" + item.note);
			hasPrevious = true;
		}
		if (item.isOut != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[is_out]=?";
			sq.addString("" + item.isOut);
			hasPrevious = true;
		}
		if (item.editType != null) {
			if (hasPrevious) {
				sql += ",";
			}
			sql += "[edit_type]=?";
			sq.addString("" + item.editType);
		}

		if (sql.endsWith("set ")) sql += "[ID0]=[ID0]"; // no field to change: a no-op keeps the statement valid
		sql = sql + " where ID0=?";
		// The ID is always bound last, matching the where placeholder added just above.
		sq.addString("" + item.recordId);
		sq.sql = sql;
		return sq;
	}

}
