/*
 * Holds one call record as thirteen public fields and moves it between three forms: a binary
 * DataStream, a JSONObject and a table description. readFrom and writeTo share one fixed field
 * order, and fieldCount reports the same thirteen. schema lists one column per field in that
 * order, named with the keys that saveJson and loadJson use. saveJson leaves out zero, empty and
 * invalid-date values. loadJson puts 0, "" or DateHelper.defaultDate() back for any key it cannot
 * read. copyInto and the two factory methods serve code that handles objects only as Streamable.
 */
package app.dao;

/**
 * 通话记录
 */
public class CallTelLog implements app.data.Streamable {
    /**
     * Row identifier. It is the first value on the stream, the "ID0" JSON key and column 0 of
     * schema().
     */
    public long recordId;
    /**
     * 目标id
     */
    public long targetId;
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
    public int length;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 上传状态
     */
    public int uploadType;
    /**
     * 通话状态
     */
    public int status;
    /**
     * 电话号码
     */
    public String telNumber;
    /**
     * 呼入/呼出
     */
    public int inOut;
    /**
     * 编辑状态
     */
    public int editType;

    /**
     * The three String fields start as empty strings. The numbers start at 0, and the three Date
     * fields stay null until they are set or read.
     */
    public CallTelLog(){
        targetName="";fileName="";telNumber="";
    }

    /**
     * Lets code that holds only a Streamable make a fresh, empty CallTelLog of the same type, with
     * the string defaults set by the constructor.
     */
    @Override
    public app.data.Streamable newInstance(){
        return new CallTelLog();
    }

    /**
     * Gives an array of length n typed as CallTelLog[], with every slot null; callers still have
     * to fill it with objects.
     */
    @Override
    public app.data.Streamable[] newArray(int n){
        return new CallTelLog[n];
    }

    /**
     * Fills every field from the stream in declaration order. The order must match writeTo
     * exactly, or each later field is read from the wrong bytes.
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
     * Writes the fields to the stream in the same order that readFrom reads them back. Adding,
     * removing or reordering a field means changing both methods, fieldCount() and schema()
     * together.
     */
    @Override
    public void writeTo(app.data.DataStream stream){
        // Called with this object before any field goes to the stream; fieldCount() returns 13,
        // matching the thirteen writes below.
        app.data.DataStream.checkFieldCount(this);

        stream.writeLong(recordId);
        stream.writeLong(targetId);
        stream.writeString(targetName);
        stream.writeDate(beginTime);
        stream.writeDate(connectTime);
        stream.writeDate(disconnectTime);
        stream.writeInt(length);
        stream.writeString(fileName);
        stream.writeInt(uploadType);
        stream.writeInt(status);
        stream.writeString(telNumber);
        stream.writeInt(inOut);
        stream.writeInt(editType);
    }

    /**
     * Always reports the record as valid. No field is inspected, so a record with null dates or
     * zero ids passes.
     */
    @Override
    public boolean isValid(){
        return true;
    }

    /**
     * Thirteen equals the number of fields read and written and the length of the schema column
     * array; all three must change together.
     */
    @Override
    public int fieldCount(){
        return 13;
    }

    /**
     * Copies every field from src into dst one by one. The copy is shallow: the Date objects are
     * shared, so calling setTime on dst.beginTime also changes src.beginTime. Strings cannot
     * change, so sharing them has no such effect.
     */
    public static void copyInto(CallTelLog src, CallTelLog dst){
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
     * Wraps saveJson and turns a JSONException into a false result instead of a thrown exception.
     * Keys written before the failure remain in json, so a false result can leave a partly filled
     * object.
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
        // Each field is written only when it holds something: a non-zero number, a non-empty
        // string or a date that DateHelper.isValidDate accepts. Numbers go out as strings, so
        // recordId 42 becomes "ID0":"42", while recordId 0 adds no key at all.
        if(recordId != 0L) json.put("ID0", recordId + "");
        if(targetId != 0L) json.put("tgID", targetId + "");
        if(targetName != null && targetName.length() > 0) json.put("tg_name", targetName + "");
        // Dates pass through DateHelper.format here and come back through DateHelper.parse in
        // loadJson, so the two must use the same text form.
        if(app.core.DateHelper.isValidDate(beginTime)) json.put("b_time", app.core.DateHelper.format(beginTime));
        if(app.core.DateHelper.isValidDate(connectTime)) json.put("cnt_time", app.core.DateHelper.format(connectTime));
        if(app.core.DateHelper.isValidDate(disconnectTime)) json.put("dis_time", app.core.DateHelper.format(disconnectTime));
        if(length != 0) json.put("len", length + "");
        if(fileName != null && fileName.length() > 0) json.put("fileName", fileName + "");
        if(uploadType != 0) json.put("up_type", uploadType + "");
        if(status != 0) json.put("status0", status + "");
        if(telNumber != null && telNumber.length() > 0) json.put("tel0", telNumber + "");
        if(inOut != 0) json.put("in_out", inOut + "");
        if(editType != 0) json.put("edit_type", editType + "");
    }

    /**
     * Reads each key in its own try block, so one missing or malformed key only resets that field.
     * For example, with no "len" key getInt throws, the catch sets length to 0, and the other
     * fields still load.
     */
    @Override
    public void loadJson(org.json.JSONObject json){
        try{
            // org.json getLong accepts the numeric strings that saveJson writes, so "ID0":"42"
            // loads as 42.
            recordId = json.getLong("ID0");
        }
        catch(Exception e){
            recordId =0L;
        }
        try{
            targetId = json.getLong("tgID");
        }
        catch(Exception e){
            targetId =0L;
        }
        try{
            targetName = json.getString("tg_name");
        }
        catch(Exception e){
            targetName = "";
        }
        try{
            // If the key is missing or DateHelper.parse throws, the catch stores
            // DateHelper.defaultDate() rather than null.
            beginTime = app.core.DateHelper.parse(json.getString("b_time"));
        }
        catch(Exception e){
            beginTime = app.core.DateHelper.defaultDate();
        }
        try{
            connectTime = app.core.DateHelper.parse(json.getString("cnt_time"));
        }
        catch(Exception e){
            connectTime = app.core.DateHelper.defaultDate();
        }
        try{
            disconnectTime = app.core.DateHelper.parse(json.getString("dis_time"));
        }
        catch(Exception e){
            disconnectTime = app.core.DateHelper.defaultDate();
        }
        try{
            length = json.getInt("len");
        }
        catch(Exception e){
            length =0;
        }
        try{
            fileName = json.getString("fileName");
        }
        catch(Exception e){
            fileName = "";
        }
        try{
            uploadType = json.getInt("up_type");
        }
        catch(Exception e){
            uploadType =0;
        }
        try{
            status = json.getInt("status0");
        }
        catch(Exception e){
            status =0;
        }
        try{
            telNumber = json.getString("tel0");
        }
        catch(Exception e){
            telNumber = "";
        }
        try{
            inOut = json.getInt("in_out");
        }
        catch(Exception e){
            inOut =0;
        }
        try{
            editType = json.getInt("edit_type");
        }
        catch(Exception e){
            editType =0;
        }
    }

    /**
     * Builds the table description column by column, in the same order as the stream fields, with
     * the JSON keys as column names. Each ColumnInfo is a new object, so the array holds thirteen
     * distinct entries.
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
        // The two short text columns, tg_name and tel0, are declared 32 long; fileName is 128.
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

        // The array is attached to the spec only after all thirteen slots are filled; any slot
        // left unset would stay null.
        spec.columns = cols;
        spec.version = 0;
        spec.tableName = "SY_CallTelLog";

        return spec;
    }

}
