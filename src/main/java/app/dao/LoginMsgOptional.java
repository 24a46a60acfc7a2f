/*
 * A variant of the SY_LoginMsg record in which every field can be null to mean "not set". It
 * streams the eight fields in the same order as LoginMsg and describes the same table. saveJson
 * and loadJson have empty bodies, so putJson returns true and adds nothing to the JSON object.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMsgOptional implements Streamable {
    /**
     * Every field starts null; a null rowId goes into the stream as 0.
     */
    public Long rowId = null;
    public String userNo = null;
    public String password = null;
    public String phoneId = null;
    public String versionCode = null;
    public String beforeKey = null;
    public String phoneType = null;
    public String phoneOsVersion = null;

    public LoginMsgOptional() {
    }

    @Override
    public Streamable newInstance() {
        return new LoginMsgOptional();
    }

    @Override
    public Streamable[] newArray(int n) {
        return new LoginMsgOptional[n];
    }

    @Override
    public void readFrom(DataStream stm) {
        // Fields are read in the same order writeTo writes them, so both sides must change
        // together.
        rowId = stm.readLong();
        userNo = stm.readString();
        password = stm.readString();
        phoneId = stm.readString();
        versionCode = stm.readString();
        beforeKey = stm.readString();
        phoneType = stm.readString();
        phoneOsVersion = stm.readString();

    }

    @Override
    public void writeTo(DataStream stm) {
        DataStream.checkFieldCount(this);
        // rowId is a Long that can be null; it is then written as 0.
        stm.writeLong(rowId == null ? 0 : rowId);
        // Unlike rowId, the strings are handed to writeString as they are, with no substitute for
        // null.
        stm.writeString(userNo);
        stm.writeString(password);
        stm.writeString(phoneId);
        stm.writeString(versionCode);
        stm.writeString(beforeKey);
        stm.writeString(phoneType);
        stm.writeString(phoneOsVersion);

    }

    @Override
    public boolean isValid() {
        boolean valid = true;

        return valid;

    }

    @Override
    public int fieldCount() {
        // Eight matches the streamed fields and the describeTable columns.
        return 8;
    }

    /**
     * Nulls are copied as nulls, so dest keeps exactly which fields src left unset.
     */
    public static void copy(LoginMsgOptional src, LoginMsgOptional dest) {
        dest.rowId = src.rowId;
        dest.userNo = src.userNo;
        dest.password = src.password;
        dest.phoneId = src.phoneId;
        dest.versionCode = src.versionCode;
        dest.beforeKey = src.beforeKey;
        dest.phoneType = src.phoneType;
        dest.phoneOsVersion = src.phoneOsVersion;

    }

    @Override
    public boolean putJson(JSONObject jso) {
        // saveJson writes nothing and throws nothing, so this returns true and leaves jso
        // unchanged.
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
     * Identical to LoginMsg.describeTable: same eight columns, lengths and table name.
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
        col1.name = "userNO";
        col1.type = "string";
        col1.length = 32;
        col1.precision = 32;
        col1.scale = 0;
        col1.indexType = 0;
        col1.nullable = false;

        ColumnInfo col2  = new ColumnInfo();
        col2.name = "pass0";
        col2.type = "string";
        col2.length = 32;
        col2.precision = 32;
        col2.scale = 0;
        col2.indexType = 0;
        col2.nullable = false;

        ColumnInfo col3  = new ColumnInfo();
        col3.name = "phoneID";
        col3.type = "string";
        col3.length = 64;
        col3.precision = 64;
        col3.scale = 0;
        col3.indexType = 0;
        col3.nullable = false;

        ColumnInfo col4  = new ColumnInfo();
        col4.name = "ver_code";
        col4.type = "string";
        col4.length = 10;
        col4.precision = 10;
        col4.scale = 0;
        col4.indexType = 0;
        col4.nullable = false;

        ColumnInfo col5  = new ColumnInfo();
        col5.name = "befor_key";
        col5.type = "string";
        col5.length = 32;
        col5.precision = 32;
        col5.scale = 0;
        col5.indexType = 0;
        col5.nullable = false;

        ColumnInfo col6  = new ColumnInfo();
        col6.name = "phone_type";
        col6.type = "string";
        col6.length = 0;
        col6.precision = 0;
        col6.scale = 0;
        col6.indexType = 0;
        col6.nullable = false;

        ColumnInfo col7  = new ColumnInfo();
        col7.name = "phone_os_version";
        col7.type = "string";
        col7.length = 0;
        col7.precision = 0;
        col7.scale = 0;
        col7.indexType = 0;
        col7.nullable = false;

        ColumnInfo cols[] = new ColumnInfo[]{
                col0, col1, col2, col3, col4, col5, col6, col7,
        };
        TableSpec tb = new TableSpec();
        tb.columns = cols;
        tb.version = 0;
        tb.tableName = "SY_LoginMsg";
        return tb;

    }

}
