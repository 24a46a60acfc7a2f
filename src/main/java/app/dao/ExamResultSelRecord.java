/*
 * Holds one full row of the InsExamResultSel table with primitive fields, so every value defaults
 * to 0 instead of null. The row moves to and from a DataStream in a fixed order shared with
 * ExamResultSelPatch. It also moves to and from a JSONObject whose keys are the column names, and
 * buildSchema describes it as a table. JSON numbers are written as strings and read back by
 * getLong or getInt, so parentId 7 travels as "pid":"7" and returns as 7.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultSelRecord implements Streamable {
  // ID
  public long recordId;
  // pid
  public long parentId;
  // exaID
  public long examId;
  // 选项id
  public int selectId;
  // 是否正确
  public int isTrue;

  public ExamResultSelRecord() {
  }

  @Override
  public Streamable newInstance() {
    return new ExamResultSelRecord();
  }

  @Override
  public Streamable[] newArray(int size) {
    return new ExamResultSelRecord[size];
  }

  @Override
  public void readFrom(DataStream stream) {
    // Reads fields in the same order writeTo writes them. Any reordering shifts every later
    // value.
    recordId = stream.readLong();
    parentId = stream.readLong();
    examId = stream.readLong();
    selectId = stream.readInt();
    isTrue = stream.readInt();
  }

  @Override
  public void writeTo(DataStream stream) {
    // Writes every field, zeros included, so the stream always carries three longs then two ints.
    DataStream.checkFieldCount(this);
    stream.writeLong(recordId);
    stream.writeLong(parentId);
    stream.writeLong(examId);
    stream.writeInt(selectId);
    stream.writeInt(isTrue);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Must equal the five values written by writeTo and the five columns in buildSchema.
    return 5;
  }

  // 复制到另一个对象
  static public void copy(ExamResultSelRecord src, ExamResultSelRecord tag) {
    tag.recordId = src.recordId;
    tag.parentId = src.parentId;
    tag.examId = src.examId;
    tag.selectId = src.selectId;
    tag.isTrue = src.isTrue;
  }
  
  // 将数据写入JSON，成功返回true
  @Override
  public boolean putJson(JSONObject obj) {
    // Returns false if saveJson throws; keys put before the failure stay in obj.
    try {
      saveJson(obj);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  @Override
  public void saveJson(JSONObject obj) throws JSONException {
    // Zero values are not written, so on read back they match a missing key, which loadJson also
    // turns into 0.
    if (this.recordId != 0) {
      obj.put("ID0", "" + this.recordId);
    }
    if (this.parentId != 0) {
      obj.put("pid", "" + this.parentId);
    }
    if (this.examId != 0) {
      obj.put("exaID", "" + this.examId);
    }
    if (this.selectId != 0) {
      obj.put("selectID", "" + this.selectId);
    }
    if (this.isTrue != 0) {
      obj.put("isTrue", "" + this.isTrue);
    }
  }

  @Override
  public void loadJson(JSONObject obj) {
    // Each key has its own try block, so a missing or non-numeric key sets only that field to 0.
    // Every field is assigned, so earlier values never survive a load; for example, an empty
    // object gives a record of all zeros.
    try {
      this.recordId = obj.getLong("ID0");
    } catch (Exception e) {
      this.recordId = 0;
    }
    try {
      this.parentId = obj.getLong("pid");
    } catch (Exception e) {
      this.parentId = 0;
    }
    try {
      this.examId = obj.getLong("exaID");
    } catch (Exception e) {
      this.examId = 0;
    }
    try {
      this.selectId = obj.getInt("selectID");
    } catch (Exception e) {
      this.selectId = 0;
    }
    try {
      this.isTrue = obj.getInt("isTrue");
    } catch (Exception e) {
      this.isTrue = 0;
    }
  }
  
  /**
   * Column names equal the JSON keys used in saveJson and loadJson, and each call builds a new
   * spec.
   */
  static public TableSpec buildSchema() {
    TableSpec ts = new TableSpec();
    ts.tableName = "InsExamResultSel";
    ts.version = 0;
    ColumnInfo[] cs = new ColumnInfo[5];
    ColumnInfo c;
    c = cs[0] = new ColumnInfo();
    c.name = "ID0";
    c.type = "long";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[1] = new ColumnInfo();
    c.name = "pid";
    c.type = "long";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[2] = new ColumnInfo();
    c.name = "exaID";
    c.type = "long";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[3] = new ColumnInfo();
    c.name = "selectID";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[4] = new ColumnInfo();
    c.name = "isTrue";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    ts.columns = cs;
    return ts;
  }
}
