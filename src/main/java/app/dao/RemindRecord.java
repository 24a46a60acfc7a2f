/*
 * Holds one SY_againRemind row and converts it between a DataStream, a JSONObject and a table
 * description. writeTo and readFrom handle three longs, a date, a string, an int and a string in
 * one fixed order, which fieldCount and buildSchema also follow. saveJson writes only non-zero
 * numbers, non-empty strings and a RemindTime that DateHelper.isValid accepts, all as text.
 * loadJson puts 0, an empty string or DateHelper.defaultDate() in place of anything absent or
 * unreadable.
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

public class RemindRecord
    implements Streamable
{
    public long ID0;

    public long rs_ID;

    public long cusId;

    /**
     * The constructor leaves this null.
     */
    public Date RemindTime;

    public String datName;

    public int datType;

    public String title;

    /**
     * Only the two strings are set, to empty. Numbers default to 0, which saveJson omits.
     */
    public RemindRecord()
    {
        datName = "";
        title = "";
    }

    /**
     * Lets code holding only a Streamable create a blank record of this class.
     */
    @Override
    public Streamable newInstance()
    {
        return new RemindRecord();
    }

    @Override
    public Streamable[] newArray(int i)
    {
        return new RemindRecord[i];
    }

    /**
     * The first three reads are all longs, so a change of order against writeTo reads without
     * error but moves ids into the wrong fields.
     */
    @Override
    public void readFrom(DataStream datastream)
    {
        ID0 = datastream.readLong();
        rs_ID = datastream.readLong();
        cusId = datastream.readLong();
        RemindTime = datastream.readDate();
        datName = datastream.readString();
        datType = datastream.readInt();
        title = datastream.readString();
    }

    @Override
    public void writeTo(DataStream datastream)
    {
        // checkFieldCount receives this record before any value is written.
        DataStream.checkFieldCount(this);
        datastream.writeLong(ID0);
        datastream.writeLong(rs_ID);
        datastream.writeLong(cusId);
        datastream.writeDate(RemindTime);
        datastream.writeString(datName);
        datastream.writeInt(datType);
        datastream.writeString(title);
    }

    /**
     * Every record passes; no field is checked.
     */
    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Equal to the seven values streamed and the seven schema columns.
     */
    @Override
    public int fieldCount()
    {
        return 7;
    }

    /**
     * Copies without cloning, so both records then share one RemindTime Date, and a change made
     * through either is seen by both.
     */
    public static void copyFields(RemindRecord source, RemindRecord target)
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
     * False when saveJson throws JSONException. Keys written before that stay in jsonobject.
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
     * For example, cusId = 7 and datType = 0 give "cusId":"7" and no datType key. loadJson then
     * reads 7 back through getLong and sets datType to 0 by default.
     */
    @Override
    public void saveJson(JSONObject jsonobject)
        throws JSONException
    {
        if(ID0 != 0L)
            jsonobject.put("ID0", (new StringBuilder()).append("").append(ID0).toString());
        if(rs_ID != 0L)
            jsonobject.put("rs_ID", (new StringBuilder()).append("").append(rs_ID).toString());
        if(cusId != 0L)
            jsonobject.put("cusId", (new StringBuilder()).append("").append(cusId).toString());
        // The date goes through DateHelper.format rather than the plain text used for the other
        // fields.
        if(DateHelper.isValid(RemindTime))
            jsonobject.put("RemindTime", DateHelper.format(RemindTime));
        // Null and empty strings are both skipped, so loadJson restores them as empty strings.
        if(datName != null && datName.length() > 0)
            jsonobject.put("datName", (new StringBuilder()).append("").append(datName).toString());
        if(datType != 0)
            jsonobject.put("datType", (new StringBuilder()).append("").append(datType).toString());
        if(title != null && title.length() > 0)
            jsonobject.put("title", (new StringBuilder()).append("").append(title).toString());
    }

    /**
     * Each key is read in its own try. A missing key or text that will not parse sets only that
     * field to its default.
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
            rs_ID = jsonobject.getLong("rs_ID");
        }
        catch(Exception e)
        {
            rs_ID = 0L;
        }
        try
        {
            cusId = jsonobject.getLong("cusId");
        }
        catch(Exception e)
        {
            cusId = 0L;
        }
        // A missing key or a DateHelper.parse failure gives DateHelper.defaultDate(), not null.
        try
        {
            RemindTime = DateHelper.parse(jsonobject.getString("RemindTime"));
        }
        catch(Exception e)
        {
            RemindTime = DateHelper.defaultDate();
        }
        try
        {
            datName = jsonobject.getString("datName");
        }
        catch(Exception e)
        {
            datName = "";
        }
        try
        {
            datType = jsonobject.getInt("datType");
        }
        catch(Exception e)
        {
            datType = 0;
        }
        try
        {
            title = jsonobject.getString("title");
        }
        catch(Exception e)
        {
            title = "";
        }
    }

    /**
     * Builds a new description on each call. The columns follow the stream order, and none is
     * nullable. Strings carry their size in both length and precision: 32 for datName and 64 for
     * title. The int datType column also carries 32 in both.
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
        // NullableRemindRecord.buildSchema returns the same table name, version and columns.
        TableSpec tablespec = new TableSpec();
        tablespec.columns = columns;
        tablespec.version = 0;
        tablespec.tableName = "SY_againRemind";
        return tablespec;
    }
}
