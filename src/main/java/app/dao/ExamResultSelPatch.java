/*
 * Holds one row of the InsExamResultSel table as five nullable wrappers, where null marks a field
 * as unset. readFrom and writeTo move the fields through a DataStream in the order recordId,
 * parentId, examId, selectId, isTrue. ExamResultSelRecord uses the same order, and buildSchema
 * lists its columns in it. copy transfers all five fields from one patch to another.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultSelPatch implements Streamable {
  // ID
  public Long recordId = null;
  // pid
  public Long parentId = null;
  // exaID
  public Long examId = null;
  // 选项id
  public Integer selectId = null;
  // 是否正确
  public Integer isTrue = null;

  public ExamResultSelPatch() {
  }

  @Override
  public Streamable newInstance() {
    return new ExamResultSelPatch();
  }

  @Override
  public Streamable[] newArray(int size) {
    return new ExamResultSelPatch[size];
  }

  @Override
  public void readFrom(DataStream stream) {
    recordId = stream.readLong();
    parentId = stream.readLong();
    examId = stream.readLong();
    selectId = stream.readInt();
    isTrue = stream.readInt();
  }

  @Override
  public void writeTo(DataStream stream) {
    // Write order must match readFrom.
    DataStream.checkFieldCount(this);
    // Null becomes 0 on write, so parentId null is stored like parentId 0. The stream therefore
    // keeps a fixed layout of three longs followed by two ints.
    stream.writeLong(recordId == null ? 0 : recordId);
    stream.writeLong(parentId == null ? 0 : parentId);
    stream.writeLong(examId == null ? 0 : examId);
    stream.writeInt(selectId == null ? 0 : selectId);
    stream.writeInt(isTrue == null ? 0 : isTrue);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Matches the five values in writeTo and the five columns in buildSchema.
    return 5;
  }

  // 复制到另一个对象
  static public void copy(ExamResultSelPatch src, ExamResultSelPatch tag) {
    // Assigns the wrapper references as they are, so a null in src makes the same field null in
    // tag.
    tag.recordId = src.recordId;
    tag.parentId = src.parentId;
    tag.examId = src.examId;
    tag.selectId = src.selectId;
    tag.isTrue = src.isTrue;
  }
  
  // 将数据写入JSON，成功返回true
  @Override
  public boolean putJson(JSONObject obj) {
    // A JSONException from saveJson becomes a false return instead of propagating.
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
   * Builds a new spec on each call, with the same table name and columns as
   * ExamResultSelRecord.buildSchema.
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
