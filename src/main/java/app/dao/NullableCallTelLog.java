/*
 * Holds the same call record as CallTelLog, but with boxed numbers so that each field can be null
 * until it is set. The constructor nulls every field. readFrom fills all of them from the same
 * thirteen-field stream layout, and writeTo writes that layout, sending 0 for a null number.
 * schema returns the same columns and table name as CallTelLog.schema, so both classes describe
 * one table. copyInto and the factory methods serve code that handles objects only as Streamable.
 */
package app.dao;

/**
 * 通话记录
 */
public class NullableCallTelLog implements app.data.Streamable {
    /**
     * Boxed so that null can mean "not set". Compare against null with ==, but compare values with
     * equals, since two equal Long values above 127 need not be the same object.
     */
    public Long recordId;
    /**
     * 目标id
     */
    public Long targetId;
    /**
     * 目标名称
     */
    public String targetName;
    /**
     * 通话开始时间
     */
    public java.util.Date beginTime;
    /**
     * 完成连接时间
     */
    public java.util.Date connectTime;
    /**
     * 完全断开时间
     */
    public java.util.Date disconnectTime;
    /**
     * 时长
     */
    public Integer length;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 上传状态
     */
    public Integer uploadType;
    /**
     * 通话状态
     */
    public Integer status;
    /**
     * 电话号码
     */
    public String telNumber;
    /**
     * 呼入/呼出
     */
    public Integer inOut;
    /**
     * 编辑状态
     */
    public Integer editType;

    /**
     * Sets all thirteen fields to null explicitly, unlike CallTelLog, whose strings start empty
     * and whose numbers start at 0.
     */
    public NullableCallTelLog(){
        recordId = null;
        targetId = null;
        targetName = null;
        beginTime = null;
        connectTime = null;
        disconnectTime = null;
        length = null;
        fileName = null;
        uploadType = null;
        status = null;
        telNumber = null;
        inOut = null;
        editType = null;
    }

    /**
     * Returns a fresh object with every field null, for code that only holds a Streamable.
     */
    @Override
    public app.data.Streamable newInstance(){
        return new NullableCallTelLog();
    }

    /**
     * Returns a NullableCallTelLog[] of length n whose slots all stay null until they are filled.
     */
    @Override
    public app.data.Streamable[] newArray(int n){
        return new NullableCallTelLog[n];
    }

    /**
     * Reads the fields in the same order as CallTelLog.readFrom. The primitive results are boxed,
     * so after a read none of these fields is null.
     */
    @Override
    public void readFrom(app.data.DataStream stream){
        recordId = stream.readLong();
        targetId = stream.readLong();
        targetName = stream.readString();
        beginTime = stream.readDate();
        connectTime = stream.readDate();
        disconnectTime = stream.readDate();
        length = stream.readInt();
        fileName = stream.readString();
        uploadType = stream.readInt();
        status = stream.readInt();
        telNumber = stream.readString();
        inOut = stream.readInt();
        editType = stream.readInt();
    }

    /**
     * Writes the same layout as CallTelLog.writeTo, so records of either class can be read with
     * the other class. This must be kept in step with CallTelLog.
     */
    @Override
    public void writeTo(app.data.DataStream stream){
        // Called with this object before the first write; fieldCount() returns 13 to match the
        // writes below.
        app.data.DataStream.checkFieldCount(this);

        // A boxed field still null from the constructor is written as 0.
        stream.writeLong(recordId == null ? 0 : recordId);
        // Because null and 0 produce the same bytes, a later readFrom gives 0, not null. A null
        // targetId written here reads back as 0L.
        stream.writeLong(targetId == null ? 0 : targetId);
        // String and Date fields go to the stream as they are, null included; only the boxed
        // numbers are replaced.
        stream.writeString(targetName);
        stream.writeDate(beginTime);
        stream.writeDate(connectTime);
        stream.writeDate(disconnectTime);
        // The conditional unboxes length only when it is non-null, so a null Integer never reaches
        // writeInt.
        stream.writeInt(length == null ? 0 : length);
        stream.writeString(fileName);
        stream.writeInt(uploadType == null ? 0 : uploadType);
        stream.writeInt(status == null ? 0 : status);
        stream.writeString(telNumber);
        stream.writeInt(inOut == null ? 0 : inOut);
        stream.writeInt(editType == null ? 0 : editType);
    }

