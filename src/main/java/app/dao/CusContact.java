/*
 * Holds one SY_CusContact row as nullable boxed fields and moves it through a DataStream in a
 * fixed binary order. getSchema describes the matching table, with its columns listed in that same
 * order. Code that holds only the Streamable interface uses newInstance and newArray to create
 * objects and arrays of this type, then fills each with readFrom; writeTo emits the same sequence
 * back. copyFields copies one existing object's values into another.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row type for the SY_CusContact table, streamed as eight fields in the order id, type, cusId,
 * cusName, title, msg, rsId, dateTime. That order must match in readFrom, writeTo and getSchema.
 */
public class CusContact implements Streamable {
    /**
     * Every field is boxed and starts null, so a fresh object holds no values; readFrom replaces
     * the numeric ones with non-null values, and writeTo writes null numbers as 0.
     */
    public Integer type = null;
    public Long id = null;
    public Long cusId = null;
    public String cusName = null;
    public String title = null;
    public String msg = null;
    public Long rsId = null;
    public Date dateTime = null;

    /**
     * Copies all eight fields from other into target, source first; references are shared, so both
     * objects end up holding the same Date instance, and changing it through one shows through the
     * other.
     */
    public static void copyFields(CusContact other, CusContact target) {
        target.id = other.id;
        target.type = other.type;
        target.cusId = other.cusId;
        target.cusName = other.cusName;
        target.title = other.title;
        target.msg = other.msg;
        target.rsId = other.rsId;
        target.dateTime = other.dateTime;
    }

    /**
     * Together with newArray, lets code that only holds a Streamable create an empty object and a
     * correctly typed array of this class before filling them with readFrom.
     */
    @Override // app.data.Streamable
    public Streamable newInstance() {
        return new CusContact();
    }

    @Override // app.data.Streamable
    public Streamable[] newArray(int size) {
        return new CusContact[size];
    }

    @Override // app.data.Streamable
    public void readFrom(DataStream stream) {
        // Each read consumes the next value in the stream, so the calls must keep this exact order
        // and type; Long.valueOf and autoboxing mean id, type, cusId and rsId are never null after
        // a read.
        this.id = Long.valueOf(stream.readLong());
        this.type = stream.readInt();
        this.cusId = Long.valueOf(stream.readLong());
        this.cusName = stream.readString();
        this.title = stream.readString();
        this.msg = stream.readString();
        this.rsId = Long.valueOf(stream.readLong());
        this.dateTime = stream.readDate();
    }

    @Override // app.data.Streamable
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        // A null number becomes 0 here, so after a round trip it cannot be told apart from a
        // stored 0: a null id is written as 0, and readFrom then sets id to 0L, not null.
        stream.writeLong(this.id == null ? 0 : this.id);
        stream.writeInt(this.type == null ? 0 : this.type);
        stream.writeLong(this.cusId == null ? 0 : this.cusId);
        // Strings are passed to the stream unchanged, null included; their encoding is left to
        // DataStream.
        stream.writeString(this.cusName);
        stream.writeString(this.title);
        stream.writeString(this.msg);
        stream.writeLong(this.rsId == null ? 0 : this.rsId);
        stream.writeDate(this.dateTime);
    }

    @Override // app.data.Streamable
    public boolean isValid() {
        return true;
    }

    @Override // app.data.Streamable
    public int fieldCount() {
        // Must equal the number of values written in writeTo and the number of columns in
        // getSchema, eight here, so all three change together.
        return 8;
    }

    @Override // app.data.Streamable
    public void loadJson(JSONObject root) {
    }

    @Override // app.data.Streamable
    public boolean putJson(JSONObject root) {
        // Turns a JSONException from saveJson into a false result instead of letting it propagate.
        try {
            saveJson(root);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override // app.data.Streamable
    public void saveJson(JSONObject root) throws JSONException {
    }

    public static TableSpec getSchema() {
        // Only cus_id and date_time carry indexType 1, the rest 0. Each string column sets length
        // and precision to the same value: 32 for cus_name and title0, 64 for msg.
        ColumnInfo[] cols = new ColumnInfo[8];
        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.name = "ID0";
        columnInfo.type = "long";
        columnInfo.length = 0;
        columnInfo.precision = 0;
        columnInfo.scale = 0;
        columnInfo.indexType = 0;
        columnInfo.nullable = false;
        cols[0] = columnInfo;
        ColumnInfo columnInfo2 = new ColumnInfo();
        columnInfo2.name = "type0";
        columnInfo2.type = "int";
        columnInfo2.length = 0;
        columnInfo2.precision = 0;
        columnInfo2.scale = 0;
        columnInfo2.indexType = 0;
        columnInfo2.nullable = false;
        cols[1] = columnInfo2;
        ColumnInfo columnInfo3 = new ColumnInfo();
        columnInfo3.name = "cus_id";
        columnInfo3.type = "long";
        columnInfo3.length = 0;
        columnInfo3.precision = 0;
        columnInfo3.scale = 0;
        columnInfo3.indexType = 1;
        columnInfo3.nullable = false;
        cols[2] = columnInfo3;
        ColumnInfo columnInfo4 = new ColumnInfo();
        columnInfo4.name = "cus_name";
        columnInfo4.type = "string";
        columnInfo4.length = 32;
        columnInfo4.precision = 32;
        columnInfo4.scale = 0;
        columnInfo4.indexType = 0;
        columnInfo4.nullable = false;
        cols[3] = columnInfo4;
        ColumnInfo columnInfo5 = new ColumnInfo();
        columnInfo5.name = "title0";
        columnInfo5.type = "string";
        columnInfo5.length = 32;
        columnInfo5.precision = 32;
        columnInfo5.scale = 0;
        columnInfo5.indexType = 0;
        columnInfo5.nullable = false;
        cols[4] = columnInfo5;
        ColumnInfo columnInfo6 = new ColumnInfo();
        columnInfo6.name = "msg";
        columnInfo6.type = "string";
        columnInfo6.length = 64;
        columnInfo6.precision = 64;
        columnInfo6.scale = 0;
        columnInfo6.indexType = 0;
        columnInfo6.nullable = false;
        cols[5] = columnInfo6;
        ColumnInfo columnInfo7 = new ColumnInfo();
        columnInfo7.name = "rs_id";
        columnInfo7.type = "long";
        columnInfo7.length = 0;
        columnInfo7.precision = 0;
        columnInfo7.scale = 0;
        columnInfo7.indexType = 0;
        columnInfo7.nullable = false;
        cols[6] = columnInfo7;
        ColumnInfo columnInfo8 = new ColumnInfo();
        columnInfo8.name = "date_time";
        columnInfo8.type = "datetime";
        columnInfo8.length = 0;
        columnInfo8.precision = 0;
        columnInfo8.scale = 0;
        columnInfo8.indexType = 1;
        columnInfo8.nullable = false;
        cols[7] = columnInfo8;
        TableSpec ret = new TableSpec();
        ret.columns = cols;
        ret.version = 0;
        ret.tableName = "SY_CusContact";
        return ret;
    }
}
