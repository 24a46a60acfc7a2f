/*
 * Holds one row of the InsExamResult table as nullable wrappers, so a caller can leave any of the
 * 13 fields unset. readFrom and writeTo move the fields through a DataStream in one fixed order.
 * ExamResultRecord uses that same order, and buildSchema lists its columns in it too. writeTo
 * turns each null number into 0, so a patch and a full record give streams of the same shape: a
 * long, a date, six ints, three strings, an int and a string. copy moves every field from one
 * patch to another.
 */
package app.dao;

import java.util.Date;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts as null, which marks it as not set. fieldCount and buildSchema both count 13
 * of these fields.
 */
public class ExamResultPatch implements Streamable {
  // 成绩ID
  public Long recordId = null;
  // 考试时间
  public Date testTime = null;
  // 试题数
  public Integer examCount = null;
  // 对题数
  public Integer trueCount = null;
  // type0_true_count
  public Integer type0TrueCount = null;
  // gradeID
  public Integer gradeId = null;
  // isSuccess
  public Integer isSuccess = null;
  // 分数
  public Integer score = null;
  // sendID
  public String sendId = null;
  // rcv_from
  public String rcvFrom = null;
  // rcv_from_n
  public String rcvFromN = null;
  // is_new
  public Integer isNew = null;
  // myID
  public String myId = null;

  public ExamResultPatch() {
  }

  /**
   * Lets code that only holds a Streamable create another patch without naming this class.
   */
  @Override
  public Streamable newInstance() {
    return new ExamResultPatch();
  }

  /**
   * Returns an array of the concrete type with every slot null, ready to be filled by the caller.
   */
  @Override
  public Streamable[] newArray(int size) {
    return new ExamResultPatch[size];
  }

  @Override
  public void readFrom(DataStream stream) {
    // Reads the same layout and order as ExamResultRecord.readFrom, so both classes can share one
    // stream format.
    recordId = stream.readLong();
    testTime = stream.readDate();
    examCount = stream.readInt();
    trueCount = stream.readInt();
    type0TrueCount = stream.readInt();
    gradeId = stream.readInt();
    isSuccess = stream.readInt();
    score = stream.readInt();
    sendId = stream.readString();
    rcvFrom = stream.readString();
    rcvFromN = stream.readString();
    isNew = stream.readInt();
    myId = stream.readString();
  }

  @Override
  public void writeTo(DataStream stream) {
    DataStream.checkFieldCount(this);
    // Write order must match readFrom and ExamResultRecord.writeTo.
    stream.writeLong(recordId == null ? 0 : recordId);
    stream.writeDate(testTime);
    stream.writeInt(examCount == null ? 0 : examCount);
    stream.writeInt(trueCount == null ? 0 : trueCount);
    stream.writeInt(type0TrueCount == null ? 0 : type0TrueCount);
    stream.writeInt(gradeId == null ? 0 : gradeId);
    stream.writeInt(isSuccess == null ? 0 : isSuccess);
    stream.writeInt(score == null ? 0 : score);
    stream.writeString(sendId);
    stream.writeString(rcvFrom);
    stream.writeString(rcvFromN);
    stream.writeInt(isNew == null ? 0 : isNew);
    stream.writeString(myId);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Must equal the 13 values written by writeTo and the 13 columns in buildSchema. Adding a
    // field means changing all of these together with readFrom.
    return 13;
  }

  // 复制到另一个对象
  static public void copy(ExamResultPatch src, ExamResultPatch tag) {
    tag.recordId = src.recordId;
    tag.testTime = src.testTime;
    tag.examCount = src.examCount;
    tag.trueCount = src.trueCount;
    tag.type0TrueCount = src.type0TrueCount;
    tag.gradeId = src.gradeId;
    tag.isSuccess = src.isSuccess;
    tag.score = src.score;
    tag.sendId = src.sendId;
    tag.rcvFrom = src.rcvFrom;
    tag.rcvFromN = src.rcvFromN;
    tag.isNew = src.isNew;
    tag.myId = src.myId;
  }
  
  // 将数据写入JSON，成功返回true
  @Override
  public boolean putJson(JSONObject obj) {
    // A JSONException from saveJson becomes a false return instead of propagating to the caller.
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
   * Builds a new TableSpec on each call. The table name and all 13 columns match
   * ExamResultRecord.buildSchema, so both classes describe the same table.
   */
  static public TableSpec buildSchema() {
    TableSpec ts = new TableSpec();
    ts.tableName = "InsExamResult";
    ts.version = 0;
    ColumnInfo[] cs = new ColumnInfo[13];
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
    c.name = "test_time";
    c.type = "datetime";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[2] = new ColumnInfo();
    c.name = "exa_count";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[3] = new ColumnInfo();
    c.name = "true_count";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[4] = new ColumnInfo();
    c.name = "type0_true_count";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[5] = new ColumnInfo();
    c.name = "gradeID";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[6] = new ColumnInfo();
    c.name = "isSuccess";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[7] = new ColumnInfo();
    c.name = "score";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[8] = new ColumnInfo();
    c.name = "sendID";
    c.type = "string";
    // sendID and myID are the only columns given length and precision 32; the other string columns
    // keep 0 in both.
    c.length = 32;
    c.precision = 32;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[9] = new ColumnInfo();
    c.name = "rcv_from";
    c.type = "string";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[10] = new ColumnInfo();
    c.name = "rcv_from_n";
    c.type = "string";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[11] = new ColumnInfo();
    c.name = "is_new";
    c.type = "int";
    c.length = 0;
    c.precision = 0;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    c = cs[12] = new ColumnInfo();
    c.name = "myID";
    c.type = "string";
    c.length = 32;
    c.precision = 32;
    c.scale = 0;
    c.indexType = 0;
    c.nullable = false;
    ts.columns = cs;
    return ts;
  }
}
