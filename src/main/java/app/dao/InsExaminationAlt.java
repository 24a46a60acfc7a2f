/*
 * Mirrors InsExamination with nullable boxed fields: the same stream layout of long, string, int,
 * int, string, int, the same column list and the same table name in getSchema. Nullness exists
 * only in memory, because writeTo turns null numbers into 0 and readFrom always yields non-null
 * numbers. copyFields copies the six fields from one object into another, and newInstance and
 * newArray let generic stream code create instances and arrays of this class.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class InsExaminationAlt implements Streamable {
    /**
     * All fields start null, unlike the 0 and empty-string defaults in InsExamination.
     */
    public Long id = null;
    public String content = null;
    public Integer grade = null;
    public Integer resultInd = null;
    public String desc = null;
    public Integer type = null;

    /**
     * Source comes first and target second; values are copied by reference.
     */
    public static void copyFields(InsExaminationAlt other, InsExaminationAlt target) {
        target.id = other.id;
        target.content = other.content;
        target.grade = other.grade;
        target.resultInd = other.resultInd;
        target.desc = other.desc;
        target.type = other.type;
    }

    @Override // app.data.Streamable
    public Streamable newInstance() {
        return new InsExaminationAlt();
    }

    @Override // app.data.Streamable
    public Streamable[] newArray(int size) {
        return new InsExaminationAlt[size];
    }

    @Override // app.data.Streamable
    public void readFrom(DataStream stream) {
        // The read order must match writeTo here and in InsExamination, because values are matched
        // by position in the stream, not by name.
        this.id = Long.valueOf(stream.readLong());
        this.content = stream.readString();
        this.grade = Integer.valueOf(stream.readInt());
        this.resultInd = Integer.valueOf(stream.readInt());
        this.desc = stream.readString();
        this.type = Integer.valueOf(stream.readInt());
    }

    @Override // app.data.Streamable
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        // Null numbers are written as 0, so a null grade that is written and read back becomes
        // Integer 0; strings go to writeString unchanged, null included.
        stream.writeLong(this.id == null ? 0 : this.id);
        stream.writeString(this.content);
        stream.writeInt(this.grade == null ? 0 : this.grade);
        stream.writeInt(this.resultInd == null ? 0 : this.resultInd);
        stream.writeString(this.desc);
        stream.writeInt(this.type == null ? 0 : this.type);
    }

    @Override // app.data.Streamable
    public boolean isValid() {
        return true;
    }

    @Override // app.data.Streamable
    public int fieldCount() {
        // Must stay equal to the six values in writeTo and the six columns in getSchema.
        return 6;
    }

    @Override // app.data.Streamable
    public void loadJson(JSONObject root) {
    }

    @Override // app.data.Streamable
    public boolean putJson(JSONObject root) {
        // Returns false only when saveJson throws a JSONException.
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
        // Column names, types, lengths and the table name are identical to
        // InsExamination.getSchema, so the two lists describe the same table only while they are
        // changed together.
        ColumnInfo[] cols = new ColumnInfo[6];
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
        columnInfo2.name = "content0";
        columnInfo2.type = "string";
        columnInfo2.length = 512;
        columnInfo2.precision = 512;
        columnInfo2.scale = 0;
        columnInfo2.indexType = 0;
        columnInfo2.nullable = false;
        cols[1] = columnInfo2;
        ColumnInfo columnInfo3 = new ColumnInfo();
        columnInfo3.name = "grade0";
        columnInfo3.type = "int";
        columnInfo3.length = 0;
        columnInfo3.precision = 0;
        columnInfo3.scale = 0;
        columnInfo3.indexType = 0;
        columnInfo3.nullable = false;
        cols[2] = columnInfo3;
        ColumnInfo columnInfo4 = new ColumnInfo();
        columnInfo4.name = "resultInd";
        columnInfo4.type = "int";
        columnInfo4.length = 0;
        columnInfo4.precision = 0;
        columnInfo4.scale = 0;
        columnInfo4.indexType = 0;
        columnInfo4.nullable = false;
        cols[3] = columnInfo4;
        ColumnInfo columnInfo5 = new ColumnInfo();
        columnInfo5.name = "desc0";
        columnInfo5.type = "string";
        columnInfo5.length = 512;
        columnInfo5.precision = 512;
        columnInfo5.scale = 0;
        columnInfo5.indexType = 0;
        columnInfo5.nullable = false;
        cols[4] = columnInfo5;
        ColumnInfo columnInfo6 = new ColumnInfo();
        columnInfo6.name = "type0";
        columnInfo6.type = "int";
        columnInfo6.length = 0;
        columnInfo6.precision = 0;
        columnInfo6.scale = 0;
        columnInfo6.indexType = 0;
        columnInfo6.nullable = false;
        cols[5] = columnInfo6;
        TableSpec ret = new TableSpec();
        ret.columns = cols;
        ret.version = 0;
        ret.tableName = "InsExamination";
        return ret;
    }
}
