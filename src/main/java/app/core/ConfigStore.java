/*
 * Reads and writes name/value rows of one type in the SY_SyBaseCFG table. deleteByType and
 * insertRecord queue statements in pendingOps, and these run together only when flush is called.
 * updateValue and deleteValue execute at once. loadCache fills a name-to-value map that getValue
 * reads. queueChange records only values that differ from that map, and commitChanges writes them
 * as one batch through a database helper it opens itself.
 */
package app.core;

import android.content.Context;

import app.dao.ConfigDao;
import app.dao.BaseConfig;
import app.data.LocalDbHelper;
import app.data.SqlQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigStore {
	LocalDbHelper db;
	/**
	 * Statements queued by deleteByType and insertRecord; none of them runs until flush.
	 */
	ArrayList<SqlQuery> pendingOps = new ArrayList<SqlQuery>();
	HashMap<String, String> cache = new HashMap<String, String>();
	ArrayList<PendingChange> pendingChanges = null;

	public ConfigStore(LocalDbHelper db) {
		this.db = db;
	}

	public void deleteByType(String type) {
		SqlQuery op = new SqlQuery("delete from SY_SyBaseCFG where type0=?", true);
		op.addString(type);
		pendingOps.add(op);
	}

	public void updateValue(String type, String valueName, String value) {
		SqlQuery op = new SqlQuery("update SY_SyBaseCFG set value=? where type0=? and v_name=?", true);
		op.addString(value);
		op.addString(type);
		op.addString(valueName);
		// Runs immediately, unlike the queued operations.
		db.execute(op);
	}

	public void insertRecord(long id, String type, String valueName, String value) {
		BaseConfig cfg = new BaseConfig();
		cfg.type = type;
		cfg.id = id;
		cfg.valueName = valueName;
		cfg.value = value;
		ConfigDao.addInsertStatement(db, cfg, pendingOps, true);
	}

	public void deleteValue(String type, String valueName, String value) {
		BaseConfig cfg = new BaseConfig();
		cfg.type = type;
		cfg.valueName = valueName;
		cfg.value = value;
		// The delete comes first, then whatever ConfigDao appends. Both go in their own batch,
		// which runs at once instead of joining pendingOps.
		ArrayList<SqlQuery> batch = new ArrayList<SqlQuery>();
		SqlQuery op = new SqlQuery("delete from SY_SyBaseCFG where type0=? and v_name=?", true);
		op.addString(type);
		op.addString(valueName);
		batch.add(op);
		ConfigDao.addInsertStatement(db, cfg, batch, false);
		db.executeBatch(batch);
	}

	public static void queueDelete(long id, String type, String valueName, String value, ArrayList<SqlQuery> pendingOps) {
		BaseConfig cfg = new BaseConfig();
		cfg.id = id;
		cfg.type = type;
		cfg.valueName = valueName;
		cfg.value = value;
		SqlQuery op = new SqlQuery("delete from SY_SyBaseCFG where type0=? and v_name=?", true);
		op.addString(type);
		op.addString(valueName);
		pendingOps.add(op);
		// Gets a null database, so the statements go only into the caller's list and nothing runs
		// here.
		ConfigDao.addInsertStatement(null, cfg, pendingOps, true);
	}

	public void flush() {
		db.executeBatch(pendingOps);
	}

	public long nextId(int count) {
		return db.nextId("SY_SyBaseCFG", count);
	}

	public void loadCache(String type) {
		SqlQuery query = new SqlQuery("type0=?", true);
		query.addString(type);
		BaseConfig[] recArr = ConfigDao.queryList(this.db, query, null);
		if (recArr != null)
			for (int i = 0; i < recArr.length; i++) {
				String name = recArr[i].valueName;
				// A name already cached keeps its value, so neither later duplicate rows nor a
				// reload overwrite it.
				if (!cache.containsKey(name))
					cache.put(recArr[i].valueName, recArr[i].value);
			}
	}

	public void queueChange(String name, String value) {
		// Missing names read as an empty string, so giving an uncached name the value "" queues
		// nothing.
		if (!getValue(name).equals(value)) {
			if (pendingChanges == null)
				pendingChanges = new ArrayList<PendingChange>();
			pendingChanges.add(new PendingChange(name, value));
		}
	}

	public void commitChanges(String type, Context context) {
		if ((pendingChanges != null) && (pendingChanges.size() >= 1)) {
			ArrayList<SqlQuery> pendingOps = new ArrayList<SqlQuery>();
			// Opens a separate helper for this batch and closes it after, instead of using the db
			// field.
			LocalDbHelper db = new LocalDbHelper(context);
			db.open();
			// Reserves one id per change; nextId returns the last one reserved, so for example 3
			// changes that bring the counter to 52 use 50, 51 and 52.
			long nextId = db.nextId("SY_SyBaseCFG", pendingChanges.size()) - pendingChanges.size() + 1;
			// Each change adds a delete plus the ConfigDao statements via queueDelete, and
			// consecutive changes take consecutive ids.
			for (int i = 0; i < pendingChanges.size(); i++) {
				PendingChange change = pendingChanges.get(i);
				queueDelete(nextId, type, change.name, change.value, pendingOps);
				nextId++;
			}
			db.executeBatch(pendingOps);		
			db.close();
		}
	}

	public String getValue(String name) {
		String val = cache.get(name);
		// Absent names yield "" rather than null, which queueChange relies on when it calls
		// equals.
		if (val == null)
			return "";
		return val;
	}

	public class PendingChange {
		public String name;
		public String value;

		public PendingChange(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
