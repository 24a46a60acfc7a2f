/*
 * Holds one full row of the InsExamResult table with primitive numbers and non-null default
 * strings, and moves it between three forms. A DataStream carries every field through readFrom and
 * writeTo. A JSONObject is filled by saveJson, which putJson wraps, and read by loadJson.
 * buildSchema describes the same row as a table. The JSON form drops zero and empty values and
 * writes numbers as strings, and loadJson restores any missing or unreadable key to its default.
 * copy moves all fields between two existing records.
 */
package app.dao;

import java.util.Date;

import app.core.DateHelper;
import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row of table InsExamResult with 13 columns. The field order here, the stream order in
 * readFrom/writeTo, and the column order in buildSchema all match one-to-one.
 */
public class ExamResultRecord implements Streamable {
  // 成绩ID
  public long recordId;
  // 考试时间
  public Date testTime;
  // 试题数
  public int examCount;
  // 对题数
  public int trueCount;
  // type0_true_count
  public int type0TrueCount;
  // gradeID
  public int gradeId;
  // isSuccess
  public int isSuccess;
  // 分数
  public int score;
  // sendID
  public String sendIdText = "";
  // rcv_from
  public String rcvFromText = "";
  // rcv_from_n
  public String rcvFromNText = "";
  // is_new
  public int isNew;
  // myID
  public String myIdText = "";

  /**
   * Leaves the numbers at 0, the four strings at "" and testTime at null. loadJson, by contrast,
   * falls back to DateHelper.defaultDate() when test_time is absent.
   */
  public ExamResultRecord() {
  }

  /**
   * Lets code that only holds a Streamable create another record without naming this class.
   */
  @Override
  public Streamable newInstance() {
    return new ExamResultRecord();
  }

  /**
   * Returns an array of the concrete type with every slot null, to be filled by the caller.
   */
  @Override
  public Streamable[] newArray(int size) {
    return new ExamResultRecord[size];
  }

  @Override
  public void readFrom(DataStream stream) {
    // Fills this object from the stream. The read order must mirror the write order in writeTo
    // exactly, or every later field shifts.
    recordId = stream.readLong();
    testTime = stream.readDate();
    examCount = stream.readInt();
    trueCount = stream.readInt();
    type0TrueCount = stream.readInt();
    gradeId = stream.readInt();
    isSuccess = stream.readInt();
    score = stream.readInt();
    sendIdText = stream.readString();
    rcvFromText = stream.readString();
    rcvFromNText = stream.readString();
    isNew = stream.readInt();
    myIdText = stream.readString();
  }

  @Override
  public void writeTo(DataStream stream) {
    DataStream.checkFieldCount(this);
    // Writes all 13 fields, including zero and empty values. The order must stay in step with
    // readFrom.
    stream.writeLong(recordId);
    // testTime is passed on as it is; on a record made by the constructor and never filled, it is
    // still null here.
    stream.writeDate(testTime);
    stream.writeInt(examCount);
    stream.writeInt(trueCount);
    stream.writeInt(type0TrueCount);
    stream.writeInt(gradeId);
    stream.writeInt(isSuccess);
    stream.writeInt(score);
    stream.writeString(sendIdText);
    stream.writeString(rcvFromText);
    stream.writeString(rcvFromNText);
    stream.writeInt(isNew);
    stream.writeString(myIdText);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Must equal the 13 values written by writeTo and the 13 columns in buildSchema. Changing one
    // means changing all of them and readFrom together.
    return 13;
  }

  // 复制到另一个对象
  static public void copy(ExamResultRecord src, ExamResultRecord tag) {
    tag.recordId = src.recordId;
    tag.testTime = src.testTime;
    tag.examCount = src.examCount;
    tag.trueCount = src.trueCount;
    tag.type0TrueCount = src.type0TrueCount;
    tag.gradeId = src.gradeId;
    tag.isSuccess = src.isSuccess;
    tag.score = src.score;
    tag.sendIdText = src.sendIdText;
    tag.rcvFromText = src.rcvFromText;
    tag.rcvFromNText = src.rcvFromNText;
    tag.isNew = src.isNew;
    tag.myIdText = src.myIdText;
  }
  
