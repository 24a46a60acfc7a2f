/*
 * Maps a message record made of a long id, an int subId and three short strings to a DataStream
 * row, a JSON object and a table description. The stream order, the schema column order and
 * fieldCount, which is 5, all have to agree. In JSON the fields use the column keys "ID0", "ID1"
 * and "Str1" to "Str3", so a saved object loads back with its values, and keys left out on save
 * load back as 0 or "".
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessage implements Streamable{
    public long id;
    public int subId;
    public String text1;
    public String text2;
    public String text3;

    /**
     * Strings start empty instead of null; id and subId stay 0.
     */
    public BaseMessage() {
        this.text1 = "";
        this.text2 = "";
        this.text3 = "";
    }
    @Override
    public Streamable newInstance() {
        return new BaseMessage();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new BaseMessage[count];
    }

    /**
     * Reads the fields in schema order. subId is an int, so it is read with readInt and not
     * readLong, and this must match writeTo.
     */
    @Override
    public void readFrom(DataStream stream) {
        this.id = stream.readLong();
        this.subId = stream.readInt();
        this.text1 = stream.readString();
        this.text2 = stream.readString();
        this.text3 = stream.readString();
    }

    /**
     * Writes in the order readFrom reads, after the field-count check.
     */
    @Override
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        stream.writeLong(this.id);
        stream.writeInt(this.subId);
        stream.writeString(this.text1);
        stream.writeString(this.text2);
        stream.writeString(this.text3);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int fieldCount() {
        return 5;
    }

    /**
     * Field-by-field assignment into an existing instance; the strings are shared, which has no
     * visible effect because String is immutable.
     */
    public static void copyFrom(BaseMessage srcObject, BaseMessage dstObject) {
        dstObject.id = srcObject.id;
        dstObject.subId = srcObject.subId;
        dstObject.text1 = srcObject.text1;
        dstObject.text2 = srcObject.text2;
        dstObject.text3 = srcObject.text3;
    }

    @Override
    public boolean putJson(JSONObject obj) {
        // Maps a JSONException to false; obj may already contain the keys put before it.
        try {
            saveJson(obj);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void saveJson(JSONObject obj) throws JSONException {
        // Zero ids and empty or null strings are skipped. For id 5, subId 0 and text1 "hi" the
        // output is {"ID0":"5","Str1":"hi"}, and loadJson on that gives subId 0 and text2 and
        // text3 as "".
        if(this.id != 0) obj.put("ID0", "" + this.id);
        if(this.subId != 0) obj.put("ID1", "" + this.subId);
        if(this.text1 != null && this.text1.length() > 0) obj.put("Str1", "" + this.text1);
        if(this.text2 != null && this.text2.length() > 0) obj.put("Str2", "" + this.text2);
        if(this.text3 != null && this.text3.length() > 0) obj.put("Str3", "" + this.text3);
    }

    @Override
    public void loadJson(JSONObject obj) {
        // One try per key, so a bad value for one key resets only that field; every field is
        // assigned, so the result never mixes in earlier state.
        try{this.id = obj.getLong("ID0");} catch(Exception e) {this.id = 0;}
        // subId is read with getInt, matching the int type declared for column "ID1".
        try{this.subId = obj.getInt("ID1");} catch(Exception e) {this.subId = 0;}
        try{this.text1 = obj.getString("Str1");} catch(Exception e) {this.text1 = "";}
        try{this.text2 = obj.getString("Str2");} catch(Exception e) {this.text2 = "";}
        try{this.text3 = obj.getString("Str3");} catch(Exception e) {this.text3 = "";}
    }
    public static TableSpec createSchema() {
        // Slot order must stay id, subId, Str1, Str2, Str3 to line up with readFrom and writeTo;
        // the three text columns share length 32.
        final ColumnInfo cols[] = new ColumnInfo[5];

        cols[0]           = new ColumnInfo();
        cols[0].name      = "ID0";
        cols[0].type      = "long";
        cols[0].length    = 0;
        cols[0].precision = 0;
        cols[0].scale     = 0;
        cols[0].indexType = 0;
        cols[0].nullable  = false;

        cols[1]           = new ColumnInfo();
        cols[1].name      = "ID1";
        cols[1].type      = "int";
        cols[1].length    = 0;
        cols[1].precision = 0;
        cols[1].scale     = 0;
        cols[1].indexType = 0;
        cols[1].nullable  = false;

        cols[2]           = new ColumnInfo();
        cols[2].name      = "Str1";
        cols[2].type      = "string";
        cols[2].length    = 32;
        cols[2].precision = 32;
        cols[2].scale     = 0;
        cols[2].indexType = 0;
        cols[2].nullable  = false;

        cols[3]           = new ColumnInfo();
        cols[3].name      = "Str2";
        cols[3].type      = "string";
        cols[3].length    = 32;
        cols[3].precision = 32;
        cols[3].scale     = 0;
        cols[3].indexType = 0;
        cols[3].nullable  = false;

        cols[4]           = new ColumnInfo();
        cols[4].name      = "Str3";
        cols[4].type      = "string";
        cols[4].length    = 32;
        cols[4].precision = 32;
        cols[4].scale     = 0;
        cols[4].indexType = 0;
        cols[4].nullable  = false;

        TableSpec schema = new TableSpec();
        schema.columns   = cols;
        schema.version   = 0;
        schema.tableName = "SY_SyBaseMsg";

        return schema;
    }
}
