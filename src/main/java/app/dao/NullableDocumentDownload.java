/*
 * Carries one SY_UebDocDown row in nine fields that start null, so an unset value differs from 0
 * or an empty string. writeTo and readFrom share DocumentDownload's positional layout, with
 * writeTo mapping null numbers to 0. describeTable returns the same nine columns under the same
 * table name. putJson calls saveJson and reports a JSONException as false.
 */
package app.dao;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;

public class NullableDocumentDownload implements Streamable {
  /**
   * Field order matches the columns of describeTable: recordId is ID0, downloadId is downID,
   * editType is edit_type.
   */
  public Long recordId = null;
  public String fileName = null;
  public String fileUrl = null;
  public String imgUrl = null;
  public String articleType = null;
  public Long downloadId = null;
  public Date createTime = null;
  public Integer editType = null;
  public Integer fileType = null;

  @Override
  public Streamable newInstance() {
    return new NullableDocumentDownload();
  }

  @Override
  public Streamable[] newArray(int dim) {
    return new NullableDocumentDownload[dim];
  }

  // Fills the fields from the stream, in column order.
  @Override
  public void readFrom(DataStream input) {
    // Reads by position in the order writeTo writes. readLong and readInt results are autoboxed,
    // so recordId, downloadId, editType and fileType are never null afterwards. For example, a
    // downloadId written while null arrives as 0.
    recordId = input.readLong();
    fileName = input.readString();
    fileUrl = input.readString();
    imgUrl = input.readString();
    articleType = input.readString();
    downloadId = input.readLong();
    createTime = input.readDate();
    editType = input.readInt();
    fileType = input.readInt();
  }

  // Writes the fields to the stream, in column order.
  @Override
  public void writeTo(DataStream output) {
    DataStream.checkFieldCount(this);
    // Numbers still null are written as 0, so the stream format matches DocumentDownload value
    // for value.
    output.writeLong(recordId == null ? 0 : recordId);
    // Strings and createTime are handed to the stream as they are, null or not.
    output.writeString(fileName);
    output.writeString(fileUrl);
    output.writeString(imgUrl);
    output.writeString(articleType);
    output.writeLong(downloadId == null ? 0 : downloadId);
    output.writeDate(createTime);
    output.writeInt(editType == null ? 0 : editType);
    output.writeInt(fileType == null ? 0 : fileType);
  }

  @Override
  public boolean isValid() {
    // Every state passes, including one with all fields null.
    return true;
  }

  @Override
  public int fieldCount() {
    // Must match the nine reads, the nine writes and the nine-element column array in
    // describeTable.
    return 9;
  }

  /**
   * Copies references, so dest shares the createTime Date object with src, and null fields stay
   * null.
   */
  public static void copy(NullableDocumentDownload src, NullableDocumentDownload dest) {
    dest.recordId = src.recordId;
    dest.fileName = src.fileName;
    dest.fileUrl = src.fileUrl;
    dest.imgUrl = src.imgUrl;
    dest.articleType = src.articleType;
    dest.downloadId = src.downloadId;
    dest.createTime = src.createTime;
    dest.editType = src.editType;
    dest.fileType = src.fileType;
  }

  @Override
  public boolean putJson(JSONObject oParam) {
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
    // Mirrors DocumentDownload.describeTable column for column: fileName and fileUrl have length
    // 128, imgUrl and articleType 32, and the rest 0. Every indexType is 0 and every column is
    // marked not nullable.
    ColumnInfo[] columns = new ColumnInfo[9];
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
    columns1.name = "fileName";
    columns1.type = "string";
    columns1.length = 128;
    columns1.precision = 128;
    columns1.scale = 0;
    columns1.indexType = 0;
    columns1.nullable = false;
    ColumnInfo columns2 = new ColumnInfo();
    columns[2] = columns2;
    columns2.name = "fileUrl";
    columns2.type = "string";
    columns2.length = 128;
    columns2.precision = 128;
    columns2.scale = 0;
    columns2.indexType = 0;
    columns2.nullable = false;
    ColumnInfo columns3 = new ColumnInfo();
    columns[3] = columns3;
    columns3.name = "imgUrl";
    columns3.type = "string";
    columns3.length = 32;
    columns3.precision = 32;
    columns3.scale = 0;
    columns3.indexType = 0;
    columns3.nullable = false;
    ColumnInfo columns4 = new ColumnInfo();
    columns[4] = columns4;
    columns4.name = "articleType";
    columns4.type = "string";
    columns4.length = 32;
    columns4.precision = 32;
    columns4.scale = 0;
    columns4.indexType = 0;
    columns4.nullable = false;
    ColumnInfo columns5 = new ColumnInfo();
    columns[5] = columns5;
    columns5.name = "downID";
    columns5.type = "long";
    columns5.length = 0;
    columns5.precision = 0;
    columns5.scale = 0;
    columns5.indexType = 0;
    columns5.nullable = false;
    ColumnInfo columns6 = new ColumnInfo();
    columns[6] = columns6;
    columns6.name = "createTime";
    columns6.type = "datetime";
    columns6.length = 0;
    columns6.precision = 0;
    columns6.scale = 0;
    columns6.indexType = 0;
    columns6.nullable = false;
    ColumnInfo columns7 = new ColumnInfo();
    columns[7] = columns7;
    columns7.name = "edit_type";
    columns7.type = "int";
    columns7.length = 0;
    columns7.precision = 0;
    columns7.scale = 0;
    columns7.indexType = 0;
    columns7.nullable = false;
    ColumnInfo columns8 = new ColumnInfo();
    columns[8] = columns8;
    columns8.name = "fileType";
    columns8.type = "int";
    columns8.length = 0;
    columns8.precision = 0;
    columns8.scale = 0;
    columns8.indexType = 0;
    columns8.nullable = false;
    TableSpec table = new TableSpec();
    table.columns = columns;
    table.version = 0;
    table.tableName = "SY_UebDocDown";
    return table;
  }
}
