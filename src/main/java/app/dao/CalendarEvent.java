/*
 * Maps one calendar row between three forms: a positional binary DataStream (readFrom and
 * writeTo), a JSONObject with string-valued keys (saveJson and loadJson, with putJson wrapping
 * saveJson), and a column description built by describeTable. The eleven public fields are the
 * shared state, and every stream method touches them in one fixed order. The JSON keys are the
 * same strings as the column names. Dates pass through DateHelper for formatting, parsing and the
 * default used when a key is absent. newInstance and newArray let code that holds only a
 * Streamable create more objects of this type.
 */
package app.dao;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.DateHelper;
import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;

/**
 * One row of table SY_WKCalendar. readFrom, writeTo and describeTable must list the eleven fields
 * in the same order, because the stream carries no field names.
 */
public class CalendarEvent implements Streamable {
  /**
   * Field i matches column i of describeTable: recordId is ID0, grade is grade0, title is title0,
   * and so on down to editType as edit_type.
   */
  public long recordId;
  public int grade;
  /**
   * title and content start as empty strings, so saveJson skips them until they are set. loadJson
   * resets them to empty, not null, when their keys are missing.
   */
  public String title = "";
  /**
   * The three Date fields start null, and whether saveJson writes one depends only on
   * DateHelper.isSet.
   */
  public Date beginTime;
  public Date endTime;
  public int type;
  public String content = "";
  public Date editTime;
  public int note;
  public int isOut;
  public int editType;

  @Override
  public Streamable newInstance() {
    return new CalendarEvent();
  }

  @Override
  public Streamable[] newArray(int dim) {
    return new CalendarEvent[dim];
  }

  // Fills the fields from the stream, in column order.
  @Override
  public void readFrom(DataStream input) {
    recordId = input.readLong();
    grade = input.readInt();
    title = input.readString();
    beginTime = input.readDate();
    endTime = input.readDate();
    type = input.readInt();
    content = input.readString();
    editTime = input.readDate();
    note = input.readInt();
    isOut = input.readInt();
    editType = input.readInt();
  }

  // Writes the fields to the stream, in column order.
  @Override
  public void writeTo(DataStream output) {
    DataStream.checkFieldCount(this);
    output.writeLong(recordId);
    output.writeInt(grade);
    output.writeString(title);
    output.writeDate(beginTime);
    output.writeDate(endTime);
    output.writeInt(type);
    output.writeString(content);
    output.writeDate(editTime);
    output.writeInt(note);
    output.writeInt(isOut);
    output.writeInt(editType);
  }

  @Override
  public boolean isValid() {
    // Every state is accepted here, including null dates and empty strings.
    return true;
  }

  @Override
  public int fieldCount() {
    // Must equal the number of reads in readFrom, the number of writes in writeTo and the size of
    // the column array in describeTable. Adding a field means changing all four together.
    return 11;
  }

  /**
   * Copies field by field. The Date fields are references, so afterwards src and dest share the
   * same Date objects, and mutating one through either object shows in both.
   */
  public static void copy(CalendarEvent src, CalendarEvent dest) {
    dest.recordId = src.recordId;
    dest.grade = src.grade;
    dest.title = src.title;
    dest.beginTime = src.beginTime;
    dest.endTime = src.endTime;
    dest.type = src.type;
    dest.content = src.content;
    dest.editTime = src.editTime;
    dest.note = src.note;
    dest.isOut = src.isOut;
    dest.editType = src.editType;
  }

