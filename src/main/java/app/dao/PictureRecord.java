/*
 * Carries one SY_SwitchPic row made of two long ids and two path strings. writeTo and readFrom
 * move them through DataStream in the order ID0, pic_id, pic_path, pic_sd_path, and fieldCount and
 * buildSchema keep that count of four. saveJson writes only non-zero ids and non-empty paths, all
 * as text. loadJson sets each absent or unreadable key to 0 or an empty string.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureRecord
    implements Streamable
{
    public long ID0;

    public long pic_id;

    public String pic_path;

    public String pic_sd_path;

    /**
     * Paths start empty, not null, and both ids default to 0, which saveJson leaves out.
     */
    public PictureRecord()
    {
        pic_path = "";
        pic_sd_path = "";
    }

    /**
     * Gives code holding only a Streamable a blank record of this class.
     */
    @Override
    public Streamable newInstance()
    {
        return new PictureRecord();
    }

    @Override
    public Streamable[] newArray(int i)
    {
        return new PictureRecord[i];
    }

    /**
     * Two longs come first. If their order differs from writeTo's, the read still succeeds but ID0
     * and pic_id trade values.
     */
    @Override
    public void readFrom(DataStream datastream)
    {
        ID0 = datastream.readLong();
        pic_id = datastream.readLong();
        pic_path = datastream.readString();
        pic_sd_path = datastream.readString();
    }

    @Override
    public void writeTo(DataStream datastream)
    {
        // checkFieldCount gets this record before any value is written.
        DataStream.checkFieldCount(this);
        datastream.writeLong(ID0);
        datastream.writeLong(pic_id);
        datastream.writeString(pic_path);
        datastream.writeString(pic_sd_path);
    }

    /**
     * Accepts every record without looking at a field.
     */
    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Must stay equal to the four values streamed and the four columns in buildSchema.
     */
    @Override
    public int fieldCount()
    {
        return 4;
    }

    /**
     * The fields are primitives or Strings, so the two records share nothing mutable after the
     * copy.
     */
    public static void copyFields(PictureRecord source, PictureRecord target)
    {
        target.ID0 = source.ID0;
        target.pic_id = source.pic_id;
        target.pic_path = source.pic_path;
        target.pic_sd_path = source.pic_sd_path;
    }

    /**
     * Converts saveJson's JSONException into false. Keys put before the failure remain in
     * jsonobject.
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
     * For example, pic_id = 5 with an empty pic_sd_path yields only "pic_id":"5" plus any other
     * non-empty fields. getLong in loadJson parses the text back.
     */
    @Override
    public void saveJson(JSONObject jsonobject)
        throws JSONException
    {
        if(ID0 != 0L)
            jsonobject.put("ID0", (new StringBuilder()).append("").append(ID0).toString());
        if(pic_id != 0L)
            jsonobject.put("pic_id", (new StringBuilder()).append("").append(pic_id).toString());
        // A null or empty path is skipped, so loadJson brings it back as an empty string, never
        // null.
        if(pic_path != null && pic_path.length() > 0)
            jsonobject.put("pic_path", (new StringBuilder()).append("").append(pic_path).toString());
        if(pic_sd_path != null && pic_sd_path.length() > 0)
            jsonobject.put("pic_sd_path", (new StringBuilder()).append("").append(pic_sd_path).toString());
    }

    /**
     * Each key has its own try, so one bad or missing key falls back without affecting the others.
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
            pic_id = jsonobject.getLong("pic_id");
        }
        catch(Exception e)
        {
            pic_id = 0L;
        }
        try
        {
            pic_path = jsonobject.getString("pic_path");
        }
        catch(Exception e)
        {
            pic_path = "";
        }
        try
        {
            pic_sd_path = jsonobject.getString("pic_sd_path");
        }
        catch(Exception e)
        {
            pic_sd_path = "";
        }
    }

    /**
     * Builds a new four-column description per call. Both path columns are strings with length and
     * precision 128, and no column is nullable.
     */
    public static TableSpec buildSchema()
    {
        ColumnInfo columns[] = new ColumnInfo[4];
        ColumnInfo idColumn = new ColumnInfo();
        columns[0] = idColumn;
        idColumn.name = "ID0";
        idColumn.type = "long";
        idColumn.length = 0;
        idColumn.precision = 0;
        idColumn.scale = 0;
        idColumn.indexType = 0;
        idColumn.nullable = false;
        ColumnInfo picIdColumn = new ColumnInfo();
        columns[1] = picIdColumn;
        picIdColumn.name = "pic_id";
        picIdColumn.type = "long";
        picIdColumn.length = 0;
        picIdColumn.precision = 0;
        picIdColumn.scale = 0;
        picIdColumn.indexType = 0;
        picIdColumn.nullable = false;
        ColumnInfo picPathColumn = new ColumnInfo();
        columns[2] = picPathColumn;
        picPathColumn.name = "pic_path";
        picPathColumn.type = "string";
        picPathColumn.length = 128;
        picPathColumn.precision = 128;
        picPathColumn.scale = 0;
        picPathColumn.indexType = 0;
        picPathColumn.nullable = false;
        ColumnInfo picSdPathColumn = new ColumnInfo();
        columns[3] = picSdPathColumn;
        picSdPathColumn.name = "pic_sd_path";
        picSdPathColumn.type = "string";
        picSdPathColumn.length = 128;
        picSdPathColumn.precision = 128;
        picSdPathColumn.scale = 0;
        picSdPathColumn.indexType = 0;
        picSdPathColumn.nullable = false;
        TableSpec tablespec = new TableSpec();
        tablespec.columns = columns;
        tablespec.version = 0;
        tablespec.tableName = "SY_SwitchPic";
        return tablespec;
    }
}
