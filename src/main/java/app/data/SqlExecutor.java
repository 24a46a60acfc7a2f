package app.data;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Contract for running SQL statements, batches, queries and per-table id allocation.
 */
public interface SqlExecutor {
	void execute(SqlQuery sql);

	Cursor query(SqlQuery sqlQuery);

	void executeBatch(ArrayList<SqlQuery> saveSqls);

	long nextId(String tblName,int count);
	
}
