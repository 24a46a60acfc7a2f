/*
 * Holds one customer contact row and converts it between three forms. readFrom and writeTo move it
 * through a binary DataStream in one fixed field order. saveJson and loadJson map it to a
 * JSONObject whose keys are also the column names that getTableSchema gives for the SY_CusContact
 * table. Zero numbers, empty strings and dates that DateHelper rejects are left out of the JSON.
 * When loadJson finds a key missing, it falls back to 0, an empty string or
 * DateHelper.defaultDate().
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

public class ContactRecord
    implements Streamable {
  public long recordId;
  public int type;
  public long cusId;
  /**
   * The string fields start as empty strings rather than null, and saveJson treats both empty and
   * null as absent.
   */
  public String cusName = "";
  public String title = "";
  public String msg = "";
  public long rsId;
  /**
   * Starts as null; saveJson writes it only when DateHelper.isValidDate accepts it.
   */
  public Date dateTime;

  @Override
  public Streamable newInstance() {
    return new ContactRecord();
  }

  @Override
  public Streamable[] newArray(int size) {
    return new ContactRecord[size];
  }

  /**
   * Fills the fields by reading from the stream. The read order must match the write order in
   * writeTo exactly.
   */
  @Override
  public void readFrom(DataStream stream) {
    this.recordId = stream.readLong();
    this.type = stream.readInt();
    this.cusId = stream.readLong();
    this.cusName = stream.readString();
    this.title = stream.readString();
    this.msg = stream.readString();
    this.rsId = stream.readLong();
    this.dateTime = stream.readDate();
  }

  /**
   * Writes the fields to the stream in the same order that readFrom reads them. checkFieldCount
   * runs first, before anything is written.
   */
  @Override
  public void writeTo(DataStream stream) {
    DataStream.checkFieldCount(this);
    stream.writeLong(this.recordId);
    stream.writeInt(this.type);
    stream.writeLong(this.cusId);
    stream.writeString(this.cusName);
    stream.writeString(this.title);
    stream.writeString(this.msg);
    stream.writeLong(this.rsId);
    stream.writeDate(this.dateTime);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Eight is the number of fields that readFrom and writeTo handle and the number of columns in
    // getTableSchema, so a new field means changing all of these together.
    return 8;
  }

  /**
   * This is a field-by-field reference copy, so target and source end up sharing the same Date
   * object; changing that Date through one record changes it for the other.
   */
  public static void copyFrom(ContactRecord source, ContactRecord target) { target.recordId = source.recordId;target.type = source.type;target.cusId = source.cusId;target.cusName = source.cusName;target.title = source.title;target.msg= source.msg;target.rsId= source.rsId;target.dateTime= source.dateTime;
  }

  @Override
  public boolean putJson(JSONObject json) {
    // Turns a JSONException from saveJson into a false result; any keys put before the failure
    // stay in json.
    boolean ok = true;
    try {
      this.saveJson(json);
    }
    catch (JSONException e) {
      ok = false;
    }
    return ok;
  }

  @Override
  public void saveJson(JSONObject json) throws JSONException {
    // Numbers are stored as strings, so a recordId of 42 becomes "42"; org.json's getLong in
    // loadJson parses such numeric strings back.
    if (this.recordId!= 0) json.put("ID0", ""+ this.recordId );
    if (this.type!= 0) json.put("type0", ""+ this.type );
    if (this.cusId!= 0) json.put("cus_id", ""+ this.cusId );
    if ((this.cusName!= null) && (this.cusName.length()>0)) json.put("cus_name", ""+ this.cusName );
    if ((this.title!= null) && (this.title.length()>0)) json.put("title0", ""+ this.title );
    if ((this.msg!= null) && (this.msg.length()>0)) json.put("msg", ""+ this.msg );
    if (this.rsId!= 0) json.put("rs_id", ""+ this.rsId );
    if (DateHelper.isValidDate(this.dateTime))json.put("date_time", DateHelper.formatDate(this.dateTime));
  }

  @Override
  public void loadJson(JSONObject json) {
    // Each key is read in its own try block, so a missing or malformed key resets only that one
    // field to its default while the others still load.
    try{this.recordId= json.getLong("ID0");}catch(Exception e){ this.recordId=0;}
    try{this.type= json.getInt("type0");}catch(Exception e){ this.type=0;}
    try{this.cusId= json.getLong("cus_id");}catch(Exception e){ this.cusId=0;}
    try{this.cusName = json.getString("cus_name");}catch(Exception e){ this.cusName ="";}
    try{this.title = json.getString("title0");}catch(Exception e){ this.title ="";}
    try{this.msg = json.getString("msg");}catch(Exception e){ this.msg ="";}
    try{this.rsId= json.getLong("rs_id");}catch(Exception e){ this.rsId=0;}
    // A missing key or a date that fails to parse falls back to DateHelper.defaultDate() instead
    // of null.
    try{this.dateTime= DateHelper.parseDate(json.getString("date_time"));}catch(Exception e){
      this.dateTime =DateHelper.defaultDate();
    }
  }

  /**
   * The column names match the JSON keys used in saveJson and loadJson. cus_id and date_time have
   * indexType 1, and the string lengths are 32, 32 and 64.
   */
  public static TableSpec getTableSchema() {
    // The columns are declared in the same order as the stream fields; each column is non-nullable
    // and the table version is 0.
    ColumnInfo[] cols = new ColumnInfo[8];
    ColumnInfo t = cols[0] = new ColumnInfo();
    t.name="ID0"; t.type="long"; t.length=0; t.precision=0; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[1] = new ColumnInfo();
    t.name="type0"; t.type="int"; t.length=0; t.precision=0; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[2] = new ColumnInfo();
    t.name="cus_id"; t.type="long"; t.length=0; t.precision=0; t.scale=0; t.indexType=1; t.nullable=false;
    t = cols[3] = new ColumnInfo();
    t.name="cus_name"; t.type="string"; t.length=32; t.precision=32; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[4] = new ColumnInfo();
    t.name="title0"; t.type="string"; t.length=32; t.precision=32; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[5] = new ColumnInfo();
    t.name="msg"; t.type="string"; t.length=64; t.precision=64; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[6] = new ColumnInfo();
    t.name="rs_id"; t.type="long"; t.length=0; t.precision=0; t.scale=0; t.indexType=0; t.nullable=false;
    t = cols[7] = new ColumnInfo();
    t.name="date_time"; t.type="datetime"; t.length=0; t.precision=0; t.scale=0; t.indexType=1; t.nullable=false;
    TableSpec table = new TableSpec();
    table.columns= cols;table.version=0;table.tableName="SY_CusContact";
    return table;
  }
}
