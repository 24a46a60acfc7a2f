/*
 * Describes the same "SY_Attachment" table and eight-column layout as Attachment, but with boxed
 * numbers and fields that start null, so a value can be held as unset in memory. readFrom, writeTo
 * and createSchema share one column order, and fieldCount returns 8. writeTo emits the same value
 * types in the same order as Attachment.writeTo, so both classes produce the same binary layout.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NullableAttachment implements Streamable{
    /**
     * Boxed so null can stand for a value that was never assigned; the stream and the schema still
     * treat the column as a plain non-nullable long.
     */
    public Long id;
    public Long pid;
    public String fileName;
    public String filePath;
    public Date createTime;
    public Integer editType;
    public Long rsId;
    public String rsTbl;

    /**
     * Unlike Attachment, every field starts null, the strings included.
     */
    public NullableAttachment() {
        this.id = null;
        this.pid = null;
        this.fileName = null;
        this.filePath = null;
        this.createTime = null;
        this.editType = null;
        this.rsId = null;
        this.rsTbl = null;
    }
    @Override
    public Streamable newInstance() {
        return new NullableAttachment();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new NullableAttachment[count];
    }

    @Override
    public void readFrom(DataStream stream) {
        // Reads in the order writeTo writes; a numeric field that was null when written comes back
        // as 0, so null and zero cannot be told apart after a stream round trip.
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
     * Writes in the order readFrom reads. The field-count check runs before any write.
     */
    @Override
    public void writeTo(DataStream stream) {
        // A numeric field still null is written as 0; writeDate takes a null date.
        DataStream.checkFieldCount(this);
        // The conditional unboxes the Long, and without the null test a null id would throw a
        // NullPointerException. Example: with id null and pid 9 the stream receives 0 and then 9.
        stream.writeLong(this.id == null ? 0 : this.id);
        stream.writeLong(this.pid == null ? 0 : this.pid);
        stream.writeString(this.fileName);
        stream.writeString(this.filePath);
        stream.writeDate(this.createTime);
        stream.writeInt(this.editType == null ? 0 : this.editType);
        stream.writeLong(this.rsId == null ? 0 : this.rsId);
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
     * Copies boxed numbers, strings and the Date by reference, so a null in the source becomes
     * null in the destination and the Date object is shared by both.
     */
    public static void copyFrom(NullableAttachment srcObject, NullableAttachment dstObject) {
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
        // Reports a JSONException from saveJson as false instead of throwing it.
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
        // Column order matches the stream order. Every column is declared non-nullable even though
        // the fields can be null, and writeTo bridges that for the numeric fields by writing 0.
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
        // Same table name as Attachment's schema, and the column definitions above match it entry
        // for entry.
        schema.tableName = "SY_Attachment";

        return schema;
    }
}
