/*
 * Brings the local schema up to date. It makes sure SYS_ID0 exists and then, for each record
 * type's TableSpec, either creates the table or adds its missing columns. For each table it also
 * seeds a SYS_ID0 counter row if none exists. SYS_ID0 must be created first, because every
 * ensureTable call counts and inserts rows in it. Calls can be repeated safely because each step
 * checks first: an existing table is only extended and an existing counter row is left alone. The
 * oldVersion and newVersion arguments are not read, so every call runs the same checks whatever
 * the versions are.
 */
package app.data;

import app.dao.Attachment;
import app.dao.BaseConfig;
import app.dao.BaseMessage;
import app.dao.CallTelLog;
import app.dao.CalendarEvent;
import app.dao.ContactRecord;
import app.dao.DelMark;
import app.dao.DocumentDownload;
import app.dao.ExamResultRecord;
import app.dao.ExamResultSelRecord;
import app.dao.ExaminationRet;
import app.dao.InsExamination;
import app.dao.LoginMsg;
import app.dao.LoginResult;
import app.dao.MailTemplateRecord;
import app.dao.NoteRecord;
import app.dao.PictureRecord;
import app.dao.RemindRecord;
import app.dao.SmsRecord;
import app.dao.SysMsgSmallTemplateRecord;
import app.dao.SysMsgTemplateRecord;

public class TableInitializer {
	static public void createTables(LocalDbHelper localDb, int oldVersion,
			int newVersion) {
		if (localDb.tableExists("SYS_ID0") == false) {
			// cur_no holds the last id handed out for the table named in tbl_name; nextId adds to
			// it.
			localDb.execRaw("CREATE TABLE [SYS_ID0] ([ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "[cur_no] long  NOT NULL,[tbl_name] VARCHAR(32)  NULL)");
		}
		
		// Each spec comes from a static method on its record class. The list order is the order
		// the tables are checked or created.
		ensureTable(BaseConfig.createSchema(), localDb);
		ensureTable(SmsRecord.getTableSpec(), localDb);
		ensureTable(CalendarEvent.describeTable(), localDb);		
		ensureTable(SysMsgTemplateRecord.getSchema(), localDb);		
		ensureTable(MailTemplateRecord.getSchema(), localDb);				
		ensureTable(CallTelLog.schema(), localDb);		
		ensureTable(DelMark.schema(), localDb);		
		ensureTable(ContactRecord.getTableSchema(), localDb);				
		ensureTable(SysMsgSmallTemplateRecord.getSchema(), localDb);	
		ensureTable(NoteRecord.buildSchema(), localDb);	
		ensureTable(RemindRecord.buildSchema(), localDb);	
		ensureTable(ExamResultRecord.buildSchema(), localDb);
		ensureTable(ExamResultSelRecord.buildSchema(), localDb);
		ensureTable(DocumentDownload.describeTable(), localDb);
		ensureTable(PictureRecord.buildSchema(), localDb);
		ensureTable(Attachment.createSchema(), localDb);
		ensureTable(BaseMessage.createSchema(), localDb);
		ensureTable(LoginMsg.describeTable(), localDb);
		ensureTable(LoginResult.getTableSpec(), localDb);
		ensureTable(InsExamination.getSchema(), localDb);
		ensureTable(ExaminationRet.getSchema(), localDb);
	}
		
	/**
	 * Creating the table and seeding its counter are independent steps, so a table that already
	 * exists still gets a counter row if it lacks one.
	 */
	static public void ensureTable(TableSpec ts, LocalDbHelper localDb) {
		if (localDb.tableExists(ts.tableName)) {
			localDb.addMissingColumns(ts.tableName, ts.columns);
		} else {
			localDb.createTable(ts);
		}
		SqlQuery query = new SqlQuery("select count(*) from SYS_ID0 where tbl_name='"
				+ ts.tableName+"'", false);
		long rowCount = localDb.queryLong(query);
		// The counter is seeded only once, so later calls never reset ids that were already handed
		// out.
		if (rowCount == 0) {
			// The counter starts at 9000000000000000000, so the first nextId call with count 1
			// returns 9000000000000000001.
			query = new SqlQuery("insert into SYS_ID0(cur_no,tbl_name) values"
					+ "(9000000000000000000,'" + ts.tableName + "')", false);
			localDb.execute(query);
		}
	}	

}
