package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.core.ConfigStore;
import app.dao.*;
import app.files.FileHelper;
import top.nortevo.Offline;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        // Several tests write databases under the storage path, so storage is reported as mounted
        // before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * These types are checked both through DataStream and through JSON. Attachment must stay
     * first, because the JSON test reads file_name from row 0.
     */
    private static final Class<?>[] RECORDS = {Attachment.class, BaseConfig.class, BaseMessage.class, CalendarEvent.class,
            CallTelLog.class, ContactRecord.class, DelMark.class, DocumentDownload.class, ExamResultRecord.class,
            ExamResultSelRecord.class, ExaminationRet.class, InsExamination.class, LoginMsg.class, LoginResult.class,
            MailTemplateRecord.class, NoteRecord.class, PictureRecord.class, RemindRecord.class, SmsRecord.class,
            SysMsgSmallTemplateRecord.class, SysMsgTemplateRecord.class};

    /**
     * These types are checked through DataStream only.
     */
    private static final Class<?>[] TWINS = {CusContact.class, ExamResultPatch.class, ExamResultSelPatch.class,
            ExaminationRetUpdate.class, InsExaminationAlt.class, LoginMsgOptional.class, MailTemplatePatch.class,
            MessageUpdate.class, NullableAttachment.class, NullableBaseConfig.class, NullableCalendarEvent.class,
            NullableCallTelLog.class, NullableDelMark.class, NullableDocumentDownload.class, NullableLoginResult.class,
            NullableNoteRecord.class, NullableRemindRecord.class, NullableSmsRecord.class, SwitchPic.class,
            SysMsgSmallTemplatePatch.class, SysMsgTemplatePatch.class};

    @Test
    public void everyRecordRoundTripsThroughDataStream() throws Exception {
        for (Class<?>[] group : new Class<?>[][] {RECORDS, TWINS}) {
            for (Class<?> type : group) {
                Streamable record = (Streamable) DataLibraryTest.fill(type.newInstance(), 4);
                DataStream out = new DataStream();
                out.writeObject(record);
                // The null written after the record must read back as null. That works only if
                // reading the record used exactly the bytes that writing it produced.
                out.writeObject(null);
                DataStream in = new DataStream(out.toBytes());
                DataLibraryTest.assertSameFields(record, in.readObject((Streamable) type.newInstance()));
                assertEquals(null, in.readObject((Streamable) type.newInstance()));

                // a fresh row: boxed numbers still null stream as 0, a null date comes back null
                out = new DataStream();
                out.writeObject((Streamable) type.newInstance());
                Object back = new DataStream(out.toBytes()).readObject((Streamable) type.newInstance());
                // getFields lists only public fields, so only those are compared.
                for (java.lang.reflect.Field f : type.getFields()) {
                    Object value = f.get(type.newInstance());
                    if (f.getType() == Long.class || f.getType() == Integer.class) {
                        // A null boxed Long or Integer comes back as 0, not null, so the stream
                        // cannot tell an unset number from zero.
                        assertEquals(type.getSimpleName() + "." + f.getName(), 0L, ((Number) f.get(back)).longValue());
                    } else if (f.getType() == java.util.Date.class || f.getType() == String.class) {
                        // Dates and strings of a fresh instance must come back unchanged, null
                        // included.
                        assertEquals(type.getSimpleName() + "." + f.getName(), value, f.get(back));
                    }
                }
            }
        }
    }

    @Test
    public void recordsRoundTripThroughJsonAndWrapIntoAnArray() throws Exception {
        Streamable[] rows = new Streamable[RECORDS.length];
        for (int i = 0; i < RECORDS.length; i++) {
            rows[i] = (Streamable) DataLibraryTest.fill(RECORDS[i].newInstance(), 6);
            JSONObject json = new JSONObject();
            assertTrue(rows[i].putJson(json));
            Streamable back = (Streamable) RECORDS[i].newInstance();
            back.loadJson(json);
            DataLibraryTest.assertSameFields(rows[i], back);
        }
        JSONArray wrapped = JsonHelper.wrapArray("rows", rows).getJSONArray("rows");
        assertEquals(RECORDS.length, wrapped.length());
        // Row 0 is the Attachment filled with seed 6, so this shows wrapArray keeps the rows in
        // order.
        assertEquals("s6x3", wrapped.getJSONObject(0).getString("file_name"));
    }

    @Test
    public void idsComeFromTheCounterAndNeverRepeat() throws Exception {
        LocalDbHelper db = new LocalDbHelper(context);
        db.open();
        // nextId returns the counter after adding the count, so the result is the last id of the
        // reserved block. If first is 11, reserving 3 returns 14 (ids 12 to 14), and the next
        // single id is 15.
        long first = db.nextId("SY_SyBaseCFG", 1);
        long block = db.nextId("SY_SyBaseCFG", 3);
        assertEquals(first + 3, block);
        assertEquals(first + 4, db.nextId("SY_SyBaseCFG", 1));

        ConfigStore store = new ConfigStore(db);
        store.queueChange("a", "1");
        store.queueChange("b", "2");
        store.queueChange("c", "3");
        store.commitChanges("prefs", context);
        long after = db.nextId("SY_SyBaseCFG", 1);
        Set<Long> ids = new HashSet<Long>();
        for (BaseConfig row : ConfigDao.queryList(db, null, null)) {
            // Config rows take their ids from the same counter. Each is below the next value it
            // hands out, and none repeats.
            assertTrue(row.id < after);
            assertTrue(ids.add(row.id));
        }
        // Three queued keys give three rows.
        assertEquals(3, ids.size());
        db.close();
    }

    @Test
    public void textIsCutToItsColumnWidth() throws Exception {
        LocalDbHelper db = new LocalDbHelper(context);
        db.open();
        BaseMessage message = (BaseMessage) DataLibraryTest.fill(new BaseMessage(), 1);
        message.text1 = "0123456789012345678901234567890123456789";
        long id = MessageDao.insert(db, message, false);
        // text1 keeps 32 characters, so the 40-character value is cut to its first 32 rather than
        // refused.
        assertEquals("01234567890123456789012345678901", MessageDao.findById(db, id).text1);
        db.close();
    }

    @Test
    public void upgradeAddsMissingColumnsAndTables() throws Exception {
        // This version-39 file has only the id table and a two-column SY_SyBaseCFG. It is made
        // under the name LocalDbHelper opens, so opening the helper must take the upgrade path.
        SQLiteDatabase old = context.openOrCreateDatabase("SYTb3", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE [SYS_ID0] ([ID] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[cur_no] long NOT NULL,[tbl_name] VARCHAR(32) NULL)");
        old.execSQL("create table SY_SyBaseCFG([ID0] long NOT NULL,[type0] nvarchar(32) NOT NULL)");
        old.setVersion(39);
        old.close();

        LocalDbHelper db = new LocalDbHelper(context);
        db.open();
        assertTrue(db.tableExists("SY_Attachment"));
        assertTrue(db.tableExists("InsExaminationRet"));
        // The upgrade widens SY_SyBaseCFG from its two columns to the four of BaseConfig's schema.
        assertEquals(4, db.getColumns("SY_SyBaseCFG").length);
        // the table's own columns stay as they are; only a new one is added
        ColumnInfo[] wider = java.util.Arrays.copyOf(BaseConfig.createSchema().columns, 5);
        wider[4] = BaseConfig.createSchema().columns[3];
        wider[4].name = "note0";
        db.updateColumns("SY_SyBaseCFG", wider);
        // count() over no rows gives 0, but the query itself fails if note0 was never added. This
        // checks that the column exists, not what it holds.
        assertEquals("0", db.queryString("select count(note0) from SY_SyBaseCFG where ID0=-1"));
        FileHelper.saveValue("prefs", "city", "武汉", db);
        assertEquals("武汉", FileHelper.queryValue("prefs", "city", db));
        db.close();
    }

    @Test
    public void configStoreLoadsChangesCommitsAndReadsBack() throws Exception {
        FileHelper.saveValue("prefs", "city", "武汉", context);
        FileHelper.saveValue("prefs", "lang", "zh", context);
        // Saving a key again replaces its value.
        FileHelper.saveValue("prefs", "city", "北京", context);
        assertEquals("北京", FileHelper.queryValue("prefs", "city", context));

        LocalDbHelper db = new LocalDbHelper(context);
        db.open();
        ConfigStore store = new ConfigStore(db);
        store.loadCache("prefs");
        assertEquals("zh", store.getValue("lang"));
        // A key that was never saved reads as an empty string.
        assertEquals("", store.getValue("none"));
        store.queueChange("lang", "en");
        store.queueChange("city", "北京");
        store.commitChanges("prefs", context);
        // Every queued key becomes one row, including city, whose value did not change.
        assertEquals(2, ConfigDao.queryList(db, null, null).length);
        db.close();
        // Committed values stay readable after the database is closed.
        assertEquals("en", FileHelper.queryValue("prefs", "lang", context));
        assertEquals("北京", FileHelper.queryValue("prefs", "city", context));
    }

    private static File sd(String path) {
        File file = new File(FileHelper.getSdCardPath() + path);
        // SQLite does not create missing directories, so the parent directories are made first.
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void examDatabaseOnStorageAnswersItsDaos() throws Exception {
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(sd("/bxmm/exam/exam.db"), null);
        file.execSQL("CREATE TABLE SYS_ID0 (ID INTEGER PRIMARY KEY AUTOINCREMENT, cur_no long, tbl_name VARCHAR(32))");
        file.execSQL("insert into SYS_ID0(cur_no,tbl_name) values(100,'InsExamination')");
        file.execSQL("create table InsExamination(ID0 long, content0 nvarchar(512), grade0 int, resultInd int, desc0 nvarchar(512), type0 int)");
        file.close();

        SqlDatabase exam = new SqlDatabase();
        assertTrue(exam.open());
        InsExamination question = (InsExamination) DataLibraryTest.fill(new InsExamination(), 2);
        long id = ExaminationDao.insert(exam, question, false);
        // The counter row for InsExamination stands at 100, so the first insert takes 101.
        assertEquals(101, id);
        assertEquals(question.content, ExaminationDao.findById(exam, id).content);
        exam.deleteById("InsExamination", id);
        assertNull(ExaminationDao.findById(exam, id));
        exam.close();
    }

    @Test
    public void feeDatabaseOnStorageAnswersTheUserQuery() throws Exception {
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(sd("/bxmm/db/SyfeeDb.db"), null);
        file.execSQL("create table user(id integer, name text, password text)");
        file.execSQL("insert into user values(1, '张三', 'pw')");
        file.close();

        FeeDbHelper fee = new FeeDbHelper(context);
        assertTrue(fee.openFeeDb());
        Cursor user = fee.queryUser();
        assertTrue(user.moveToFirst());
        // Column 1 is name in the user table built above.
        assertEquals("张三", user.getString(1));
        user.close();
        SqlQuery names = new SqlQuery("select name from user where id=?", true);
        names.addLong(1);
        Cursor byQuery = fee.query(names);
        assertTrue(byQuery.moveToFirst());
        byQuery.close();
    }

    @Test
    public void numberLocationDatabaseIsDownloadedUnpackedAndAnswers() throws Exception {
        File built = File.createTempFile("number_location", ".db");
        // createTempFile leaves an empty file, which is not a database. Removing it lets SQLite
        // create one at that name.
        built.delete();
        SQLiteDatabase source = SQLiteDatabase.openOrCreateDatabase(built, null);
        source.execSQL("create table locat_info(code int, location text)");
        source.execSQL("create table caller_loc(number text, loca_code int)");
        source.execSQL("create table area_info(number text, loca_code int)");
        source.execSQL("insert into locat_info values(1, '湖北武汉'), (2, '北京')");
        source.execSQL("insert into caller_loc values('1387100', 1)");
        source.execSQL("insert into area_info values('010', 2)");
        source.close();
        File archive = File.createTempFile("TelNumDb", ".zip");
        ZipOutputStream zip = new ZipOutputStream(new java.io.FileOutputStream(archive));
        // The database sits inside a NumberLocation/ folder entry of the archive.
        zip.putNextEntry(new ZipEntry("NumberLocation/"));
        zip.putNextEntry(new ZipEntry("NumberLocation/number_location.db"));
        zip.write(java.nio.file.Files.readAllBytes(built.toPath()));
        zip.close();
        // The download site's archive, served in place of the network.
        System.setProperty("offline.downloads.example", archive.getPath());
        Offline.install();

        NumberLocationDb.startDownloadIfMissing();
        // The download runs on its own thread. After ten seconds the test goes on, and the asserts
        // below fail instead of hanging.
        NumberLocationDb.downloadThread.join(10000);
        NumberLocationDb numbers = new NumberLocationDb();
        assertTrue(numbers.openDatabase());
        assertTrue(numbers.hasTable("caller_loc"));
        // Separators are ignored. The digits begin with the caller_loc number 1387100, which maps
        // to code 1.
        assertEquals("湖北武汉", numbers.queryLocation("138-7100-1234"));
        // This number begins with the area_info number 010, which maps to code 2.
        assertEquals("北京", numbers.queryLocation("010-6512 3456"));
        // A number matching no row gives an empty string, not null.
        assertEquals("", numbers.queryLocation("12345"));
        numbers.close();
        // The downloaded archive is deleted once it has been unpacked.
        assertFalse(new File(FileHelper.getSdCardPath() + "/bxmm/number_location.zip").exists());
    }
}
