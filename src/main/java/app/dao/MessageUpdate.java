/*
 * A five-field record for the SY_SyBaseMsg table with nullable fields: a long id, an integer and
 * three strings. writeTo streams them in a fixed order and turns a null id or number into 0, and
 * readFrom reads them back in that order. describeTable lists the matching columns. The JSON
 * methods do nothing.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUpdate implements Streamable {
    /**
     * Null means unset; the two numbers have no null form in the stream and go out as 0.
     */
    public Long     rowId = null;
    public Integer  number = null;
    public String   text1 = null;
    public String   text2 = null;
    public String   text3 = null;

    public MessageUpdate() {
    }

    @Override
    public Streamable newInstance() {
        return new MessageUpdate();
    }

    @Override
    public Streamable[] newArray(int n) {
        return new MessageUpdate[n];
    }

    @Override
    public void readFrom(DataStream stm) {
        // Fields are read in the same order writeTo writes them: rowId, number, then the three
        // strings. Reordering either side alone shifts every later field in the stream.
        rowId = stm.readLong();
        number = stm.readInt();
        text1 = stm.readString();
        text2 = stm.readString();
        text3 = stm.readString();

    }

    @Override
    public void writeTo(DataStream stm) {
        DataStream.checkFieldCount(this);
        stm.writeLong(rowId == null ? 0 : rowId);
        // A null number and a 0 produce the same stream content, so a reader cannot tell them
        // apart.
        stm.writeInt(number == null ? 0 : number);
        stm.writeString(text1);
        stm.writeString(text2);
        stm.writeString(text3);

    }

    @Override
    public boolean isValid() {
        // No field is checked; every instance reports itself valid.
        boolean valid = true;

        return valid;

    }

    @Override
    public int fieldCount() {
        // Must equal the number of fields streamed in readFrom and writeTo, and the five columns
        // in describeTable.
        return 5;
    }

    /**
     * Nulls are copied as nulls, so dest keeps which fields src left unset.
     */
    public static void copy(MessageUpdate src, MessageUpdate dest) {
        dest.rowId = src.rowId;
        dest.number = src.number;
        dest.text1 = src.text1;
        dest.text2 = src.text2;
        dest.text3 = src.text3;

    }

    @Override
    public boolean putJson(JSONObject jso) {
        // saveJson has an empty body, so this returns true and jso gets no keys.
        boolean retOk = false;
        try {
            saveJson(jso);
            retOk = true;
        } catch (JSONException e) {
        }
        return retOk;

    }

    @Override
    public void saveJson(JSONObject jso) throws JSONException {

    }


    @Override
    public void loadJson(JSONObject jso) {

    }

    /**
     * Column names differ from the fields but follow their order: rowId is ID0, number is ID1, and
     * text1 to text3 are Str1 to Str3, each string 32 long.
     */
    public static TableSpec describeTable() {
        ColumnInfo col0  = new ColumnInfo();
        col0.name = "ID0";
        col0.type = "long";
        col0.length = 0;
        col0.precision = 0;
        col0.scale = 0;
        col0.indexType = 0;
        col0.nullable = false;

        ColumnInfo col1  = new ColumnInfo();
        col1.name = "ID1";
        col1.type = "int";
        col1.length = 0;
        col1.precision = 0;
        col1.scale = 0;
        col1.indexType = 0;
        col1.nullable = false;

        ColumnInfo col2  = new ColumnInfo();
        col2.name = "Str1";
        col2.type = "string";
        col2.length = 32;
        col2.precision = 32;
        col2.scale = 0;
        col2.indexType = 0;
        col2.nullable = false;

        ColumnInfo col3  = new ColumnInfo();
        col3.name = "Str2";
        col3.type = "string";
        col3.length = 32;
        col3.precision = 32;
        col3.scale = 0;
        col3.indexType = 0;
        col3.nullable = false;

        ColumnInfo col4  = new ColumnInfo();
        col4.name = "Str3";
        col4.type = "string";
        col4.length = 32;
        col4.precision = 32;
        col4.scale = 0;
        col4.indexType = 0;
        col4.nullable = false;

        ColumnInfo cols[] = new ColumnInfo[]{
                col0, col1, col2, col3, col4,
        };
        TableSpec tb = new TableSpec();
        tb.columns = cols;
        tb.version = 0;
        // The table name is the only place this record is tied to SY_SyBaseMsg.
        tb.tableName = "SY_SyBaseMsg";
        return tb;

    }

}