  // 将数据写入JSON，成功返回true
  @Override
  public boolean putJson(JSONObject obj) {
    // Returns false if saveJson throws. Keys put before the failing one stay in obj, so obj can be
    // left partly filled.
    try {
      saveJson(obj);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  @Override
  public void saveJson(JSONObject obj) throws JSONException {
    // Zero and empty values are left out, so a zero count and a missing key look the same when
    // read back by loadJson.
    if (this.recordId != 0) {
      // Numbers are stored as strings, e.g. recordId 42 becomes "42". loadJson's getLong/getInt
      // accept such strings.
      obj.put("ID0", "" + this.recordId);
    }
    // An invalid testTime leaves "test_time" out. loadJson then falls back to
    // DateHelper.defaultDate().
    if (DateHelper.isValidDate(this.testTime)) {
      // The text written here is read back by DateHelper.parseDate in loadJson, so the two must
      // agree on the format.
      obj.put("test_time", DateHelper.formatDate(this.testTime));
    }
    if (this.examCount != 0) {
      // The key is "exa_count", not "exam_count". It must match the column name and the key read
      // in loadJson.
      obj.put("exa_count", "" + this.examCount);
    }
    if (this.trueCount != 0) {
      obj.put("true_count", "" + this.trueCount);
    }
    if (this.type0TrueCount != 0) {
      obj.put("type0_true_count", "" + this.type0TrueCount);
    }
    if (this.gradeId != 0) {
      obj.put("gradeID", "" + this.gradeId);
    }
    if (this.isSuccess != 0) {
      obj.put("isSuccess", "" + this.isSuccess);
    }
    if (this.score != 0) {
      obj.put("score", "" + this.score);
    }
    // The null check keeps the literal text "null" out of the JSON, since "" + null gives "null".
    // The length check drops empty strings, matching the "" that loadJson restores for a missing
    // key.
    if (this.sendIdText != null && this.sendIdText.length() > 0) {
      obj.put("sendID", "" + this.sendIdText);
    }
    if (this.rcvFromText != null && this.rcvFromText.length() > 0) {
      obj.put("rcv_from", "" + this.rcvFromText);
    }
    if (this.rcvFromNText != null && this.rcvFromNText.length() > 0) {
      obj.put("rcv_from_n", "" + this.rcvFromNText);
    }
    if (this.isNew != 0) {
      obj.put("is_new", "" + this.isNew);
    }
    if (this.myIdText != null && this.myIdText.length() > 0) {
      obj.put("myID", "" + this.myIdText);
    }
  }

  @Override
  public void loadJson(JSONObject obj) {
    // Each key sits in its own try block, so a missing or unparsable key resets only that field
    // and the rest still load. For example, {"ID0":"42","score":"x"} gives recordId 42 and score
    // 0. Every field is assigned, so nothing from the record's earlier state survives a load.
    try {
      this.recordId = obj.getLong("ID0");
    } catch (Exception e) {
      this.recordId = 0;
    }
    try {
      // A missing key, or any exception from parseDate, gives DateHelper.defaultDate() rather than
      // null.
      this.testTime = DateHelper.parseDate(obj.getString("test_time"));
    } catch (Exception e) {
      this.testTime = DateHelper.defaultDate();
    }
    try {
      this.examCount = obj.getInt("exa_count");
    } catch (Exception e) {
      this.examCount = 0;
    }
    try {
      this.trueCount = obj.getInt("true_count");
    } catch (Exception e) {
      this.trueCount = 0;
    }
    try {
      this.type0TrueCount = obj.getInt("type0_true_count");
    } catch (Exception e) {
      this.type0TrueCount = 0;
    }
    try {
      this.gradeId = obj.getInt("gradeID");
    } catch (Exception e) {
      this.gradeId = 0;
    }
    try {
      this.isSuccess = obj.getInt("isSuccess");
    } catch (Exception e) {
      this.isSuccess = 0;
    }
    try {
      this.score = obj.getInt("score");
    } catch (Exception e) {
      this.score = 0;
    }
    try {
      // A missing sendID gives "", the constructor default, so an empty string survives a
      // saveJson/loadJson round trip even though saveJson omits it.
      this.sendIdText = obj.getString("sendID");
    } catch (Exception e) {
      this.sendIdText = "";
    }
    try {
      this.rcvFromText = obj.getString("rcv_from");
    } catch (Exception e) {
      this.rcvFromText = "";
    }
    try {
      this.rcvFromNText = obj.getString("rcv_from_n");
    } catch (Exception e) {
      this.rcvFromNText = "";
    }
    try {
      this.isNew = obj.getInt("is_new");
    } catch (Exception e) {
      this.isNew = 0;
    }
    try {
      this.myIdText = obj.getString("myID");
    } catch (Exception e) {
      this.myIdText = "";
    }
  }
  
  /**
   * Describes the InsExamResult table. Column names are the same strings as the JSON keys in
   * saveJson/loadJson.
   */
  static public TableSpec buildSchema() {
    // Builds new TableSpec and ColumnInfo objects on every call, so a caller may change the result
    // without affecting later calls.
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
    // sendID and myID are the only columns given length and precision 32; rcv_from and rcv_from_n
    // keep 0.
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
    // is_new sits between rcv_from_n and myID, matching its place in the field order and the
    // stream order.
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