  // Writes the fields into the given object; false on a JSON error.
  @Override
  public boolean putJson(JSONObject oParam) {
    // Only a JSONException becomes false, and other exceptions reach the caller. Keys put before
    // the failure stay in oParam, so a false result can leave it partly filled.
    try {
      saveJson(oParam);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  // Puts only the non-empty fields into the object, as strings.
  @Override
  public void saveJson(JSONObject oParam) throws JSONException {
    // Zero, empty and unset values are skipped. On the way back through loadJson, a true 0 for
    // grade, type, note, isOut or editType cannot be told apart from a missing key.
    if (recordId != 0) {
      // Numbers are stored as strings, so recordId 42 becomes "42". loadJson reads them back with
      // getLong and getInt, which accept numeric strings.
      oParam.put("ID0", "" + recordId);
    }
    if (grade != 0) {
      oParam.put("grade0", "" + grade);
    }
    if (title != null && title.length() > 0) {
      oParam.put("title0", "" + title);
    }
    // Dates are written in DateHelper.format's form, which DateHelper.parse in loadJson must accept
    // for the round trip to work.
    if (DateHelper.isSet(beginTime)) {
      oParam.put("begin_time", DateHelper.format(beginTime));
    }
    if (DateHelper.isSet(endTime)) {
      oParam.put("end_time", DateHelper.format(endTime));
    }
    if (type != 0) {
      oParam.put("type0", "" + type);
    }
    if (content != null && content.length() > 0) {
      oParam.put("content", "" + content);
    }
    if (DateHelper.isSet(editTime)) {
      oParam.put("edit_time", DateHelper.format(editTime));
    }
    if (note != 0) {
      oParam.put("note0", "" + note);
    }
    if (isOut != 0) {
      oParam.put("is_out", "" + isOut);
    }
    if (editType != 0) {
      oParam.put("edit_type", "" + editType);
    }
  }

  // Reads the fields from the object, falling back to defaults for missing keys.
  @Override
  public void loadJson(JSONObject oParam) {
    // Each key has its own try block, so a missing or malformed key resets only that field and the
    // rest still load. Catching Exception covers both an absent key and a value that does not
    // convert; for example "grade0":"abc" leaves grade at 0.
    try {
      recordId = oParam.getLong("ID0");
    } catch (Exception e) {
      recordId = 0;
    }
    try {
      grade = oParam.getInt("grade0");
    } catch (Exception e) {
      grade = 0;
    }
    try {
      title = oParam.getString("title0");
    } catch (Exception e) {
      title = "";
    }
    try {
      beginTime = DateHelper.parse(oParam.getString("begin_time"));
    } catch (Exception e) {
      // A missing or unparseable date becomes DateHelper.defaultDate() rather than null. After
      // loadJson, the date fields therefore hold that default instead of the null a new instance
      // starts with.
      beginTime = DateHelper.defaultDate();
    }
    try {
      endTime = DateHelper.parse(oParam.getString("end_time"));
    } catch (Exception e) {
      endTime = DateHelper.defaultDate();
    }
    try {
      type = oParam.getInt("type0");
    } catch (Exception e) {
      type = 0;
    }
    try {
      content = oParam.getString("content");
    } catch (Exception e) {
      content = "";
    }
    try {
      editTime = DateHelper.parse(oParam.getString("edit_time"));
    } catch (Exception e) {
      editTime = DateHelper.defaultDate();
    }
    try {
      note = oParam.getInt("note0");
    } catch (Exception e) {
      note = 0;
    }
    try {
      isOut = oParam.getInt("is_out");
    } catch (Exception e) {
      isOut = 0;
    }
    try {
      editType = oParam.getInt("edit_type");
    } catch (Exception e) {
      editType = 0;
    }
  }

  /**
   * Builds the columns in the same order as readFrom and writeTo. String columns carry lengths
   * (title 32, content 4000), while numeric and datetime columns use 0. begin_time is the only
   * column with indexType 1, and every column is marked not nullable. Each call builds a new
   * TableSpec.
   */
  public static TableSpec describeTable() {
    ColumnInfo[] columns = new ColumnInfo[11];
    ColumnInfo columns0 = new ColumnInfo();
    columns[0] = columns0;
    columns0.name = "ID0";
    columns0.type = "long";
    columns0.length = 0;
    columns0.precision = 0;
    columns0.scale = 0;
    columns0.indexType = 0;
    columns0.nullable = false;
    ColumnInfo columns1 = new ColumnInfo();
    columns[1] = columns1;
    columns1.name = "grade0";
    columns1.type = "int";
    columns1.length = 0;
    columns1.precision = 0;
    columns1.scale = 0;
    columns1.indexType = 0;
    columns1.nullable = false;
    ColumnInfo columns2 = new ColumnInfo();
    columns[2] = columns2;
    columns2.name = "title0";
    columns2.type = "string";
    columns2.length = 32;
    columns2.precision = 32;
    columns2.scale = 0;
    columns2.indexType = 0;
    columns2.nullable = false;
    ColumnInfo columns3 = new ColumnInfo();
    columns[3] = columns3;
    columns3.name = "begin_time";
    columns3.type = "datetime";
    columns3.length = 0;
    columns3.precision = 0;
    columns3.scale = 0;
    columns3.indexType = 1;
    columns3.nullable = false;
    ColumnInfo columns4 = new ColumnInfo();
    columns[4] = columns4;
    columns4.name = "end_time";
    columns4.type = "datetime";
    columns4.length = 0;
    columns4.precision = 0;
    columns4.scale = 0;
    columns4.indexType = 0;
    columns4.nullable = false;
    ColumnInfo columns5 = new ColumnInfo();
    columns[5] = columns5;
    columns5.name = "type0";
    columns5.type = "int";
    columns5.length = 0;
    columns5.precision = 0;
    columns5.scale = 0;
    columns5.indexType = 0;
    columns5.nullable = false;
    ColumnInfo columns6 = new ColumnInfo();
    columns[6] = columns6;
    columns6.name = "content";
    columns6.type = "string";
    columns6.length = 4000;
    columns6.precision = 4000;
    columns6.scale = 0;
    columns6.indexType = 0;
    columns6.nullable = false;
    ColumnInfo columns7 = new ColumnInfo();
    columns[7] = columns7;
    columns7.name = "edit_time";
    columns7.type = "datetime";
    columns7.length = 0;
    columns7.precision = 0;
    columns7.scale = 0;
    columns7.indexType = 0;
    columns7.nullable = false;
    ColumnInfo columns8 = new ColumnInfo();
    columns[8] = columns8;
    columns8.name = "note0";
    columns8.type = "int";
    columns8.length = 0;
    columns8.precision = 0;
    columns8.scale = 0;
    columns8.indexType = 0;
    columns8.nullable = false;
    ColumnInfo columns9 = new ColumnInfo();
    columns[9] = columns9;
    columns9.name = "is_out";
    columns9.type = "int";
    columns9.length = 0;
    columns9.precision = 0;
    columns9.scale = 0;
    columns9.indexType = 0;
    columns9.nullable = false;
    ColumnInfo columns10 = new ColumnInfo();
    columns[10] = columns10;
    columns10.name = "edit_type";
    columns10.type = "int";
    columns10.length = 0;
    columns10.precision = 0;
    columns10.scale = 0;
    columns10.indexType = 0;
    columns10.nullable = false;
    TableSpec table = new TableSpec();
    table.columns = columns;
    table.version = 0;
    table.tableName = "SY_WKCalendar";
    return table;
  }
}
