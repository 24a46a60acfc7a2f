/*
 * Maps a configuration entry, an id plus three strings, to a DataStream row, a JSON object and a
 * table description. readFrom, writeTo and createSchema share one column order, and fieldCount
 * must equal the four values writeTo emits. The JSON keys are the column names "ID0", "type0",
 * "v_name" and "value", so saveJson output can be read back by loadJson, with absent keys restored
 * to 0 or empty strings.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseConfig implements Streamable{
    public long id;
    public String type;
    public String valueName;
    public String value;

    /**
     * Empty strings rather than nulls, so a new object can be streamed or saved without a null
     * string value.
     */
    public BaseConfig() {
        this.type = "";
        this.valueName = "";
        this.value = "";
    }
    @Override
    public Streamable newInstance() {
        return new BaseConfig();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new BaseConfig[count];
    }

    @Override
    public void readFrom(DataStream stream) {
        this.id = stream.readLong();
        this.type = stream.readString();
        this.valueName = stream.readString();
        this.value = stream.readString();
    }

    /**
     * Writes in the order readFrom reads. The field-count check runs first.
     */
    @Override
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        stream.writeLong(this.id);
        stream.writeString(this.type);
        stream.writeString(this.valueName);
        stream.writeString(this.value);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int fieldCount() {
        return 4;
    }

    /**
     * Copies references, so both objects then share the same String instances; String is
     * immutable, so for this class that gives the same result as a deep copy.
     */
    public static void copyFrom(BaseConfig srcObject, BaseConfig dstObject) {
        dstObject.id = srcObject.id;
        dstObject.type = srcObject.type;
        dstObject.valueName = srcObject.valueName;
        dstObject.value = srcObject.value;
    }

    @Override
    public boolean putJson(JSONObject obj) {
        // Reports a JSONException from saveJson as false; keys put before the failure stay in obj.
        try {
            saveJson(obj);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void saveJson(JSONObject obj) throws JSONException {
        // A zero id and empty or null strings are omitted; the id is written as a string, for
        // example "ID0":"7", which loadJson reads back as 7 through getLong.
        if(this.id != 0) obj.put("ID0", "" + this.id);
        if(this.type != null && this.type.length() > 0) obj.put("type0", "" + this.type);
        if(this.valueName != null && this.valueName.length() > 0) obj.put("v_name", "" + this.valueName);
        if(this.value != null && this.value.length() > 0) obj.put("value", "" + this.value);
    }

    @Override
    public void loadJson(JSONObject obj) {
        // Every field is reset, either from its key or to its default, so loading into a reused
        // object leaves none of its earlier values.
        try{this.id = obj.getLong("ID0");} catch(Exception e) {this.id = 0;}
        try{this.type = obj.getString("type0");} catch(Exception e) {this.type = "";}
        try{this.valueName = obj.getString("v_name");} catch(Exception e) {this.valueName = "";}
        try{this.value = obj.getString("value");} catch(Exception e) {this.value = "";}
    }
    public static TableSpec createSchema() {
        final ColumnInfo cols[] = new ColumnInfo[4];

        cols[0]           = new ColumnInfo();
        cols[0].name      = "ID0";
        cols[0].type      = "long";
        cols[0].length    = 0;
        cols[0].precision = 0;
        cols[0].scale     = 0;
        cols[0].indexType = 0;
        cols[0].nullable  = false;

        cols[1]           = new ColumnInfo();
        cols[1].name      = "type0";
        cols[1].type      = "string";
        cols[1].length    = 32;
        cols[1].precision = 32;
        cols[1].scale     = 0;
        // type0 and v_name both carry indexType 1, while ID0 and value carry 0.
        cols[1].indexType = 1;
        cols[1].nullable  = false;

        cols[2]           = new ColumnInfo();
        cols[2].name      = "v_name";
        cols[2].type      = "string";
        cols[2].length    = 32;
        cols[2].precision = 32;
        cols[2].scale     = 0;
        cols[2].indexType = 1;
        cols[2].nullable  = false;

        cols[3]           = new ColumnInfo();
        cols[3].name      = "value";
        cols[3].type      = "string";
        cols[3].length    = 256;
        cols[3].precision = 256;
        cols[3].scale     = 0;
        cols[3].indexType = 0;
        cols[3].nullable  = false;

        TableSpec schema = new TableSpec();
        schema.columns   = cols;
        schema.version   = 0;
        schema.tableName = "SY_SyBaseCFG";

        return schema;
    }
}
