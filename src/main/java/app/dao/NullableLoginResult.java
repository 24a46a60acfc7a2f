/*
 * Holds the same eight-field SY_LoginRet row as LoginResult, but with boxed numbers and every
 * field starting null. readFrom and writeTo make the same sequence of DataStream calls as
 * LoginResult, so the two classes share one stream layout. The only difference on writing is that
 * a null number goes out as 0. saveJson and loadJson have empty bodies, so putJson adds nothing to
 * the object.
 */
package app.dao;

import java.util.Date;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class NullableLoginResult implements Streamable {
 public Long id;

 public String ret;

 public Integer imiStatus;

 public String imiServerUrl;

 public String imiLoginKey;

 public String uebaoKey;

 public Integer apkNewVersion;

 public Date imiExpTime;

 /**
  * Every field starts null; writeTo writes a null number as 0.
  */
 public NullableLoginResult() {
  this.id = null;
  this.ret = null;
  this.imiStatus = null;
  this.imiServerUrl = null;
  this.imiLoginKey = null;
  this.uebaoKey = null;
  this.apkNewVersion = null;
  this.imiExpTime = null;
 }

 /**
  * Copies field references only: boxed numbers and strings cannot change, but the Date in
  * imiExpTime becomes shared between both objects.
  */
 public static void copy(NullableLoginResult nullableLoginResult, NullableLoginResult nullableLoginResult2) {
  nullableLoginResult2.id = nullableLoginResult.id;
  nullableLoginResult2.ret = nullableLoginResult.ret;
  nullableLoginResult2.imiStatus = nullableLoginResult.imiStatus;
  nullableLoginResult2.imiServerUrl = nullableLoginResult.imiServerUrl;
  nullableLoginResult2.imiLoginKey = nullableLoginResult.imiLoginKey;
  nullableLoginResult2.uebaoKey = nullableLoginResult.uebaoKey;
  nullableLoginResult2.apkNewVersion = nullableLoginResult.apkNewVersion;
  nullableLoginResult2.imiExpTime = nullableLoginResult.imiExpTime;
 }

 /**
  * Returns the same columns, order and table name as LoginResult.getTableSpec, with every column
  * marked not nullable even though these fields may hold null.
  */
 public static TableSpec getTableSpec() {
  ColumnInfo[] columnInfoArr = new ColumnInfo[8];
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
  columnInfo.name = "ret";
  columnInfo.type = "string";
  columnInfo.length = 32;
  columnInfo.precision = 32;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[2] = columnInfo;
  columnInfo.name = "imi_status";
  columnInfo.type = "int";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[3] = columnInfo;
  columnInfo.name = "imi_server_url";
  columnInfo.type = "string";
  columnInfo.length = 64;
  columnInfo.precision = 64;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[4] = columnInfo;
  columnInfo.name = "imi_login_key";
  columnInfo.type = "string";
  columnInfo.length = 32;
  columnInfo.precision = 32;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[5] = columnInfo;
  columnInfo.name = "uebao_key";
  columnInfo.type = "string";
  columnInfo.length = 32;
  columnInfo.precision = 32;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[6] = columnInfo;
  columnInfo.name = "apk_new_version";
  columnInfo.type = "int";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  columnInfo = new ColumnInfo();
  columnInfoArr[7] = columnInfo;
  columnInfo.name = "imi_Exp_time";
  columnInfo.type = "datetime";
  columnInfo.length = 0;
  columnInfo.precision = 0;
  columnInfo.scale = 0;
  columnInfo.indexType = 0;
  columnInfo.nullable = false;
  TableSpec tableSpec = new TableSpec();
  tableSpec.columns = columnInfoArr;
  tableSpec.version = 0;
  tableSpec.tableName = "SY_LoginRet";
  return tableSpec;
 }

 /**
  * Reads in the same order as writeTo and as LoginResult.readFrom, one value per field.
  */
 @Override
 public void readFrom(DataStream dataStream) {
  this.id = dataStream.readLong();
  this.ret = dataStream.readString();
  this.imiStatus = dataStream.readInt();
  this.imiServerUrl = dataStream.readString();
  this.imiLoginKey = dataStream.readString();
  this.uebaoKey = dataStream.readString();
  this.apkNewVersion = dataStream.readInt();
  this.imiExpTime = dataStream.readDate();
 }

 /**
  * The new row has every field null, as the constructor sets.
  */
 @Override
 public Streamable newInstance() {
  return new NullableLoginResult();
 }

 @Override
 public Streamable[] newArray(int size) {
  return new NullableLoginResult[size];
 }

 /**
  * id, imiStatus and apkNewVersion are written as 0 while null. The string and Date fields go
  * through without unboxing.
  */
 @Override
 public void writeTo(DataStream dataStream) {
  DataStream.checkFieldCount(this);
  dataStream.writeLong(this.id == null ? 0 : this.id);
  dataStream.writeString(this.ret);
  dataStream.writeInt(this.imiStatus == null ? 0 : this.imiStatus);
  dataStream.writeString(this.imiServerUrl);
  dataStream.writeString(this.imiLoginKey);
  dataStream.writeString(this.uebaoKey);
  dataStream.writeInt(this.apkNewVersion == null ? 0 : this.apkNewVersion);
  dataStream.writeDate(this.imiExpTime);
 }

 /**
  * Matches the eight values read and written above and the eight columns in getTableSpec.
  */
 @Override
 public int fieldCount() {
  return 8;
 }

 /**
  * Always true; no field is checked, so an all-null row counts as valid.
  */
 @Override
 public boolean isValid() {
  return true;
 }

 /**
  * Because saveJson has an empty body, this always returns true and leaves the object unchanged.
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
  * Empty body: nothing is added to the object and no JSONException can come from here.
  */
 @Override
 public void saveJson(JSONObject jSONObject) throws JSONException {
 }

 /**
  * Empty body: the fields keep whatever values they had before the call.
  */
 @Override
 public void loadJson(JSONObject jSONObject) {
 }
}
