/*
 * Holds the same eleven SY_WKCalendar columns as CalendarEvent, but uses boxed numbers and starts
 * every field at null, so an unset value can be told apart from 0. readFrom and writeTo use the
 * same positional stream layout as CalendarEvent, and describeTable returns the same column list,
 * so either class can read what the other wrote. putJson calls saveJson and reports a
 * JSONException as false.
 */
package app.dao;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;

public class NullableCalendarEvent implements Streamable {
  /**
   * Null means not set. The stream reads never produce null for the numeric fields, because each
   * readLong or readInt result is boxed.
   */
  public Long recordId = null;
  public Integer grade = null;
  public String title = null;
  public Date beginTime = null;
  public Date endTime = null;
  public Integer type = null;
  public String content = null;
  public Date editTime = null;
  public Integer note = null;
  public Integer isOut = null;
  public Integer editType = null;

  @Override
  public Streamable newInstance() {
    return new NullableCalendarEvent();
  }

  @Override
  public Streamable[] newArray(int dim) {
    return new NullableCalendarEvent[dim];
  }

  // Fills the fields from the stream, in column order.
  @Override
  public void readFrom(DataStream input) {
    // Each primitive read is autoboxed, so no Long or Integer field is null after readFrom. For
    // example, a grade that writeTo wrote while it was null comes back as 0, not null.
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
    // Values are unboxed (null as 0) into the same primitive stream layout that CalendarEvent writes.
    output.writeLong(recordId == null ? 0 : recordId);
    output.writeInt(grade == null ? 0 : grade);
    // Strings and dates go to the stream unchanged, null included, without the 0 substitution that
    // the numeric fields get.
    output.writeString(title);
    output.writeDate(beginTime);
    output.writeDate(endTime);
    output.writeInt(type == null ? 0 : type);
    output.writeString(content);
    output.writeDate(editTime);
    output.writeInt(note == null ? 0 : note);
    output.writeInt(isOut == null ? 0 : isOut);
    output.writeInt(editType == null ? 0 : editType);
  }

  @Override
  public boolean isValid() {
    // Every state is accepted, including one with all fields null.
    return true;
  }

  @Override
  public int fieldCount() {
    // Kept equal to CalendarEvent.fieldCount and to the number of stream reads and writes in this
    // class.
    return 11;
  }

  /**
   * Shallow copy: null fields stay null in dest, and every value is shared by reference. Of these,
   * only the Date objects can change afterwards through either instance.
   */
  public static void copy(NullableCalendarEvent src, NullableCalendarEvent dest) {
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

  @Override
  public boolean putJson(JSONObject oParam) {
    // Returns false only if saveJson throws JSONException.
    try {
      saveJson(oParam);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  @Override
  public void saveJson(JSONObject oParam) throws JSONException {
  }

  @Override
  public void loadJson(JSONObject oParam) {
  }

  public static TableSpec describeTable() {
    // Uses the same names, types, lengths, indexTypes and table name as
    // CalendarEvent.describeTable. Every column stays marked not nullable even though the Java
    // fields may be null, and writeTo turns null numbers into 0 before they reach the stream.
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
