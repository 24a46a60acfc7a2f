/*
 * Holds one row of the SY_SySMS table as ten public fields with primitive numbers, and moves it
 * between a DataStream, a JSONObject and a TableSpec. The stream methods, the column list and
 * fieldCount all follow one order: id, bSend, type, tels, content, sendTime, createTime, tgName,
 * cusId, editType. On the JSON side, saveJson writes numbers as strings and leaves out zero
 * numbers, empty strings and dates that DateHelper.isValidDate rejects. loadJson fills each
 * missing or unreadable key with a default. NullableSmsRecord makes the same sequence of stream
 * calls with boxed fields.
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

public class SmsRecord implements Streamable {
 public long id;

 public int bSend;

 public int type;

 public String tels;

 public String content;

 public Date sendTime;

 public Date createTime;

 public String tgName;

 public long cusId;

 public int editType;

 /**
  * The three strings start empty instead of null; the two dates stay null and every number starts
  * at 0.
  */
 public SmsRecord() {
  this.tels = "";
  this.content = "";
  this.tgName = "";
 }

 /**
  * Copies all ten fields from the first argument into the second. Dates are copied by reference,
  * so sendTime and createTime become mutable objects shared by both records.
  */
 public static void copy(SmsRecord smsRecord, SmsRecord smsRecord2) {
  smsRecord2.id = smsRecord.id;
  smsRecord2.bSend = smsRecord.bSend;
  smsRecord2.type = smsRecord.type;
  smsRecord2.tels = smsRecord.tels;
  smsRecord2.content = smsRecord.content;
  smsRecord2.sendTime = smsRecord.sendTime;
  smsRecord2.createTime = smsRecord.createTime;
  smsRecord2.tgName = smsRecord.tgName;
  smsRecord2.cusId = smsRecord.cusId;
  smsRecord2.editType = smsRecord.editType;
 }

 /**
  * A new array is built on every call. String columns use equal length and precision: 32 for tels
  * and tgName, 512 for cont. indexType is 1 only on bSend and sendTime. The column names are the
  * same strings saveJson and loadJson use as keys.
  */
 public static TableSpec getTableSpec() {
  ColumnInfo[] columnInfoArr = new ColumnInfo[10];
  ColumnInfo columnInfo = new ColumnInfo();
  columnInfoArr[0] = columnInfo;
  columnInfo.name = "ID0";
  columnInfo.type = "long";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[1] = columnInfo;
  columnInfo.name = "bSend";
  columnInfo.type = "int";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 1;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[2] = columnInfo;
  columnInfo.name = "type0";
  columnInfo.type = "int";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[3] = columnInfo;
  columnInfo.name = "tels";
  columnInfo.type = "string";
  columnInfo.length = 32;
  columnInfo.precision = 32;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[4] = columnInfo;
  columnInfo.name = "cont";
  columnInfo.type = "string";
  columnInfo.length = 512;
  columnInfo.precision = 512;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[5] = columnInfo;
  columnInfo.name = "sendTime";
  columnInfo.type = "datetime";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 1;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[6] = columnInfo;
  columnInfo.name = "create_time";
  columnInfo.type = "datetime";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[7] = columnInfo;
  columnInfo.name = "tgName";
  columnInfo.type = "string";
  columnInfo.length = 32;
  columnInfo.precision = 32;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[8] = columnInfo;
  columnInfo.name = "cus_id";
  columnInfo.type = "long";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[9] = columnInfo;
  columnInfo.name = "edit_type";
  columnInfo.type = "int";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  TableSpec tableSpec = new TableSpec();
  tableSpec.columns = columnInfoArr;
  tableSpec.version = 0;
  tableSpec.tableName = "SY_SySMS";
  return tableSpec;
 }

 /**
  * Must mirror writeTo line for line: swapping the bSend and type reads would put each value in
  * the other's field.
  */
 @Override
 public void readFrom(DataStream dataStream) {
  this.id = dataStream.readLong();
  this.bSend = dataStream.readInt();
  this.type = dataStream.readInt();
  this.tels = dataStream.readString();
  this.content = dataStream.readString();
  this.sendTime = dataStream.readDate();
  this.createTime = dataStream.readDate();
  this.tgName = dataStream.readString();
  this.cusId = dataStream.readLong();
  this.editType = dataStream.readInt();
 }

 @Override
 public Streamable newInstance() {
  return new SmsRecord();
 }

 @Override
 public Streamable[] newArray(int size) {
  return new SmsRecord[size];
 }

 /**
  * Primitive numbers are written directly, so unset numbers go out as 0; the strings and dates go
  * to writeString and writeDate as they are.
  */
 @Override
 public void writeTo(DataStream dataStream) {
  DataStream.checkFieldCount(this);
  dataStream.writeLong(this.id);
  dataStream.writeInt(this.bSend);
  dataStream.writeInt(this.type);
  dataStream.writeString(this.tels);
  dataStream.writeString(this.content);
  dataStream.writeDate(this.sendTime);
  dataStream.writeDate(this.createTime);
  dataStream.writeString(this.tgName);
  dataStream.writeLong(this.cusId);
  dataStream.writeInt(this.editType);
 }

 /**
  * Equals the ten values writeTo writes and the ten columns in getTableSpec.
  */
 @Override
 public int fieldCount() {
  return 10;
 }

 @Override
 public boolean isValid() {
  return true;
 }

 /**
  * Reports a JSONException from saveJson as false; keys already put before the failure remain in
  * the object.
  */
 @Override
 public boolean putJson(JSONObject jSONObject) {
  try {
   saveJson(jSONObject);
   return true;
  } catch (JSONException e) {
   return false;
  }
 }

 /**
  * Example: id 7, bSend 0, tels "" and cusId 300 give "ID0": "7" and "cus_id": "300", plus any
  * date that passes isValidDate; zeros and empty strings add no key.
  */
 @Override
 public void saveJson(JSONObject jSONObject) throws JSONException {
  if (this.id != 0) {
   jSONObject.put("ID0", "" + this.id);
  }
  if (this.bSend != 0) {
   jSONObject.put("bSend", "" + this.bSend);
  }
  if (this.type != 0) {
   jSONObject.put("type0", "" + this.type);
  }
  if (this.tels != null && this.tels.length() > 0) {
   jSONObject.put("tels", "" + this.tels);
  }
  if (this.content != null && this.content.length() > 0) {
   jSONObject.put("cont", "" + this.content);
  }
  if (DateHelper.isValidDate(this.sendTime)) {
   jSONObject.put("sendTime", DateHelper.format(this.sendTime));
  }
  if (DateHelper.isValidDate(this.createTime)) {
   jSONObject.put("create_time", DateHelper.format(this.createTime));
  }
  if (this.tgName != null && this.tgName.length() > 0) {
   jSONObject.put("tgName", "" + this.tgName);
  }
  if (this.cusId != 0) {
   jSONObject.put("cus_id", "" + this.cusId);
  }
  if (this.editType != 0) {
   jSONObject.put("edit_type", "" + this.editType);
  }
 }

 /**
  * Each field is read in its own try block, so a missing key or a value of the wrong kind resets
  * only that field: numbers to 0, strings to empty, dates to DateHelper.defaultDate(). Number
  * strings written by saveJson, such as "300", are parsed back by getLong and getInt.
  */
 @Override
 public void loadJson(JSONObject jSONObject) {
  try {
   this.id = jSONObject.getLong("ID0");
  } catch (Exception e) {
   this.id = 0;
  }
  try {
   this.bSend = jSONObject.getInt("bSend");
  } catch (Exception e) {
   this.bSend = 0;
  }
  try {
   this.type = jSONObject.getInt("type0");
  } catch (Exception e) {
   this.type = 0;
  }
  try {
   this.tels = jSONObject.getString("tels");
  } catch (Exception e) {
   this.tels = "";
  }
  try {
   this.content = jSONObject.getString("cont");
  } catch (Exception e) {
   this.content = "";
  }
  // A missing key, an unparsable value or any exception from DateHelper.parse falls back to the
  // default date.
  try {
   this.sendTime = DateHelper.parse(jSONObject.getString("sendTime"));
  } catch (Exception e) {
   this.sendTime = DateHelper.defaultDate();
  }
  try {
   this.createTime = DateHelper.parse(jSONObject.getString("create_time"));
  } catch (Exception e) {
   this.createTime = DateHelper.defaultDate();
  }
  try {
   this.tgName = jSONObject.getString("tgName");
  } catch (Exception e) {
   this.tgName = "";
  }
  try {
   this.cusId = jSONObject.getLong("cus_id");
  } catch (Exception e) {
   this.cusId = 0;
  }
  try {
   this.editType = jSONObject.getInt("edit_type");
  } catch (Exception e) {
   this.editType = 0;
  }
 }
}
