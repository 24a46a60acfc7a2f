package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.*;

@RunWith(RobolectricTestRunner.class)
public class DataLibraryTest {
    /**
     * Each test opens a fresh helper in setUp and closes it in tearDown.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalDbHelper db;

    interface Op<T> {
        void run(T value) throws Exception;
    }

    interface Fn<T, R> {
        R apply(T value) throws Exception;
    }

    @Before
    public void setUp() {
        db = new LocalDbHelper(context);
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Public fields only, inherited ones included; static fields are left out so constants are
     * neither filled nor compared.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new java.util.ArrayList<Field>();
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                list.add(f);
            }
        }
        return list;
    }

    /** Gives every public field a value made from seed: numbers, short texts, whole-second dates. */
    static <T> T fill(T record, int seed) throws Exception {
        // i counts every public field, even those of types that get no value, so one seed always
        // gives one class the same values; for seed 2 a long third field gets 2003, an int 23, a
        // String "s2x3".
        int i = 0;
        for (Field f : fields(record.getClass())) {
            i++;
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) {
                f.set(record, (long) (seed * 1000 + i));
            } else if (t == int.class || t == Integer.class) {
                f.set(record, seed * 10 + i);
            } else if (t == String.class) {
                f.set(record, "s" + seed + "x" + i);
            } else if (t == Date.class) {
                // Offsets are whole days and seconds, so a store keeping second precision returns
                // equal dates.
                f.set(record, new Date(1700000000000L + seed * 86400000L + i * 1000L));
            }
        }
        return record;
    }

    /**
     * skip names fields a DAO does not bring back; a failure message names class and field.
     */
    static void assertSameFields(Object expected, Object actual, String... skip) throws Exception {
        Set<String> skipped = new HashSet<String>(Arrays.asList(skip));
        for (Field f : fields(expected.getClass())) {
            if (!skipped.contains(f.getName())) {
                assertEquals(expected.getClass().getSimpleName() + "." + f.getName(), f.get(expected), f.get(actual));
            }
        }
    }

    /**
     * One DAO family: insert with a new id and with a given id, find by id, list, full update, and
     * a partial update of one field through the boxed twin.
     */
    <R, P> void cycle(Class<R> type, String idField, Fn<R, Long> insertNew, Fn<R, Long> insertGiven, Fn<Long, R> find,
                      Op<R> update, Fn<Void, Object[]> list, P patch, String patchId, String patchField, String field,
                      Op<P> updatePartial, String... lost) throws Exception {
        R first = fill(type.newInstance(), 1);
        long id = insertNew.apply(first);
        // A new id must be generated above 9000000000000000000; it is then set on first so the id
        // field compares equal.
        assertTrue(id > 9000000000000000000L);
        type.getField(idField).set(first, id);
        assertSameFields(first, find.apply(id), lost);

        R second = fill(type.newInstance(), 2);
        // A given id of 5 must be stored as is and returned by the insert.
        type.getField(idField).set(second, 5L);
        assertEquals(5L, (long) insertGiven.apply(second));
        assertSameFields(second, find.apply(5L), lost);
        // The table must hold just the two rows written above.
        assertEquals(2, list.apply(null).length);

        R changed = fill(type.newInstance(), 3);
        type.getField(idField).set(changed, 5L);
        // A full update must replace every compared field of row 5.
        update.run(changed);
        assertSameFields(changed, find.apply(5L), lost);

        Field key = patch.getClass().getField(patchId);
        // Patch ids are Long or int depending on the patch class; 5 aims the patch at the second
        // row.
        key.set(patch, key.getType() == Long.class ? (Object) 5L : (Object) 5);
        Field patched = patch.getClass().getField(patchField);
        // Text fields get "patched", numeric ones 77, as Long or int to suit the field's type.
        Object value = patched.getType() == String.class ? "patched" : patched.getType() == Long.class ? (Object) 77L : (Object) 77;
        patched.set(patch, value);
        updatePartial.run(patch);
        // The record field can be named unlike patchField, as with sendId and sendIdText or
        // picPath and pic_path.
        type.getField(field).set(changed, value);
        assertSameFields(changed, find.apply(5L), lost);
        // The first row must be unchanged by every update aimed at row 5.
        assertSameFields(first, find.apply(id), lost);
    }

    private static final String[] DAOS = {"AttachmentDao", "CallTelLogDao", "ConfigDao", "ContactDao", "DelMarkDao",
            "ExamResultDao", "ExamResultSelDao", "ExaminationDao", "ExaminationRetDao", "LoginMsgDao", "LoginRetDao",
            "MailTemplateDao", "MessageDao", "SySmsDao", "SysMsgTemplateDao", "SysMsgTemplateSDao", "UebDocDownDao",
            "WkCalendarDao", "NoteRecordTable", "RemindTable", "SwitchPicTable"};

    /** Every DAO: a look-up that finds nothing closes its cursor. */
    @Test
    public void missesCloseTheirCursors() throws Exception {
        List<android.database.Cursor> opened = new java.util.ArrayList<android.database.Cursor>();
        // Every call is passed to db, and each Cursor it returns is kept so it can be checked once
        // the finds are done.
        SqlExecutor watched = (SqlExecutor) java.lang.reflect.Proxy.newProxyInstance(SqlExecutor.class.getClassLoader(),
                new Class<?>[] {SqlExecutor.class}, (proxy, method, args) -> {
                    Object result = method.invoke(db, args);
                    if (result instanceof android.database.Cursor) {
                        opened.add((android.database.Cursor) result);
                    }
                    return result;
                });
        int finds = 0;
        for (String dao : DAOS) {
            for (java.lang.reflect.Method m : Class.forName("app.dao." + dao).getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                // Only static find methods taking (SqlExecutor, long) are called; invoke(null,
                // ...) needs them static.
                if (params.length == 2 && params[0] == SqlExecutor.class && m.getName().startsWith("find") && params[1] == long.class) {
                    // Id 424242 is never inserted, so every find misses and must return null.
                    assertNull(dao, m.invoke(null, watched, 424242L));
                    finds++;
                }
            }
        }
        // The total must stay 21; adding or removing a matching find method anywhere changes it.
        assertEquals(21, finds);
        for (android.database.Cursor c : opened) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void attachments() throws Exception {
        cycle(Attachment.class, "id", r -> AttachmentDao.insert(db, r, false), r -> AttachmentDao.insert(db, r, true),
                id -> AttachmentDao.findById(db, id), r -> AttachmentDao.update(db, r), v -> AttachmentDao.queryList(db, null, null),
                new NullableAttachment(), "id", "fileName", "fileName", p -> AttachmentDao.updatePartial(db, p));
        // Deleting row 5 by table name must leave only the first row.
        db.deleteRow("SY_Attachment", 5L);
        assertNull(AttachmentDao.findById(db, 5L));
        assertEquals(1, AttachmentDao.queryList(db, null, null).length);
    }

    @Test
    public void configRows() throws Exception {
        cycle(BaseConfig.class, "id", r -> ConfigDao.insert(db, r, false), r -> ConfigDao.insert(db, r, true),
                id -> ConfigDao.findById(db, id), r -> ConfigDao.update(db, r), v -> ConfigDao.queryList(db, null, null),
                new NullableBaseConfig(), "id", "value", "value", p -> ConfigDao.updatePartial(db, p));
    }

    @Test
    public void messages() throws Exception {
        cycle(BaseMessage.class, "id", r -> MessageDao.insert(db, r, false), r -> MessageDao.insert(db, r, true),
                id -> MessageDao.findById(db, id), r -> MessageDao.update(db, r), v -> MessageDao.queryList(db, null, null),
                new MessageUpdate(), "rowId", "text2", "text2", p -> MessageDao.updatePartial(db, p));
    }

    @Test
    public void calendarEvents() throws Exception {
        cycle(CalendarEvent.class, "recordId", r -> WkCalendarDao.insert(db, r, false), r -> WkCalendarDao.insert(db, r, true),
                id -> WkCalendarDao.findById(db, id), r -> WkCalendarDao.update(db, r), v -> WkCalendarDao.listCalendars(db, null, null),
                new NullableCalendarEvent(), "recordId", "title", "title", p -> WkCalendarDao.updatePartial(db, p));
    }

    @Test
    public void callLogs() throws Exception {
        cycle(CallTelLog.class, "recordId", r -> CallTelLogDao.insert(db, r, false), r -> CallTelLogDao.insert(db, r, true),
                id -> CallTelLogDao.findById(db, id), r -> CallTelLogDao.update(db, r), v -> CallTelLogDao.queryList(db, null, null),
                new NullableCallTelLog(), "recordId", "telNumber", "telNumber", p -> CallTelLogDao.updatePartial(db, p));
    }

    @Test
    public void contacts() throws Exception {
        cycle(ContactRecord.class, "recordId", r -> ContactDao.insertRecord(db, r, false), r -> ContactDao.insertRecord(db, r, true),
                id -> ContactDao.findContactById(db, id), r -> ContactDao.saveUpdate(db, r), v -> ContactDao.listRecords(db, null, null),
                new CusContact(), "id", "msg", "msg", p -> ContactDao.savePartialUpdate(db, p));
    }

    @Test
    public void deletionMarks() throws Exception {
        cycle(DelMark.class, "recordId", r -> DelMarkDao.insert(db, r, false), r -> DelMarkDao.insert(db, r, true),
                id -> DelMarkDao.findById(db, id), r -> DelMarkDao.update(db, r), v -> DelMarkDao.queryAll(db, null, null),
                new NullableDelMark(), "recordId", "dataType", "dataType", p -> DelMarkDao.updatePartial(db, p));
    }

    @Test
    public void documentDownloads() throws Exception {
        cycle(DocumentDownload.class, "recordId", r -> UebDocDownDao.insert(db, r, false), r -> UebDocDownDao.insert(db, r, true),
                id -> UebDocDownDao.findById(db, id), r -> UebDocDownDao.update(db, r), v -> UebDocDownDao.listDocDowns(db, null, null),
                new NullableDocumentDownload(), "recordId", "fileUrl", "fileUrl", p -> UebDocDownDao.updatePartial(db, p));
    }

    @Test
    public void examResults() throws Exception {
        cycle(ExamResultRecord.class, "recordId", r -> ExamResultDao.saveResult(db, r, false), r -> ExamResultDao.saveResult(db, r, true),
                id -> ExamResultDao.findResult(db, id), r -> ExamResultDao.updateResult(db, r), v -> ExamResultDao.listResults(db, null, null),
                new ExamResultPatch(), "recordId", "sendId", "sendIdText", p -> ExamResultDao.updatePartial(db, p),
                "rcvFromText", "rcvFromNText");
    }

    @Test
    public void examResultSelections() throws Exception {
        cycle(ExamResultSelRecord.class, "recordId", r -> ExamResultSelDao.saveSelection(db, r, false),
                r -> ExamResultSelDao.saveSelection(db, r, true), id -> ExamResultSelDao.findSelection(db, id),
                r -> ExamResultSelDao.updateSelection(db, r), v -> ExamResultSelDao.listSelections(db, null, null),
                new ExamResultSelPatch(), "recordId", "selectId", "selectId", p -> ExamResultSelDao.updateSelectionPartial(db, p));
    }

    @Test
    public void examinations() throws Exception {
        cycle(InsExamination.class, "id", r -> ExaminationDao.insert(db, r, false), r -> ExaminationDao.insert(db, r, true),
                id -> ExaminationDao.findById(db, id), r -> ExaminationDao.update(db, r), v -> ExaminationDao.queryList(db, null, null),
                new InsExaminationAlt(), "id", "desc", "desc", p -> ExaminationDao.updatePartial(db, p));
    }

    @Test
    public void examinationAnswers() throws Exception {
        cycle(ExaminationRet.class, "id", r -> ExaminationRetDao.insert(db, r, false), r -> ExaminationRetDao.insert(db, r, true),
                id -> ExaminationRetDao.findById(db, id), r -> ExaminationRetDao.update(db, r), v -> ExaminationRetDao.queryList(db, null, null),
                new ExaminationRetUpdate(), "id", "content", "content", p -> ExaminationRetDao.updatePartial(db, p));
    }

    @Test
    public void loginMessages() throws Exception {
        cycle(LoginMsg.class, "rowId", r -> LoginMsgDao.insert(db, r, false), r -> LoginMsgDao.insert(db, r, true),
                id -> LoginMsgDao.findById(db, id), r -> LoginMsgDao.update(db, r), v -> LoginMsgDao.queryList(db, null, null),
                new LoginMsgOptional(), "rowId", "userNo", "userNo", p -> LoginMsgDao.updatePartial(db, p),
                "phoneType", "phoneOsVersion");
    }

    @Test
    public void loginResults() throws Exception {
        cycle(LoginResult.class, "id", r -> LoginRetDao.insert(db, r, false), r -> LoginRetDao.insert(db, r, true),
                id -> LoginRetDao.findById(db, id), r -> LoginRetDao.update(db, r), v -> LoginRetDao.queryList(db, null, null),
                new NullableLoginResult(), "id", "uebaoKey", "uebaoKey", p -> LoginRetDao.updatePartial(db, p));
    }

    @Test
    public void mailTemplates() throws Exception {
        cycle(MailTemplateRecord.class, "templateId", r -> MailTemplateDao.insert(db, r, false), r -> MailTemplateDao.insert(db, r, true),
                id -> MailTemplateDao.findById(db, id), r -> MailTemplateDao.update(db, r), v -> MailTemplateDao.queryAll(db, null, null),
                new MailTemplatePatch(), "templateId", "mailTitle", "mailTitle", p -> MailTemplateDao.updatePartial(db, p));
    }

    @Test
    public void notes() throws Exception {
        cycle(NoteRecord.class, "ID0", r -> NoteRecordTable.insert(db, r, false), r -> NoteRecordTable.insert(db, r, true),
                id -> NoteRecordTable.findById(db, id), r -> NoteRecordTable.update(db, r), v -> NoteRecordTable.queryAll(db, null, null),
                new NullableNoteRecord(), "ID0", "title0", "title0", p -> NoteRecordTable.updateFields(db, p));
    }

    @Test
    public void reminders() throws Exception {
        cycle(RemindRecord.class, "ID0", r -> RemindTable.insert(db, r, false), r -> RemindTable.insert(db, r, true),
                id -> RemindTable.findById(db, id), r -> RemindTable.update(db, r), v -> RemindTable.queryAll(db, null, null),
                new NullableRemindRecord(), "ID0", "datName", "datName", p -> RemindTable.updateFields(db, p));
    }

    @Test
    public void switchPictures() throws Exception {
        cycle(PictureRecord.class, "ID0", r -> SwitchPicTable.insert(db, r, false), r -> SwitchPicTable.insert(db, r, true),
                id -> SwitchPicTable.findById(db, id), r -> SwitchPicTable.update(db, r), v -> SwitchPicTable.queryAll(db, null, null),
                new SwitchPic(), "id", "picPath", "pic_path", p -> SwitchPicTable.updateFields(db, p));
    }

    @Test
    public void smsRecords() throws Exception {
        cycle(SmsRecord.class, "id", r -> SySmsDao.insert(db, r, false), r -> SySmsDao.insert(db, r, true),
                id -> SySmsDao.findById(db, id), r -> SySmsDao.update(db, r), v -> SySmsDao.queryList(db, null, null),
                new NullableSmsRecord(), "id", "content", "content", p -> SySmsDao.updatePartial(db, p));
    }

    @Test
    public void smsTemplates() throws Exception {
        cycle(SysMsgTemplateRecord.class, "templateId", r -> SysMsgTemplateDao.insert(db, r, false),
                r -> SysMsgTemplateDao.insert(db, r, true), id -> SysMsgTemplateDao.findById(db, id),
                r -> SysMsgTemplateDao.update(db, r), v -> SysMsgTemplateDao.queryAll(db, null, null),
                new SysMsgTemplatePatch(), "templateId", "content", "content", p -> SysMsgTemplateDao.updatePartial(db, p));
    }

    @Test
    public void smallSmsTemplates() throws Exception {
        cycle(SysMsgSmallTemplateRecord.class, "templateId", r -> SysMsgTemplateSDao.insert(db, r, false),
                r -> SysMsgTemplateSDao.insert(db, r, true), id -> SysMsgTemplateSDao.findById(db, id),
                r -> SysMsgTemplateSDao.update(db, r), v -> SysMsgTemplateSDao.queryAll(db, null, null),
                new SysMsgSmallTemplatePatch(), "templateId", "name", "name", p -> SysMsgTemplateSDao.updatePartial(db, p));
    }
}
