package app.dao;

import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONObject;

/**
 * Boxed variant of ExaminationRet for partial updates; null fields are left unchanged.
 */
public class ExaminationRetUpdate implements Streamable {
    public Long id = null;
    public Long pid = null;
    public String content = null;
    public Integer index = null;

    @Override // app.data.Streamable
    public Streamable newInstance() {
        return new ExaminationRetUpdate();
    }

    @Override // app.data.Streamable
    public Streamable[] newArray(int size) {
        return new ExaminationRetUpdate[size];
    }

    @Override // app.data.Streamable
    public void readFrom(DataStream stream) {
        this.id = Long.valueOf(stream.readLong());
        this.pid = Long.valueOf(stream.readLong());
        this.content = stream.readString();
        this.index = Integer.valueOf(stream.readInt());
    }

    @Override // app.data.Streamable
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        // Null numbers are written as 0, so after a round trip null and 0 cannot be told apart.
        stream.writeLong(this.id == null ? 0 : this.id);
        stream.writeLong(this.pid == null ? 0 : this.pid);
        stream.writeString(this.content);
        stream.writeInt(this.index == null ? 0 : this.index);
    }

    @Override // app.data.Streamable
    public boolean isValid() {
        return true;
    }

    @Override // app.data.Streamable
    public int fieldCount() {
        return 4;
    }

    /**
     * The three JSON methods do nothing; putJson reports success without writing.
     */
    @Override // app.data.Streamable
    public void loadJson(JSONObject root) {
    }

    @Override // app.data.Streamable
    public boolean putJson(JSONObject root) {
        return true;
    }

    @Override // app.data.Streamable
    public void saveJson(JSONObject root) {
    }

    /**
     * Shares ExaminationRet's schema, so the fields here must keep its column order.
     */
    public static TableSpec getSchema() {
        return ExaminationRet.getSchema();
    }
}
