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
 * One row of table SY_UebDocDown. The field order in readFrom, writeTo and describeTable must be
 * the same, because the stream carries no field names.
 */
public class DocumentDownload implements Streamable {
  public long recordId;
  public String fileName = "";
  public String fileUrl = "";
  public String imgUrl = "";
  public String articleType = "";
  public long downloadId;
  public Date createTime;
  public int editType;
  public int fileType;

  @Override
  public Streamable newInstance() {
    return new DocumentDownload();
  }

  @Override
  public Streamable[] newArray(int dim) {
    return new DocumentDownload[dim];
  }

  // Fills the fields from the stream, in column order.
  @Override
  public void readFrom(DataStream input) {
    // Values are read by position. Reordering or inserting a read shifts every later field onto
    // the wrong value, so keep this list in step with writeTo and the column list.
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
    // Runs before anything is written, so a mismatch with fieldCount is caught before a partial
    // row goes out.
    DataStream.checkFieldCount(this);
    output.writeLong(recordId);
    output.writeString(fileName);
    output.writeString(fileUrl);
    output.writeString(imgUrl);
    output.writeString(articleType);
    output.writeLong(downloadId);
    output.writeDate(createTime);
    output.writeInt(editType);
    output.writeInt(fileType);
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public int fieldCount() {
    // Must equal the number of values read and written and the size of the describeTable array,
    // which is 9.
    return 9;
  }

  /**
   * Assigns references. dest and src then share the same mutable createTime Date, so changing it
   * through one object shows in the other.
   */
  public static void copy(DocumentDownload src, DocumentDownload dest) {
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

  // Writes the fields into the given object; false on a JSON error.
  @Override
  public boolean putJson(JSONObject oParam) {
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
    // Zero numbers, null or empty strings and unset dates are left out. A real value of 0
    // therefore reads back through loadJson the same as a missing key.
    if (recordId != 0) {
      // Numbers go out as strings. org.json getLong and getInt in loadJson accept numeric strings,
      // so the round trip still works.
      oParam.put("ID0", "" + recordId);
    }
    if (fileName != null && fileName.length() > 0) {
      oParam.put("fileName", "" + fileName);
    }
    if (fileUrl != null && fileUrl.length() > 0) {
      oParam.put("fileUrl", "" + fileUrl);
    }
    if (imgUrl != null && imgUrl.length() > 0) {
      oParam.put("imgUrl", "" + imgUrl);
    }
    if (articleType != null && articleType.length() > 0) {
      oParam.put("articleType", "" + articleType);
    }
    if (downloadId != 0) {
      oParam.put("downID", "" + downloadId);
    }
    if (DateHelper.isSet(createTime)) {
      oParam.put("createTime", DateHelper.format(createTime));
    }
    if (editType != 0) {
      oParam.put("edit_type", "" + editType);
    }
    if (fileType != 0) {
      oParam.put("fileType", "" + fileType);
    }
  }

  // Reads the fields from the object, falling back to defaults for missing keys.
  @Override
  public void loadJson(JSONObject oParam) {
    try {
      // Each key is read in its own try. A missing or non-numeric key resets only that field and
      // does not stop the rest from loading.
      recordId = oParam.getLong("ID0");
    } catch (Exception e) {
      recordId = 0;
    }
    try {
      fileName = oParam.getString("fileName");
    } catch (Exception e) {
      fileName = "";
    }
    try {
      fileUrl = oParam.getString("fileUrl");
    } catch (Exception e) {
      fileUrl = "";
    }
    try {
      imgUrl = oParam.getString("imgUrl");
    } catch (Exception e) {
      imgUrl = "";
    }
    try {
      articleType = oParam.getString("articleType");
    } catch (Exception e) {
      articleType = "";
    }
    try {
      downloadId = oParam.getLong("downID");
    } catch (Exception e) {
      downloadId = 0;
    }
    try {
      // A missing or unparsable date becomes DateHelper.defaultDate() rather than null. This keeps
      // it matching what DateHelper.isSet treats as unset.
      createTime = DateHelper.parse(oParam.getString("createTime"));
    } catch (Exception e) {
      createTime = DateHelper.defaultDate();
    }
    try {
      editType = oParam.getInt("edit_type");
    } catch (Exception e) {
      editType = 0;
    }
    try {
      fileType = oParam.getInt("fileType");
    } catch (Exception e) {
      fileType = 0;
    }
  }

  public static TableSpec describeTable() {
    // The array size must match fieldCount. The column names are the same strings used as JSON
    // keys in saveJson and loadJson.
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
    // fileName and fileUrl allow 128 characters. The fields themselves do not limit length.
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
    // imgUrl and articleType allow only 32 characters.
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
