/*
 * Holds one InsExamination row in primitive fields and strings that default to empty, and carries
 * it three ways. It moves through a DataStream in the fixed order id, content, grade, resultInd,
 * desc, type; through a JSON object keyed by the column names; and as a table description from
 * getSchema. readFrom and writeTo must mirror each other value for value, and saveJson and
 * loadJson share the same keys, so what one writes its partner reads back. copyFields copies all
 * six fields from one object into another.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class InsExamination implements Streamable {
    /**
     * id has no initializer, so it starts at 0 like the int fields; content and desc start as
     * empty strings rather than null.
     */
    public long id;
    public String content = "";
    public int grade = 0;
    public int resultInd = 0;
    public String desc = "";
    public int type = 0;

    /**
     * Copies from other into target, source first; strings are shared references, which String's
     * immutability makes equivalent to a copy.
     */
    public static void copyFields(InsExamination other, InsExamination target) {
        target.id = other.id;
        target.content = other.content;
        target.grade = other.grade;
        target.resultInd = other.resultInd;
        target.desc = other.desc;
        target.type = other.type;
    }

    @Override // app.data.Streamable
    public Streamable newInstance() {
        return new InsExamination();
    }

    @Override // app.data.Streamable
    public Streamable[] newArray(int size) {
        return new InsExamination[size];
    }

    @Override // app.data.Streamable
    public void readFrom(DataStream stream) {
        // Reads must follow the writeTo order exactly: long, string, int, int, string, int.
        this.id = stream.readLong();
        this.content = stream.readString();
        this.grade = stream.readInt();
        this.resultInd = stream.readInt();
        this.desc = stream.readString();
        this.type = stream.readInt();
    }

    @Override // app.data.Streamable
    public void writeTo(DataStream stream) {
        DataStream.checkFieldCount(this);
        stream.writeLong(this.id);
        stream.writeString(this.content);
        stream.writeInt(this.grade);
        stream.writeInt(this.resultInd);
        stream.writeString(this.desc);
        stream.writeInt(this.type);
    }

    @Override // app.data.Streamable
    public boolean isValid() {
        return true;
    }

    @Override // app.data.Streamable
    public int fieldCount() {
        // Matches the six values written by writeTo and the six columns of getSchema.
        return 6;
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
        // Only non-zero numbers and non-null, non-empty strings are written, each turned into a
        // string by concatenation with an empty string. For example, id 42 and grade 3 with the
        // rest at their defaults give only ID0 = "42" and grade0 = "3".
        if (this.id != 0) {
            root.put("ID0", "" + this.id);
        }
        if (this.content != null && this.content.length() > 0) {
            root.put("content0", "" + this.content);
        }
        if (this.grade != 0) {
            root.put("grade0", "" + this.grade);
        }
        if (this.resultInd != 0) {
            root.put("resultInd", "" + this.resultInd);
        }
        if (this.desc != null && this.desc.length() > 0) {
            root.put("desc0", "" + this.desc);
        }
        if (this.type != 0) {
            root.put("type0", "" + this.type);
        }
    }

    @Override // app.data.Streamable
    public void loadJson(JSONObject root) {
        // Each key is read in its own try block, so a missing or unconvertible key falls back to 0
        // or an empty string without affecting the others. org.json's getLong and getInt convert
        // numeric strings, so ID0 = "42" from saveJson reads back as id 42, while an absent
        // content0 gives content "". A null content that is saved and then loaded therefore comes
        // back as "".
        try {
            this.id = root.getLong("ID0");
        } catch (Exception e) {
            this.id = 0L;
        }
        try {
            this.content = root.getString("content0");
        } catch (Exception e2) {
            this.content = "";
        }
        try {
            this.grade = root.getInt("grade0");
        } catch (Exception e3) {
            this.grade = 0;
        }
        try {
            this.resultInd = root.getInt("resultInd");
        } catch (Exception e4) {
            this.resultInd = 0;
        }
        try {
            this.desc = root.getString("desc0");
        } catch (Exception e5) {
            this.desc = "";
        }
        try {
            this.type = root.getInt("type0");
        } catch (Exception e6) {
            this.type = 0;
        }
    }

    /**
     * Column names match the JSON keys used in saveJson and loadJson. The content0 and desc0
     * columns are 512 long.
     */
    public static TableSpec getSchema() {
        // All six columns use indexType 0 and nullable false.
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
