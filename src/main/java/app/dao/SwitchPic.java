/*
 * Maps a picture record, an id, a picId and two paths, to a DataStream row and to the
 * "SY_SwitchPic" table description. Fields are boxed and start null, and writeTo turns a null
 * number into 0. readFrom, writeTo and createSchema keep one column order, with fieldCount at 4.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchPic implements Streamable{
    /**
     * Stored as column "ID0"; it may be null in memory but is always streamed as a number.
     */
    public Long id;
    public Long picId;
    public String picPath;
    public String picSdPath;

    /**
     * All four fields start null; the paths stay null until assigned or read.
     */
    public SwitchPic() {
        this.id = null;
        this.picId = null;
        this.picPath = null;
        this.picSdPath = null;
    }
    @Override
    public Streamable newInstance() {
        return new SwitchPic();
    }

    @Override
    public Streamable[] newArray(int count) {
        return new SwitchPic[count];
    }

    /**
     * Fills this object by reading from the stream. Fields are read in schema column order (id,
     * picId, picPath, picSdPath), and this order must match writeTo.
     */
    @Override
    public void readFrom(DataStream stream) {
        this.id = stream.readLong();
        this.picId = stream.readLong();
        this.picPath = stream.readString();
        this.picSdPath = stream.readString();
    }

    /**
     * Writes the four fields to the stream in the same order readFrom reads them. The field-count
     * check runs before anything is written.
     */
    @Override
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        // The null test has to come before the Long is unboxed, or a null id or picId would throw
        // a NullPointerException. For id null and picId 3 the stream receives 0 and then 3, and
        // readFrom later gives back 0 rather than null.
        stream.writeLong(this.id == null ? 0 : this.id);
        stream.writeLong(this.picId == null ? 0 : this.picId);
        stream.writeString(this.picPath);
        stream.writeString(this.picSdPath);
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
     * Copies references, so a null in the source stays null in the destination.
     */
    public static void copyFrom(SwitchPic srcObject, SwitchPic dstObject) {
        dstObject.id = srcObject.id;
        dstObject.picId = srcObject.picId;
        dstObject.picPath = srcObject.picPath;
        dstObject.picSdPath = srcObject.picSdPath;
    }

    @Override
    public boolean putJson(JSONObject obj) {
        // A JSONException from saveJson is reported as false.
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
    /**
     * Describes the table layout. Column order matches the stream order used by readFrom and
     * writeTo.
     */
    public static TableSpec createSchema() {
        // The array size must equal fieldCount() so the schema and the stream agree on the number
        // of columns.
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
        cols[1].name      = "pic_id";
        cols[1].type      = "long";
        cols[1].length    = 0;
        cols[1].precision = 0;
        cols[1].scale     = 0;
        cols[1].indexType = 0;
        cols[1].nullable  = false;

        cols[2]           = new ColumnInfo();
        // Both path columns are declared with length and precision 128 and are non-nullable, like
        // every column here.
        cols[2].name      = "pic_path";
        cols[2].type      = "string";
        cols[2].length    = 128;
        cols[2].precision = 128;
        cols[2].scale     = 0;
        cols[2].indexType = 0;
        cols[2].nullable  = false;

        cols[3]           = new ColumnInfo();
        cols[3].name      = "pic_sd_path";
        cols[3].type      = "string";
        cols[3].length    = 128;
        cols[3].precision = 128;
        cols[3].scale     = 0;
        cols[3].indexType = 0;
        cols[3].nullable  = false;

        TableSpec schema = new TableSpec();
        schema.columns   = cols;
        schema.version   = 0;
        schema.tableName = "SY_SwitchPic";

        return schema;
    }
}
