/*
 * Holds one row of the SY_LoginRet table as eight public fields and moves it between a DataStream,
 * a JSONObject and a TableSpec column list. readFrom and writeTo handle the fields in one fixed
 * order: id, ret, imiStatus, imiServerUrl, imiLoginKey, uebaoKey, apkNewVersion, imiExpTime. The
 * columns in getTableSpec follow the same order, and fieldCount matches their number. saveJson
 * writes only non-zero, non-empty values, each number as a string, and loadJson puts a default in
 * place of each key that is missing or unreadable. newInstance and newArray let generic Streamable
 * code build rows and arrays of this type.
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

public class LoginResult implements Streamable {
 public long id;

 public String ret;

 public int imiStatus;

 public String imiServerUrl;

 public String imiLoginKey;

 public String uebaoKey;

 public int apkNewVersion;

 public Date imiExpTime;

 /**
  * Strings start empty rather than null, so saveJson and writeTo see a value; imiExpTime stays
  * null until it is read or copied, and the number fields start at 0.
  */
 public LoginResult() {
  this.ret = "";
  this.imiServerUrl = "";
  this.imiLoginKey = "";
  this.uebaoKey = "";
 }

 /**
  * Copies every field from the first argument into the second by assignment, so the Date in
  * imiExpTime ends up shared and changing it through one object changes it in the other.
  */
 public static void copy(LoginResult loginResult, LoginResult loginResult2) {
  loginResult2.id = loginResult.id;
  loginResult2.ret = loginResult.ret;
  loginResult2.imiStatus = loginResult.imiStatus;
  loginResult2.imiServerUrl = loginResult.imiServerUrl;
  loginResult2.imiLoginKey = loginResult.imiLoginKey;
  loginResult2.uebaoKey = loginResult.uebaoKey;
  loginResult2.apkNewVersion = loginResult.apkNewVersion;
  loginResult2.imiExpTime = loginResult.imiExpTime;
 }

 /**
  * Builds a fresh array on each call, one ColumnInfo per field in stream order. String columns
  * carry the same number as length and precision (32, or 64 for imi_server_url), and other columns
  * keep both at 0. Column names are the JSON keys that saveJson and loadJson use, and they differ
  * from the field names in places, such as ID0 for id.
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
  * Reads in exactly the order writeTo writes; moving or adding a line on only one side shifts
  * every later value into the wrong field.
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

 @Override
 public Streamable newInstance() {
  return new LoginResult();
 }

 @Override
 public Streamable[] newArray(int size) {
  return new LoginResult[size];
 }

 @Override
 public void writeTo(DataStream dataStream) {
  DataStream.checkFieldCount(this);
  dataStream.writeLong(this.id);
  dataStream.writeString(this.ret);
  dataStream.writeInt(this.imiStatus);
  dataStream.writeString(this.imiServerUrl);
  dataStream.writeString(this.imiLoginKey);
  dataStream.writeString(this.uebaoKey);
  dataStream.writeInt(this.apkNewVersion);
  dataStream.writeDate(this.imiExpTime);
 }

 /**
  * Must stay equal to the number of values writeTo writes and readFrom reads, and to the eight
  * columns in getTableSpec.
  */
 @Override
 public int fieldCount() {
  return 8;
 }

 @Override
 public boolean isValid() {
  return true;
 }

 /**
  * Returns false when saveJson throws, but any keys put before the failure stay in the object.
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
  * Skipped values are left out of the object, not written as 0 or empty. Numbers are stored as
  * strings: id 42 becomes "ID0": "42", while id 0 adds no key.
  */
 @Override
 public void saveJson(JSONObject jSONObject) throws JSONException {
  if (this.id != 0) {
   jSONObject.put("ID0", "" + this.id);
  }
  if (this.ret != null && this.ret.length() > 0) {
   jSONObject.put("ret", "" + this.ret);
  }
  if (this.imiStatus != 0) {
   jSONObject.put("imi_status", "" + this.imiStatus);
  }
  if (this.imiServerUrl != null && this.imiServerUrl.length() > 0) {
   jSONObject.put("imi_server_url", "" + this.imiServerUrl);
  }
  if (this.imiLoginKey != null && this.imiLoginKey.length() > 0) {
   jSONObject.put("imi_login_key", "" + this.imiLoginKey);
  }
  if (this.uebaoKey != null && this.uebaoKey.length() > 0) {
   jSONObject.put("uebao_key", "" + this.uebaoKey);
  }
  if (this.apkNewVersion != 0) {
   jSONObject.put("apk_new_version", "" + this.apkNewVersion);
  }
  if (DateHelper.isValidDate(this.imiExpTime)) {
   jSONObject.put("imi_Exp_time", DateHelper.format(this.imiExpTime));
  }
 }

 /**
  * Each key is read in its own try block, so one missing or malformed value sets only that field
  * to its default (0, empty string or DateHelper.defaultDate()) and the rest still load. Keys that
  * saveJson left out therefore come back as 0 or empty, and the number strings it wrote, such as
  * "42", are parsed back by getLong and getInt.
  */
 @Override
 public void loadJson(JSONObject jsSonObject) {
  try {
   this.id = jsSonObject.getLong("ID0");
  } catch (Exception e) {
   this.id = 0;
  }
  try {
   this.ret = jsSonObject.getString("ret");
  } catch (Exception e) {
   this.ret = "";
  }
  try {
   this.imiStatus = jsSonObject.getInt("imi_status");
  } catch (Exception e) {
   this.imiStatus = 0;
  }
  try {
   this.imiServerUrl = jsSonObject.getString("imi_server_url");
  } catch (Exception e) {
   this.imiServerUrl = "";
  }
  try {
   this.imiLoginKey = jsSonObject.getString("imi_login_key");
  } catch (Exception e) {
   this.imiLoginKey = "";
  }
  try {
   this.uebaoKey = jsSonObject.getString("uebao_key");
  } catch (Exception e) {
   this.uebaoKey = "";
  }
  try {
   this.apkNewVersion = jsSonObject.getInt("apk_new_version");
  } catch (Exception e) {
   this.apkNewVersion = 0;
  }
  try {
   this.imiExpTime = DateHelper.parse(jsSonObject.getString("imi_Exp_time"));
  } catch (Exception e) {
   this.imiExpTime = DateHelper.defaultDate();
  }
 }
}
