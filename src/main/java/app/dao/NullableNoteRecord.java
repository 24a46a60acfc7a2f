/*
 * Holds the same seven note values as NoteRecord and describes the same SY_NoteRecord table, but
 * uses boxed numbers so each field can be null. writeTo makes the same sequence of DataStream
 * calls as NoteRecord.writeTo, and readFrom reads that sequence, so either class can read what the
 * other wrote. A null number goes out as 0 and readFrom always boxes what it reads, so no number
 * is null after a stream round trip.
 */
package app.dao;

import java.util.Date;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NullableNoteRecord
    implements Streamable
{
    public Long ID0;

    public Integer type0;

    public String file_path;

    public String content0;

    public String title0;

    public Date create_time;

    public Integer edit_type;

    /**
     * Everything starts null; writeTo writes ID0, type0 and edit_type as 0 until they are set.
     */
    public NullableNoteRecord()
    {
        ID0 = null;
        type0 = null;
        file_path = null;
        content0 = null;
        title0 = null;
        create_time = null;
        edit_type = null;
    }

    /**
     * Returns a record with every field null, as the constructor leaves it.
     */
    @Override
    public Streamable newInstance()
    {
        return new NullableNoteRecord();
    }

    @Override
    public Streamable[] newArray(int i)
    {
        return new NullableNoteRecord[i];
    }

    /**
     * Boxes every number it reads, so a field that was null when written comes back as 0, not
     * null. The strings and the date keep whatever DataStream returns.
     */
    @Override
    public void readFrom(DataStream datastream)
    {
        ID0 = Long.valueOf(datastream.readLong());
        type0 = Integer.valueOf(datastream.readInt());
        file_path = datastream.readString();
        content0 = datastream.readString();
        title0 = datastream.readString();
        create_time = datastream.readDate();
        edit_type = Integer.valueOf(datastream.readInt());
    }

    /**
     * Uses the same long, int, three strings, date, int sequence as NoteRecord, and readFrom must
     * keep that order.
     */
    @Override
    public void writeTo(DataStream datastream)
    {
        // ID0, type0 and edit_type are written as 0 while null.
        DataStream.checkFieldCount(this);
        // Because 0 and null both go out as 0, a reader cannot tell an unset number from a zero
        // one.
        datastream.writeLong(ID0 == null ? 0 : ID0);
        datastream.writeInt(type0 == null ? 0 : type0);
        datastream.writeString(file_path);
        datastream.writeString(content0);
        datastream.writeString(title0);
        datastream.writeDate(create_time);
        datastream.writeInt(edit_type == null ? 0 : edit_type);
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Matches the seven values written and read and the seven schema columns.
     */
    @Override
    public int fieldCount()
    {
        return 7;
    }

    /**
     * Copies references, not values. The boxed numbers and strings are immutable, but create_time
     * is a mutable Date that both records then share.
     */
    public static void copyFields(NullableNoteRecord source, NullableNoteRecord target)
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
     * Returns false only when saveJson throws JSONException.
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

    @Override
    public void saveJson(JSONObject jsonobject)
        throws JSONException
    {
    }

    @Override
    public void loadJson(JSONObject jsonobject)
    {
    }

    /**
     * Builds a new array and TableSpec per call, so changing one returned spec does not affect
     * another. The column names, order, types and sizes match NoteRecord.buildSchema.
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
        TableSpec tablespec = new TableSpec();
        tablespec.columns = columns;
        tablespec.version = 0;
        tablespec.tableName = "SY_NoteRecord";
        return tablespec;
    }
}
