/*
 * A login record that moves three ways: binary through readFrom and writeTo in one fixed field
 * order, JSON through saveJson and loadJson under the column-style keys, and as a TableSpec for
 * SY_LoginMsg from describeTable. fieldCount reports the eight fields, and writeTo passes the
 * object to DataStream.checkFieldCount before writing any of them. The string fields start as ""
 * instead of null.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

// 登录 实体类
public class LoginMsg implements Streamable {
    public long	    rowId;
    /**
     * Empty-string defaults mean a new object writes "" to the stream and leaves these keys out of
     * the JSON.
     */
    public String   userNo = "";
    public String   password = "";
    public String   phoneId = "";
    public String   versionCode = "";
    public String   beforeKey = "";
    public String   phoneType = "";
    public String   phoneOsVersion = "";

    public LoginMsg() {
    }

    @Override
    public Streamable newInstance() {
        return new LoginMsg();
    }

    @Override
    public Streamable[] newArray(int n) {
        return new LoginMsg[n];
    }

    @Override
    public void readFrom(DataStream stm) {
        // Read order must match writeTo: rowId, userNo, password, phoneId, versionCode,
        // beforeKey, phoneType, phoneOsVersion.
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
        // checkFieldCount is given this object before the first field is written.
        DataStream.checkFieldCount(this);
        stm.writeLong(rowId);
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
        // No field is checked; every instance reports itself valid.
        boolean valid = true;

        return valid;
    }

    @Override
    public int fieldCount() {
        // Eight matches the fields streamed in readFrom and writeTo and the columns in
        // describeTable.
        return 8;
    }

    /**
     * A field-by-field assignment; dest ends up holding the same string references as src.
     */
    public static void copy(LoginMsg src, LoginMsg dest) {
        dest.rowId = src.rowId;
        dest.userNo = src.userNo;
        dest.password = src.password;
        dest.phoneId = src.phoneId;
        dest.versionCode = src.versionCode;
        dest.beforeKey = src.beforeKey;
        dest.phoneType = src.phoneType;
        dest.phoneOsVersion = src.phoneOsVersion;
    }

    /**
     * Fills jso from the object through saveJson and returns false only on a JSONException.
     */
    @Override
    public boolean putJson(JSONObject jso) {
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
        // A zero id and null or empty strings are left out. loadJson then restores 0 or "", so
        // those values survive a round trip unchanged.
        if (rowId != 0) {
            // The id goes out as a string, and loadJson's getLong reads it back as a number.
            jso.put("ID0", "" + rowId);
        }
        if (userNo != null && userNo.length() > 0) {
            // The JSON keys are the column names from describeTable, not the Java field names.
            jso.put("userNO", "" + userNo);
        }
        if (password != null && password.length() > 0) {
            jso.put("pass0", "" + password);
        }
        if (phoneId != null && phoneId.length() > 0) {
            jso.put("phoneID", "" + phoneId);
        }
        if (versionCode != null && versionCode.length() > 0) {
            jso.put("ver_code", "" + versionCode);
        }
        if (beforeKey != null && beforeKey.length() > 0) {
            jso.put("befor_key", "" + beforeKey);
        }
        if (phoneType != null && phoneType.length() > 0) {
            jso.put("phone_type", "" + phoneType);
        }
        if (phoneOsVersion != null && phoneOsVersion.length() > 0) {
            jso.put("phone_os_version", "" + phoneOsVersion);
        }
    }

    @Override
    public void loadJson(JSONObject jso) {
        try {
            // Each key is read in its own try block, so a missing or unconvertible key resets only
            // that field, to 0 or "", and the others still load.
            rowId = jso.getLong("ID0");
        } catch (Exception e) {
            rowId = 0;
        }
        try {
            userNo = jso.getString("userNO");
        } catch (Exception e) {
            userNo = "";
        }
        try {
            password = jso.getString("pass0");
        } catch (Exception e) {
            password = "";
        }
        try {
            phoneId = jso.getString("phoneID");
        } catch (Exception e) {
            phoneId = "";
        }
        try {
            versionCode = jso.getString("ver_code");
        } catch (Exception e) {
            versionCode = "";
        }
        try {
            beforeKey = jso.getString("befor_key");
        } catch (Exception e) {
            beforeKey = "";
        }
        try {
            phoneType = jso.getString("phone_type");
        } catch (Exception e) {
            phoneType = "";
        }
        try {
            phoneOsVersion = jso.getString("phone_os_version");
        } catch (Exception e) {
            phoneOsVersion = "";
        }
    }

    public static TableSpec describeTable() {
        // Each ColumnInfo holds a name, type, length, precision, scale, index type and nullable
        // flag. The string lengths are 32, 64 and 10, and the last two columns carry length 0.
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

        // Columns are listed in the same order the fields are streamed.
        ColumnInfo cols[] = new ColumnInfo[]{
                col0, col1, col2, col3, col4, col5, col6, col7,
        };
        TableSpec tb = new TableSpec();
        tb.columns = cols;
        tb.version = 0;
        // LoginMsgOptional reports this same table name and column set.
        tb.tableName = "SY_LoginMsg";
        return tb;
    }

}
