/*
 * Maps an attachment record to three forms: a binary DataStream row, a JSON object, and the table
 * description returned by createSchema. readFrom, writeTo and createSchema all follow the same
 * eight-column order, and fieldCount must equal the number of values writeTo emits. saveJson and
 * loadJson use the column names as JSON keys, so a saved object can be loaded back, with any
 * omitted field returning to its default. copyFrom copies field by field between two existing
 * instances instead of allocating one.
 */
package app.dao;

import app.core.DateHelper;
import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Attachment implements Streamable{
    public long id;
    public long pid;
    public String fileName;
    public String filePath;
    public Date createTime;
    public int editType;
    public long rsId;
    public String rsTbl;

    /**
     * Strings start as empty rather than null, so a fresh object can be written to a stream or
     * saved as JSON without a null string field; the numeric fields stay 0 and createTime stays
     * null.
     */
    public Attachment() {
        this.fileName = "";
        this.filePath = "";
        this.rsTbl = "";
    }
    @Override
    public Streamable newInstance() {
        return new Attachment();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new Attachment[count];
    }

    /**
     * Reads the eight fields in schema column order. Any change to this order must be made in
     * writeTo and createSchema as well.
     */
    @Override
    public void readFrom(DataStream stream) {
        this.id = stream.readLong();
        this.pid = stream.readLong();
        this.fileName = stream.readString();
        this.filePath = stream.readString();
        this.createTime = stream.readDate();
        this.editType = stream.readInt();
        this.rsId = stream.readLong();
        this.rsTbl = stream.readString();
    }

    /**
     * Writes in the same order readFrom reads. The field-count check runs first, so a mismatch with
     * fieldCount() is raised before any bytes are written.
     */
    @Override
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        stream.writeLong(this.id);
        stream.writeLong(this.pid);
        stream.writeString(this.fileName);
        stream.writeString(this.filePath);
        stream.writeDate(this.createTime);
        stream.writeInt(this.editType);
        stream.writeLong(this.rsId);
        stream.writeString(this.rsTbl);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int fieldCount() {
        return 8;
    }

    /**
     * Shallow copy: the strings and the createTime Date are shared by reference, so mutating that
     * Date through one object changes it in both. dstObject must already exist, and neither
     * argument may be null.
     */
    public static void copyFrom(Attachment srcObject, Attachment dstObject) {
        dstObject.id = srcObject.id;
        dstObject.pid = srcObject.pid;
        dstObject.fileName = srcObject.fileName;
        dstObject.filePath = srcObject.filePath;
        dstObject.createTime = srcObject.createTime;
        dstObject.editType = srcObject.editType;
        dstObject.rsId = srcObject.rsId;
        dstObject.rsTbl = srcObject.rsTbl;
    }

    @Override
    public boolean putJson(JSONObject obj) {
        // Turns the checked JSONException into a false result. Because saveJson puts keys one at a
        // time, obj may already hold some keys when false is returned.
        try {
            saveJson(obj);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void saveJson(JSONObject obj) throws JSONException {
        // Zero numbers and empty or null strings are left out, and numbers are stored as strings;
        // for id 42, pid 0 and fileName "a.png" the output holds "ID0":"42" and
        // "file_name":"a.png" plus whatever later fields are set.
        if(this.id != 0) obj.put("ID0", "" + this.id);
        if(this.pid != 0) obj.put("pid", "" + this.pid);
        if(this.fileName != null && this.fileName.length() > 0) obj.put("file_name", "" + this.fileName);
        if(this.filePath != null && this.filePath.length() > 0) obj.put("file_path", "" + this.filePath);
        // The date is written in DateHelper's format so that loadJson can parse it back with
        // DateHelper.parse.
        if(DateHelper.isValidDate(this.createTime)) obj.put("create_time", DateHelper.format(this.createTime));
        if(this.editType != 0) obj.put("edit_type", "" + this.editType);
        if(this.rsId != 0) obj.put("rs_id", "" + this.rsId);
        if(this.rsTbl != null && this.rsTbl.length() > 0) obj.put("rs_tbl", "" + this.rsTbl);
    }

    @Override
    public void loadJson(JSONObject obj) {
        // Each field has its own try, so one missing or malformed key does not stop the rest, and
        // every field is overwritten either from obj or with its default, so no earlier state
        // survives. getLong and getInt also accept the numeric strings saveJson writes, so "42"
        // loads back as 42.
        try{this.id = obj.getLong("ID0");} catch(Exception e) {this.id = 0;}
        try{this.pid = obj.getLong("pid");} catch(Exception e) {this.pid = 0;}
        try{this.fileName = obj.getString("file_name");} catch(Exception e) {this.fileName = "";}
        try{this.filePath = obj.getString("file_path");} catch(Exception e) {this.filePath = "";}
        // A missing or unparsable date falls back to DateHelper.defaultDate() rather than to null.
        try {this.createTime = DateHelper.parse(obj.getString("create_time"));} catch (Exception e) {this.createTime = DateHelper.defaultDate();}
        try{this.editType = obj.getInt("edit_type");} catch(Exception e) {this.editType = 0;}
        try{this.rsId = obj.getLong("rs_id");} catch(Exception e) {this.rsId = 0;}
        try{this.rsTbl = obj.getString("rs_tbl");} catch(Exception e) {this.rsTbl = "";}
    }
    public static TableSpec createSchema() {
        // Slot order is the stream order used by readFrom and writeTo, and the array size must
        // equal fieldCount(); every column is declared non-nullable.
        final ColumnInfo cols[] = new ColumnInfo[8];

        cols[0]           = new ColumnInfo();
        cols[0].name      = "ID0";
        cols[0].type      = "long";
        cols[0].length    = 0;
        cols[0].precision = 0;
        cols[0].scale     = 0;
        cols[0].indexType = 0;
        cols[0].nullable  = false;

        cols[1]           = new ColumnInfo();
        cols[1].name      = "pid";
        cols[1].type      = "long";
        cols[1].length    = 0;
        cols[1].precision = 0;
        cols[1].scale     = 0;
        cols[1].indexType = 0;
        cols[1].nullable  = false;

        cols[2]           = new ColumnInfo();
        cols[2].name      = "file_name";
        cols[2].type      = "string";
        cols[2].length    = 32;
        cols[2].precision = 32;
        cols[2].scale     = 0;
        cols[2].indexType = 0;
        cols[2].nullable  = false;

        cols[3]           = new ColumnInfo();
        cols[3].name      = "file_path";
        cols[3].type      = "string";
        cols[3].length    = 128;
        cols[3].precision = 128;
        cols[3].scale     = 0;
        cols[3].indexType = 0;
        cols[3].nullable  = false;

        cols[4]           = new ColumnInfo();
        cols[4].name      = "create_time";
        cols[4].type      = "datetime";
        cols[4].length    = 0;
        cols[4].precision = 0;
        cols[4].scale     = 0;
        cols[4].indexType = 0;
        cols[4].nullable  = false;

        cols[5]           = new ColumnInfo();
        cols[5].name      = "edit_type";
        cols[5].type      = "int";
        cols[5].length    = 0;
        cols[5].precision = 0;
        cols[5].scale     = 0;
        cols[5].indexType = 0;
        cols[5].nullable  = false;

        cols[6]           = new ColumnInfo();
        cols[6].name      = "rs_id";
        cols[6].type      = "long";
        cols[6].length    = 0;
        cols[6].precision = 0;
        cols[6].scale     = 0;
        cols[6].indexType = 0;
        cols[6].nullable  = false;

        cols[7]           = new ColumnInfo();
        cols[7].name      = "rs_tbl";
        cols[7].type      = "string";
        cols[7].length    = 32;
        cols[7].precision = 32;
        cols[7].scale     = 0;
        cols[7].indexType = 0;
        cols[7].nullable  = false;

        TableSpec schema = new TableSpec();
        schema.columns   = cols;
        schema.version   = 0;
        // NullableAttachment's schema uses this same table name and declares the same columns.
        schema.tableName = "SY_Attachment";

        return schema;
    }
}
