/*
 * Holds one record of six fields (a data type string, four long ids and a time) and converts it to
 * and from a DataStream, a JSONObject and a table description. readFrom, writeTo, fieldCount and
 * schema all keep the six fields in one order. schema names its columns with the same keys that
 * saveJson and loadJson use. saveJson skips zeros, empty strings and invalid dates, and loadJson
 * restores 0, "" or DateHelper.defaultDate() for any key it cannot read.
 */
package app.dao;

/**
 * 数据删除记录表
 */
public class DelMark implements app.data.Streamable {
    public long recordId;
    /**
     * 数据类型
     */
    public String dataType;
    /**
     * 数据ID
     */
    public long dataId;
    /**
     * 用户ID
     */
    public long userId;
    /**
     * 部门ID
     */
    public long deptId;
    /**
     * 时间
     */
    public java.util.Date time;

    /**
     * Only dataType starts as an empty string. The four ids start at 0, and time stays null until
     * it is set or read.
     */
    public DelMark(){
        dataType="";
    }

    @Override
    public app.data.Streamable newInstance(){
        return new DelMark();
    }

    @Override
    public app.data.Streamable[] newArray(int n){
        return new DelMark[n];
    }

    /**
     * Field order here must match writeTo: id, type, data id, user, department, time.
     */
    @Override
    public void readFrom(app.data.DataStream stream){
        recordId = stream.readLong();
        dataType = stream.readString();
        dataId = stream.readLong();
        userId = stream.readLong();
        deptId = stream.readLong();
        time = stream.readDate();
    }

    /**
     * Checks the field count, then writes the six fields in the order readFrom reads them.
     */
    @Override
    public void writeTo(app.data.DataStream stream){
        // Called with this object before anything is written; fieldCount() returns 6, one for each
        // write below.
        app.data.DataStream.checkFieldCount(this);

        stream.writeLong(recordId);
        stream.writeString(dataType);
        stream.writeLong(dataId);
        stream.writeLong(userId);
        stream.writeLong(deptId);
        stream.writeDate(time);
    }

    /**
     * Reports every record as valid without looking at any field.
     */
    @Override
    public boolean isValid(){
        return true;
    }

    @Override
    public int fieldCount(){
        return 6;
    }

    /**
     * Shallow field copy: dst.time ends up as the same Date object as src.time, so changing one
     * Date changes both.
     */
    public static void copyInto(DelMark src, DelMark dst){
        dst.recordId = src.recordId;
        dst.dataType = src.dataType;
        dst.dataId = src.dataId;
        dst.userId = src.userId;
        dst.deptId = src.deptId;
        dst.time = src.time;
    }

    /**
     * Returns false instead of throwing when saveJson raises JSONException; keys already added
     * stay in json.
     */
    @Override
    public boolean putJson(org.json.JSONObject json){
        boolean result = true;
        try{
            saveJson(json);
        }
        catch(org.json.JSONException ex){
            result = false;
        }
        return result;
    }

    @Override
    public void saveJson(org.json.JSONObject json) throws org.json.JSONException{
        // Zero ids, an empty or null dataType and an invalid time add no key. Numbers go out as
        // strings: userId 7 becomes "uid":"7", which getLong in loadJson parses back to 7.
        if(recordId != 0L) json.put("ID0", recordId + "");
        if(dataType != null && dataType.length() > 0) json.put("datType", dataType + "");
        if(dataId != 0L) json.put("datid", dataId + "");
        if(userId != 0L) json.put("uid", userId + "");
        if(deptId != 0L) json.put("deptid", deptId + "");
        if(app.core.DateHelper.isValidDate(time)) json.put("tm", app.core.DateHelper.format(time));
    }

    /**
     * Each key is read in its own try block, so a missing "deptid" leaves deptId at 0 while the
     * other fields still load.
     */
    @Override
    public void loadJson(org.json.JSONObject json){
        try{
            recordId = json.getLong("ID0");
        }
        catch(Exception e){
            recordId =0L;
        }
        try{
            dataType = json.getString("datType");
        }
        catch(Exception e){
            dataType = "";
        }
        try{
            dataId = json.getLong("datid");
        }
        catch(Exception e){
            dataId =0L;
        }
        try{
            userId = json.getLong("uid");
        }
        catch(Exception e){
            userId =0L;
        }
        try{
            deptId = json.getLong("deptid");
        }
        catch(Exception e){
            deptId =0L;
        }
        try{
            // A missing "tm" key or a DateHelper.parse failure stores DateHelper.defaultDate(),
            // not null.
            time = app.core.DateHelper.parse(json.getString("tm"));
        }
        catch(Exception e){
            time = app.core.DateHelper.defaultDate();
        }
    }

    /**
     * Six columns in stream order, named with the JSON keys. datType is the only text column and
     * is 32 long.
     */
    public static app.data.TableSpec schema(){
        app.data.TableSpec spec = new app.data.TableSpec();

        app.data.ColumnInfo[] cols = new app.data.ColumnInfo[6];

        app.data.ColumnInfo col = new app.data.ColumnInfo();
        col.name = "ID0";
        col.type = "long";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[0] = col;

        col = new app.data.ColumnInfo();
        col.name = "datType";
        col.type = "string";
        col.length = 32;
        col.precision = 32;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[1] = col;

        col = new app.data.ColumnInfo();
        col.name = "datid";
        col.type = "long";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[2] = col;

        col = new app.data.ColumnInfo();
        col.name = "uid";
        col.type = "long";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[3] = col;

        col = new app.data.ColumnInfo();
        col.name = "deptid";
        col.type = "long";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[4] = col;

        col = new app.data.ColumnInfo();
        col.name = "tm";
        col.type = "datetime";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[5] = col;

        spec.columns = cols;
        spec.version = 0;
        spec.tableName = "SY_DelMark";

        return spec;
    }

}
