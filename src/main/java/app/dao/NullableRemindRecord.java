/*
 * Holds one SY_againRemind row with boxed fields that may be null, mirroring RemindRecord's seven
 * values. writeTo and readFrom use the same sequence of DataStream calls as RemindRecord: three
 * longs, a date, a string, an int and a string. Data written by either class can therefore be read
 * by the other. Null numbers are written as 0 and read back as boxed 0, so null does not survive a
 * stream round trip.
 */
package app.dao;

import java.util.Date;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NullableRemindRecord
    implements Streamable
{
    public Long ID0;

    public Long rs_ID;

    public Long cusId;

    public Date RemindTime;

    public String datName;

    public Integer datType;

    public String title;

    /**
     * All fields start null; writeTo writes the four numeric ones as 0 until they are set.
     */
    public NullableRemindRecord()
    {
        ID0 = null;
        rs_ID = null;
        cusId = null;
        RemindTime = null;
        datName = null;
        datType = null;
        title = null;
    }

    /**
     * Returns a record with every field null.
     */
    @Override
    public Streamable newInstance()
    {
        return new NullableRemindRecord();
    }

    @Override
    public Streamable[] newArray(int i)
    {
        return new NullableRemindRecord[i];
    }

    /**
     * The first three reads are all longs. Swapping rs_ID and cusId here, or in writeTo, would
     * still read without error but put each value in the other field.
     */
    @Override
    public void readFrom(DataStream datastream)
    {
        ID0 = Long.valueOf(datastream.readLong());
        rs_ID = Long.valueOf(datastream.readLong());
        cusId = Long.valueOf(datastream.readLong());
        RemindTime = datastream.readDate();
        datName = datastream.readString();
        datType = Integer.valueOf(datastream.readInt());
        title = datastream.readString();
    }

    /**
     * Calls the same DataStream methods in the same order as RemindRecord.writeTo. datType is the
     * only int, written between the two strings.
     */
    @Override
    public void writeTo(DataStream datastream)
    {
        // ID0, rs_ID, cusId and datType are written as 0 while null.
        DataStream.checkFieldCount(this);
        datastream.writeLong(ID0 == null ? 0 : ID0);
        datastream.writeLong(rs_ID == null ? 0 : rs_ID);
        // Since 0 and null are written the same, a reader sees an unset cusId as 0.
        datastream.writeLong(cusId == null ? 0 : cusId);
        datastream.writeDate(RemindTime);
        datastream.writeString(datName);
        datastream.writeInt(datType == null ? 0 : datType);
        datastream.writeString(title);
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Seven, matching the values streamed and the columns buildSchema builds.
     */
    @Override
    public int fieldCount()
    {
        return 7;
    }

    /**
     * Shares references rather than copying values, so RemindTime, a mutable Date, is then the
     * same object in both records.
     */
    public static void copyFields(NullableRemindRecord source, NullableRemindRecord target)
    {
        target.ID0 = source.ID0;
        target.rs_ID = source.rs_ID;
        target.cusId = source.cusId;
        target.RemindTime = source.RemindTime;
        target.datName = source.datName;
        target.datType = source.datType;
        target.title = source.title;
    }

    /**
     * Returns false only if saveJson throws JSONException.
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
     * Returns a new description with the same seven columns as RemindRecord.buildSchema, in field
     * order: three long columns, a datetime, datName at 32, datType as int with length and
     * precision 32, and title at 64. No column is nullable.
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
        ColumnInfo rsIdColumn = new ColumnInfo();
        columns[1] = rsIdColumn;
        rsIdColumn.name = "rs_ID";
        rsIdColumn.type = "long";
        rsIdColumn.length = 0;
        rsIdColumn.precision = 0;
        rsIdColumn.scale = 0;
        rsIdColumn.indexType = 0;
        rsIdColumn.nullable = false;
        ColumnInfo cusIdColumn = new ColumnInfo();
        columns[2] = cusIdColumn;
        cusIdColumn.name = "cusId";
        cusIdColumn.type = "long";
        cusIdColumn.length = 0;
        cusIdColumn.precision = 0;
        cusIdColumn.scale = 0;
        cusIdColumn.indexType = 0;
        cusIdColumn.nullable = false;
        ColumnInfo remindTimeColumn = new ColumnInfo();
        columns[3] = remindTimeColumn;
        remindTimeColumn.name = "RemindTime";
        remindTimeColumn.type = "datetime";
        remindTimeColumn.length = 0;
        remindTimeColumn.precision = 0;
        remindTimeColumn.scale = 0;
        remindTimeColumn.indexType = 0;
        remindTimeColumn.nullable = false;
        ColumnInfo datNameColumn = new ColumnInfo();
        columns[4] = datNameColumn;
        datNameColumn.name = "datName";
        datNameColumn.type = "string";
        datNameColumn.length = 32;
        datNameColumn.precision = 32;
        datNameColumn.scale = 0;
        datNameColumn.indexType = 0;
        datNameColumn.nullable = false;
        ColumnInfo datTypeColumn = new ColumnInfo();
        columns[5] = datTypeColumn;
        datTypeColumn.name = "datType";
        datTypeColumn.type = "int";
        datTypeColumn.length = 32;
        datTypeColumn.precision = 32;
        datTypeColumn.scale = 0;
        datTypeColumn.indexType = 0;
        datTypeColumn.nullable = false;
        ColumnInfo titleColumn = new ColumnInfo();
        columns[6] = titleColumn;
        titleColumn.name = "title";
        titleColumn.type = "string";
        titleColumn.length = 64;
        titleColumn.precision = 64;
        titleColumn.scale = 0;
        titleColumn.indexType = 0;
        titleColumn.nullable = false;
        // The table name and version are fixed and shared with RemindRecord.
        TableSpec tablespec = new TableSpec();
        tablespec.columns = columns;
        tablespec.version = 0;
        tablespec.tableName = "SY_againRemind";
        return tablespec;
    }
}
