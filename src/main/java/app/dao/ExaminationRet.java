package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Primitive-field version of the InsExaminationRet row: one answer option (content, position
 * Index0) of the question pid.
 */
public class ExaminationRet implements Streamable {
    public long id;
    public long pid;
    public String content = "";
    public int index = 0;

    @Override // app.data.Streamable
    public Streamable newInstance() {
        return new ExaminationRet();
    }

    @Override // app.data.Streamable
    public Streamable[] newArray(int size) {
        return new ExaminationRet[size];
    }

    @Override // app.data.Streamable
    public void readFrom(DataStream stream) {
        this.id = stream.readLong();
        this.pid = stream.readLong();
        this.content = stream.readString();
        this.index = stream.readInt();
    }

    @Override // app.data.Streamable
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        stream.writeLong(this.id);
        stream.writeLong(this.pid);
        stream.writeString(this.content);
        stream.writeInt(this.index);
    }

    @Override // app.data.Streamable
    public boolean isValid() {
        return true;
    }

    @Override // app.data.Streamable
    public int fieldCount() {
        return 4;
    }

    @Override // app.data.Streamable
    public boolean putJson(JSONObject root) {
        try {
            saveJson(root);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override // app.data.Streamable
    public void saveJson(JSONObject root) throws JSONException {
        root.put("ID0", "" + this.id);
        root.put("pid", "" + this.pid);
        root.put("content0", "" + this.content);
        root.put("Index0", "" + this.index);
    }

    @Override // app.data.Streamable
    public void loadJson(JSONObject root) {
        this.id = root.optLong("ID0", 0L);
        this.pid = root.optLong("pid", 0L);
        this.content = root.optString("content0", "");
        this.index = root.optInt("Index0", 0);
    }

    /**
     * Columns ID0, pid, content0 (512 long) and Index0 of table InsExaminationRet.
     */
    public static TableSpec getSchema() {
        TableSpec ret = new TableSpec();
        ret.columns = new ColumnInfo[] {column("ID0", "long", 0), column("pid", "long", 0),
                column("content0", "string", 512), column("Index0", "int", 0)};
        ret.version = 0;
        ret.tableName = "InsExaminationRet";
        return ret;
    }

    /**
     * Precision is set equal to the length, and every column is not nullable.
     */
    private static ColumnInfo column(String name, String type, int length) {
        ColumnInfo col = new ColumnInfo();
        col.name = name;
        col.type = type;
        col.length = length;
        col.precision = length;
        col.nullable = false;
        return col;
    }
}
