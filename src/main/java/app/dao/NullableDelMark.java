/*
 * Holds the same six-field record as DelMark, but with boxed Long ids so that each field can stay
 * null until set. readFrom and writeTo use DelMark's stream layout, and writeTo sends 0 for a null
 * id. schema returns DelMark's columns and its table name, "SY_DelMark". copyInto and the factory
 * methods let generic Streamable code create and copy these objects.
 */
package app.dao;

/**
 * 数据删除记录表
 */
public class NullableDelMark implements app.data.Streamable {
    public Long recordId;
    /**
     * 数据类型
     */
    public String dataType;
    /**
     * 数据ID
     */
    public Long dataId;
    /**
     * 用户ID
     */
    public Long userId;
    /**
     * 部门ID
     */
    public Long deptId;
    /**
     * 时间
     */
    public java.util.Date time;

    /**
     * Every field, dataType and time included, starts null, whereas DelMark starts dataType as an
     * empty string.
     */
    public NullableDelMark(){
        recordId = null;
        dataType = null;
        dataId = null;
        userId = null;
        deptId = null;
        time = null;
    }

    @Override
    public app.data.Streamable newInstance(){
        return new NullableDelMark();
    }

    @Override
    public app.data.Streamable[] newArray(int n){
        return new NullableDelMark[n];
    }

    /**
     * Reads the same layout as DelMark.readFrom. After a read, every boxed field holds a value.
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
     * A Long field still null is written as 0.
     */
    @Override
    public void writeTo(app.data.DataStream stream){
        // Called with this object before the first write; fieldCount() returns 6 to match the six
        // writes.
        app.data.DataStream.checkFieldCount(this);

        stream.writeLong(recordId == null ? 0 : recordId);
        // dataType and time are passed on as they are, so a null here reaches writeString or
        // writeDate unchanged.
        stream.writeString(dataType);
        // A null dataId and a dataId of 0 produce the same bytes, so reading the record back gives
        // 0 in both cases.
        stream.writeLong(dataId == null ? 0 : dataId);
        stream.writeLong(userId == null ? 0 : userId);
        stream.writeLong(deptId == null ? 0 : deptId);
        stream.writeDate(time);
    }

    /**
     * No field is checked; an object with all fields null still reports valid.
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
     * Shallow copy: dst.time becomes the same Date object as src.time, and nulls are copied as
     * nulls.
     */
    public static void copyInto(NullableDelMark src, NullableDelMark dst){
        dst.recordId = src.recordId;
        dst.dataType = src.dataType;
        dst.dataId = src.dataId;
        dst.userId = src.userId;
        dst.deptId = src.deptId;
        dst.time = src.time;
    }

    /**
     * Returns false rather than throwing when saveJson raises JSONException.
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
    }

    @Override
    public void loadJson(org.json.JSONObject json){
    }

    /**
     * Has the same six columns, in stream order, as DelMark.schema; the two must be changed
     * together to keep describing one table.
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
        // Shares the table name with DelMark, so both classes map to one table.
        spec.tableName = "SY_DelMark";

        return spec;
    }

}
