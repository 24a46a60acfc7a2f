/*
 * Describes the same "SY_SyBaseCFG" table and four-column layout as BaseConfig, but with a boxed
 * id and every field starting null. readFrom, writeTo and createSchema keep one column order, and
 * fieldCount returns 4 to match the four values writeTo emits.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NullableBaseConfig implements Streamable{
    /**
     * Boxed so null can mark an id that was never set; writeTo sends it to the stream as 0.
     */
    public Long id;
    public String type;
    public String valueName;
    public String value;

    /**
     * Every field, the strings included, starts as null rather than empty.
     */
    public NullableBaseConfig() {
        this.id = null;
        this.type = null;
        this.valueName = null;
        this.value = null;
    }
    @Override
    public Streamable newInstance() {
        return new NullableBaseConfig();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new NullableBaseConfig[count];
    }

    @Override
    public void readFrom(DataStream stream) {
        // Reads in writeTo's order; an id written as 0 because it was null reads back as 0, so the
        // unset state does not survive a stream round trip.
        this.id = stream.readLong();
        this.type = stream.readString();
        this.valueName = stream.readString();
        this.value = stream.readString();
    }

    /**
     * Writes in the order readFrom reads, after the field-count check.
     */
    @Override
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        // The null test comes before unboxing; without it a null id would throw a
        // NullPointerException. Example: id null gives 0, id 12 gives 12.
        stream.writeLong(this.id == null ? 0 : this.id);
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
     * Reference copy of every field, so nulls carry over unchanged.
     */
    public static void copyFrom(NullableBaseConfig srcObject, NullableBaseConfig dstObject) {
        dstObject.id = srcObject.id;
        dstObject.type = srcObject.type;
        dstObject.valueName = srcObject.valueName;
        dstObject.value = srcObject.value;
    }

    @Override
    public boolean putJson(JSONObject obj) {
        // A JSONException from saveJson becomes false.
        try {
            saveJson(obj);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void saveJson(JSONObject obj) throws JSONException {

    }

    @Override
    public void loadJson(JSONObject obj) {

    }
    public static TableSpec createSchema() {
        // Same four columns as BaseConfig's schema, in stream order, with indexType 1 on type0 and
        // v_name.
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
        // Same table name as BaseConfig, so both classes describe one table.
        schema.tableName = "SY_SyBaseCFG";

        return schema;
    }
}