    /**
     * Every record counts as valid, including one whose fields are all still null.
     */
    @Override
    public boolean isValid(){
        return true;
    }

    /**
     * Thirteen, the same as CallTelLog and the number of values that readFrom and writeTo each
     * handle.
     */
    @Override
    public int fieldCount(){
        return 13;
    }

    /**
     * Copies references. Boxed numbers and Strings cannot change, but dst shares src's Date
     * objects, and a null in src stays null in dst.
     */
    public static void copyInto(NullableCallTelLog src, NullableCallTelLog dst){
        dst.recordId = src.recordId;
        dst.targetId = src.targetId;
        dst.targetName = src.targetName;
        dst.beginTime = src.beginTime;
        dst.connectTime = src.connectTime;
        dst.disconnectTime = src.disconnectTime;
        dst.length = src.length;
        dst.fileName = src.fileName;
        dst.uploadType = src.uploadType;
        dst.status = src.status;
        dst.telNumber = src.telNumber;
        dst.inOut = src.inOut;
        dst.editType = src.editType;
    }

    /**
     * Converts a JSONException from saveJson into a false result.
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
     * Has the same column list and the same table name, "SY_CallTelLog", as CallTelLog.schema.
     * Changing a column in one class without the other lets the two describe the table
     * differently.
     */
    public static app.data.TableSpec schema(){
        app.data.TableSpec spec = new app.data.TableSpec();

        app.data.ColumnInfo[] cols = new app.data.ColumnInfo[13];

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
        col.name = "tgID";
        col.type = "long";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[1] = col;

        col = new app.data.ColumnInfo();
        col.name = "tg_name";
        col.type = "string";
        col.length = 32;
        col.precision = 32;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[2] = col;

        col = new app.data.ColumnInfo();
        col.name = "b_time";
        col.type = "datetime";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[3] = col;

        col = new app.data.ColumnInfo();
        col.name = "cnt_time";
        col.type = "datetime";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[4] = col;

        col = new app.data.ColumnInfo();
        col.name = "dis_time";
        col.type = "datetime";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[5] = col;

        col = new app.data.ColumnInfo();
        col.name = "len";
        col.type = "int";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[6] = col;

        col = new app.data.ColumnInfo();
        col.name = "fileName";
        col.type = "string";
        // fileName keeps its 128 length here, and tg_name and tel0 keep 32, as in CallTelLog.
        col.length = 128;
        col.precision = 128;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[7] = col;

        col = new app.data.ColumnInfo();
        col.name = "up_type";
        col.type = "int";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[8] = col;

        col = new app.data.ColumnInfo();
        col.name = "status0";
        col.type = "int";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[9] = col;

        col = new app.data.ColumnInfo();
        col.name = "tel0";
        col.type = "string";
        col.length = 32;
        col.precision = 32;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[10] = col;

        col = new app.data.ColumnInfo();
        col.name = "in_out";
        col.type = "int";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[11] = col;

        col = new app.data.ColumnInfo();
        col.name = "edit_type";
        col.type = "int";
        col.length = 0;
        col.precision = 0;
        col.scale = 0;
        col.indexType = 0;
        col.nullable = false;
        cols[12] = col;

        // All thirteen slots are set above before the array is stored; version 0 matches
        // CallTelLog.schema.
        spec.columns = cols;
        spec.version = 0;
        spec.tableName = "SY_CallTelLog";

        return spec;
    }

}
