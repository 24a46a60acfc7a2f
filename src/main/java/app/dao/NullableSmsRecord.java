/*
 * Holds one row of the SY_SySMS table as ten boxed or reference fields that all start null,
 * mirroring SmsRecord field for field. readFrom and writeTo use the same order as SmsRecord, which
 * is also the column order from getTableSpec: id, bSend, type, tels, content, sendTime,
 * createTime, tgName, cusId, editType. writeTo turns each null number into 0, so a null and a zero
 * look the same once written. saveJson and loadJson have empty bodies, so this class takes no part
 * in the JSON path.
 */
package app.dao;

import java.util.Date;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NullableSmsRecord implements Streamable {
 public Long id;

 public Integer bSend;

 public Integer type;

 public String tels;

 public String content;

 public Date sendTime;

 public Date createTime;

 public String tgName;

 public Long cusId;

 public Integer editType;

 /**
  * All fields start null. writeTo writes a number field that is not set as 0.
  */
 public NullableSmsRecord() {
  this.id = null;
  this.bSend = null;
  this.type = null;
  this.tels = null;
  this.content = null;
  this.sendTime = null;
  this.createTime = null;
  this.tgName = null;
  this.cusId = null;
  this.editType = null;
 }

 /**
  * Assigns each field across by reference, so both Date fields end up shared between the two
  * objects.
  */
 public static void copy(NullableSmsRecord nullableSmsRecord, NullableSmsRecord nullableSmsRecord2) {
  nullableSmsRecord2.id = nullableSmsRecord.id;
  nullableSmsRecord2.bSend = nullableSmsRecord.bSend;
  nullableSmsRecord2.type = nullableSmsRecord.type;
  nullableSmsRecord2.tels = nullableSmsRecord.tels;
  nullableSmsRecord2.content = nullableSmsRecord.content;
  nullableSmsRecord2.sendTime = nullableSmsRecord.sendTime;
  nullableSmsRecord2.createTime = nullableSmsRecord.createTime;
  nullableSmsRecord2.tgName = nullableSmsRecord.tgName;
  nullableSmsRecord2.cusId = nullableSmsRecord.cusId;
  nullableSmsRecord2.editType = nullableSmsRecord.editType;
 }

 /**
  * Returns the same ten columns, order and table name as SmsRecord.getTableSpec. Only bSend and
  * sendTime carry indexType 1; the rest carry 0. Column names differ from field names in places:
  * ID0 for id, type0 for type, cont for content.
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
  * Reads the ten values in the exact order writeTo writes them, so a change on one side must be
  * made on the other.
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

 /**
  * New rows start with all ten fields null.
  */
 @Override
 public Streamable newInstance() {
  return new NullableSmsRecord();
 }

 @Override
 public Streamable[] newArray(int size) {
  return new NullableSmsRecord[size];
 }

 /**
  * Example: a fresh object with only tels set writes 0 for id, bSend, type, cusId and editType,
  * writes the tels string, and passes the null content, tgName and both null dates to the stream
  * as they are.
  */
 @Override
 public void writeTo(DataStream dataStream) {
  DataStream.checkFieldCount(this);
  dataStream.writeLong(this.id == null ? 0 : this.id);
  dataStream.writeInt(this.bSend == null ? 0 : this.bSend);
  dataStream.writeInt(this.type == null ? 0 : this.type);
  dataStream.writeString(this.tels);
  dataStream.writeString(this.content);
  dataStream.writeDate(this.sendTime);
  dataStream.writeDate(this.createTime);
  dataStream.writeString(this.tgName);
  dataStream.writeLong(this.cusId == null ? 0 : this.cusId);
  dataStream.writeInt(this.editType == null ? 0 : this.editType);
 }

 /**
  * Ten, matching the values moved by readFrom and writeTo and the columns in getTableSpec.
  */
 @Override
 public int fieldCount() {
  return 10;
 }

 /**
  * Always true; no field, null or not, is checked.
  */
 @Override
 public boolean isValid() {
  return true;
 }

 /**
  * Always returns true, since saveJson below has an empty body and throws nothing.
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

 @Override
 public void saveJson(JSONObject jSONObject) throws JSONException {
 }

 /**
  * Empty body: the fields keep their current values.
  */
 @Override
 public void loadJson(JSONObject jSONObject) {
 }
}
