/*
 * Carries one SY_NoteRecord row and moves it between a binary DataStream, a JSONObject and a table
 * description. writeTo and readFrom handle the same seven values in the same order, and fieldCount
 * and the buildSchema column array keep that count and order, so all four must change together.
 * saveJson stores only non-zero numbers, non-empty strings and dates DateHelper.isValid accepts,
 * all as text. loadJson sets every absent or unreadable key to 0, an empty string or
 * DateHelper.defaultDate(), so anything saveJson left out comes back as one of those defaults.
 */
package app.dao;

import java.util.Date;

import app.core.DateHelper;
import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteRecord
    implements Streamable
{
    public long ID0;

    public int type0;

    public String file_path;

    public String content0;

    public String title0;

    /**
     * The constructor leaves this null, unlike the three strings.
     */
    public Date create_time;

    public int edit_type;

    /**
     * Starts the three strings empty rather than null; numbers default to 0, which saveJson leaves
     * out.
     */
    public NoteRecord()
    {
        file_path = "";
        content0 = "";
        title0 = "";
    }

    /**
     * Lets code holding only a Streamable get a fresh blank record of this class.
     */
    @Override
    public Streamable newInstance()
    {
        return new NoteRecord();
    }

    @Override
    public Streamable[] newArray(int i)
    {
        return new NoteRecord[i];
    }

    /**
     * checkFieldCount is handed this record before any value goes out. Values are written as ID0,
     * type0, file_path, content0, title0, create_time, edit_type, which is the order readFrom
     * expects. Adding, removing or swapping a write here shifts every later read there.
     */
    @Override
    public void writeTo(DataStream datastream)
    {
        DataStream.checkFieldCount(this);
        datastream.writeLong(ID0);
        datastream.writeInt(type0);
        datastream.writeString(file_path);
        datastream.writeString(content0);
        datastream.writeString(title0);
        datastream.writeDate(create_time);
        datastream.writeInt(edit_type);
    }

    /**
     * Overwrites every field in writeTo's order. A field added to one method must go at the same
     * position in the other.
     */
    @Override
    public void readFrom(DataStream datastream)
    {
        ID0 = datastream.readLong();
        type0 = datastream.readInt();
        file_path = datastream.readString();
        content0 = datastream.readString();
        title0 = datastream.readString();
        create_time = datastream.readDate();
        edit_type = datastream.readInt();
    }

    /**
     * Accepts every record; no field is inspected.
     */
    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Must equal the seven values writeTo and readFrom handle and the seven columns buildSchema
     * builds.
     */
    @Override
    public int fieldCount()
    {
        return 7;
    }

    /**
     * Assigns field by field without cloning, so target and source then point to the same
     * create_time Date, and changing that Date through one record shows in the other.
     */
    public static void copyFields(NoteRecord source, NoteRecord target)
    {
        target.ID0 = source.ID0;
        target.type0 = source.type0;
        target.file_path = source.file_path;
        target.content0 = source.content0;
        target.title0 = source.title0;
        target.create_time = source.create_time;
        target.edit_type = source.edit_type;
    }

    /**
     * Turns saveJson's JSONException into false. Keys put before the failure stay in jsonobject.
     */
    @Override
    public boolean putJson(JSONObject jsonobject)
    {
        try
        {
            saveJson(jsonobject);
            return true;
        }
        catch(JSONException e)
        {
            return false;
        }
    }

    /**
     * Numbers go in as decimal text, e.g. ID0 = 42 is stored as "42", and zero values are skipped.
     * loadJson's getLong and getInt turn that text back into numbers.
     */
    @Override
    public void saveJson(JSONObject jsonobject)
        throws JSONException
    {
        if(ID0 != 0L)
            jsonobject.put("ID0", (new StringBuilder()).append("").append(ID0).toString());
        if(type0 != 0)
            jsonobject.put("type0", (new StringBuilder()).append("").append(type0).toString());
        // Null and empty strings are both skipped, so after loadJson such a field is an empty
        // string, never null.
        if(file_path != null && file_path.length() > 0)
            jsonobject.put("file_path", (new StringBuilder()).append("").append(file_path).toString());
        if(content0 != null && content0.length() > 0)
            jsonobject.put("content0", (new StringBuilder()).append("").append(content0).toString());
        if(title0 != null && title0.length() > 0)
            jsonobject.put("title0", (new StringBuilder()).append("").append(title0).toString());
        // The date uses DateHelper.format instead of the plain text used for the other fields.
        if(DateHelper.isValid(create_time))
            jsonobject.put("create_time", DateHelper.format(create_time));
        if(edit_type != 0)
            jsonobject.put("edit_type", (new StringBuilder()).append("").append(edit_type).toString());
    }

    /**
     * Each key has its own try, so one missing or badly typed key falls back to its default
     * without stopping the rest. Catching Exception covers both a missing key and text that does
     * not parse as a number.
     */
    @Override
    public void loadJson(JSONObject jsonobject)
    {
        try
        {
            ID0 = jsonobject.getLong("ID0");
        }
        catch(Exception e)
        {
            ID0 = 0L;
        }
        try
        {
            type0 = jsonobject.getInt("type0");
        }
        catch(Exception e)
        {
            type0 = 0;
        }
        try
        {
            file_path = jsonobject.getString("file_path");
        }
        catch(Exception e)
        {
            file_path = "";
        }
        try
        {
            content0 = jsonobject.getString("content0");
        }
        catch(Exception e)
        {
            content0 = "";
        }
        try
        {
            title0 = jsonobject.getString("title0");
        }
        catch(Exception e)
        {
            title0 = "";
        }
        // A missing key or a DateHelper.parse failure yields DateHelper.defaultDate() rather than
        // null.
        try
        {
            create_time = DateHelper.parse(jsonobject.getString("create_time"));
        }
        catch(Exception e)
        {
            create_time = DateHelper.defaultDate();
        }
        try
        {
            edit_type = jsonobject.getInt("edit_type");
        }
        catch(Exception e)
        {
            edit_type = 0;
        }
    }

    /**
     * Builds a new description on each call. The seven columns follow the stream order, and none
     * is nullable. The string columns put their size in both length and precision: 128 for
     * file_path, 512 for content0 and 32 for title0.
     */
    public static TableSpec buildSchema()
    {
        ColumnInfo columns[] = new ColumnInfo[7];
        ColumnInfo idColumn = new ColumnInfo();
        columns[0] = idColumn;
        idColumn.name = "ID0";
        idColumn.type = "long";
        idColumn.length = 0;
        idColumn.precision = 0;
        idColumn.scale = 0;
        idColumn.indexType = 0;
        idColumn.nullable = false;
        ColumnInfo typeColumn = new ColumnInfo();
        columns[1] = typeColumn;
        typeColumn.name = "type0";
        typeColumn.type = "int";
        typeColumn.length = 0;
        typeColumn.precision = 0;
        typeColumn.scale = 0;
        typeColumn.indexType = 0;
        typeColumn.nullable = false;
        ColumnInfo filePathColumn = new ColumnInfo();
        columns[2] = filePathColumn;
        filePathColumn.name = "file_path";
        filePathColumn.type = "string";
        filePathColumn.length = 128;
        filePathColumn.precision = 128;
        filePathColumn.scale = 0;
        filePathColumn.indexType = 0;
        filePathColumn.nullable = false;
        ColumnInfo contentColumn = new ColumnInfo();
        columns[3] = contentColumn;
        contentColumn.name = "content0";
        contentColumn.type = "string";
        contentColumn.length = 512;
        contentColumn.precision = 512;
        contentColumn.scale = 0;
        contentColumn.indexType = 0;
        contentColumn.nullable = false;
        ColumnInfo titleColumn = new ColumnInfo();
        columns[4] = titleColumn;
        titleColumn.name = "title0";
        titleColumn.type = "string";
        titleColumn.length = 32;
        titleColumn.precision = 32;
        titleColumn.scale = 0;
        titleColumn.indexType = 0;
        titleColumn.nullable = false;
        ColumnInfo createTimeColumn = new ColumnInfo();
        columns[5] = createTimeColumn;
        createTimeColumn.name = "create_time";
        createTimeColumn.type = "datetime";
        createTimeColumn.length = 0;
        createTimeColumn.precision = 0;
        createTimeColumn.scale = 0;
        createTimeColumn.indexType = 0;
        createTimeColumn.nullable = false;
        ColumnInfo editTypeColumn = new ColumnInfo();
        columns[6] = editTypeColumn;
        editTypeColumn.name = "edit_type";
        editTypeColumn.type = "int";
        editTypeColumn.length = 0;
        editTypeColumn.precision = 0;
        editTypeColumn.scale = 0;
        editTypeColumn.indexType = 0;
        editTypeColumn.nullable = false;
        // NullableNoteRecord.buildSchema returns the same table name, version and columns.
        TableSpec tablespec = new TableSpec();
        tablespec.columns = columns;
        tablespec.version = 0;
        tablespec.tableName = "SY_NoteRecord";
        return tablespec;
    }
}
