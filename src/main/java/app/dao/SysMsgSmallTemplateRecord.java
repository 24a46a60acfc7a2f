/*
 * Holds one template row in primitive fields and non-null strings. It streams the row through a
 * DataStream as long id, name, int type, content and int editType, and maps it to and from a flat
 * JSON object keyed by the schema column names. saveJson omits any zero number or empty string.
 * loadJson restores 0 or "" for each key that is absent or unreadable. SysMsgSmallTemplatePatch
 * uses the same stream order and table name.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strings start as "" instead of null, matching the values that loadJson falls back to.
 */
public class SysMsgSmallTemplateRecord implements Streamable
{
	// 模板ID
	public long templateId;
	// 模板名称
	public String name = "";
	// 模板类型
	public int type;
	// 模板内容
	public String content = "";

	// 可编辑类型
	public int editType;

	
	@Override
	public Streamable newInstance()
	{
		return new SysMsgSmallTemplateRecord();
	}
	
	@Override
	public Streamable[] newArray(int size)
	{
		return new SysMsgSmallTemplateRecord[size];
	}

	/**
	 * Fills the fields in the same order that writeTo writes them, with editType last. Keep both
	 * sides aligned.
	 */
	@Override
	public void readFrom(DataStream st)
	{
		templateId = st.readLong();
		name = st.readString();
		type = st.readInt();
		content = st.readString();

		editType = st.readInt();
	}

	@Override
	public void writeTo(DataStream st)
	{
		DataStream.checkFieldCount(this);
		
		st.writeLong(templateId);
		st.writeString(name);
		st.writeInt(type);
		st.writeString(content);

		// editType is written last so that readFrom, which reads it last, stays aligned;
		// fieldCount must still return 5.
		st.writeInt(editType);
	}

	@Override
	public boolean isValid()
	{
		return true;
	}

	@Override
	public int fieldCount()
	{
		return 5;
	}

	/**
	 * Shallow copy; dest shares src's String instances, and both arguments must be non-null.
	 */
	public static void copy(SysMsgSmallTemplateRecord src, SysMsgSmallTemplateRecord dest)
	{
		dest.templateId = src.templateId;
		dest.name = src.name;
		dest.type = src.type;
		dest.content = src.content;

		dest.editType = src.editType;
	}
	
	// Json support
	@Override
	public boolean putJson(JSONObject jb)
	{
		// Turns a JSONException from saveJson into a false result instead of an exception.
		boolean bResult = true;
		try
		{
			saveJson(jb);
		}
		catch (JSONException ex)
		{
			bResult = false;
		}
		return bResult;
	}
	
	// 这个函数用来保存对象的物理属性到JSON对象之中。
	@Override
	public void saveJson(JSONObject jb) throws JSONException
	{
		// A zero id is treated as absent: no ID0 key is written, and loadJson turns the missing
		// key back into 0.
		if (templateId != 0)
		{
			// Every value is stored as a string, under a key such as ID0 built from "ID" + 0.
			// Example: templateId 42 becomes "42".
			jb.put("ID" + 0, "" + templateId);
		}
		if (name != null && name.length() > 0)
		{
			jb.put("name" + 0, "" + name);
		}
		if (type != 0)
		{
			jb.put("type" + 0, "" + type);
		}
		if (content != null && content.length() > 0)
		{
			// The key content0 matches the column name in getSchema, as do the other keys.
			jb.put("content" + 0, "" + content);
		}

		// A zero editType is left out like the other zero numbers, and loadJson restores it to 0.
		if (editType != 0)
		{
			jb.put("edit_type", "" + editType);
		}
	}
	
	@Override
	public void loadJson(JSONObject jb)
	{
		try
		{
			// getLong parses the string that saveJson stored, so "42" reads back as 42. A missing
			// key or unparsable text throws, giving 0.
			templateId  = jb.getLong("ID" + 0);
		}
		catch (Exception ex)
		{
			templateId  = 0;
		}
		try
		{
			name  = jb.getString("name" + 0);
		}
		catch (Exception ex)
		{
			name  = "";
		}
		try
		{
			// getInt parses a stored "3" back to 3; a missing or non-numeric value throws and
			// leaves type at 0.
			type  = jb.getInt("type" + 0);
		}
		catch (Exception ex)
		{
			type  = 0;
		}
		try
		{
			content  = jb.getString("content" + 0);
		}
		catch (Exception ex)
		{
			content  = "";
		}

		// A separate try block for each field keeps one missing key from stopping the others.
		try
		{
			editType  = jb.getInt("edit_type");
		}
		catch (Exception ex)
		{
			editType  = 0;
		}
	}
	
	/* 下面是定义表文件 */
	//////////////////////////////////////////////////////////////////////////////////
	public static TableSpec getSchema()
	{
		// Columns are in stream order, with widths 32 for name and 512 for content; every column
		// is not nullable.
		ColumnInfo[] cols = new ColumnInfo[]{
				new ColumnInfo(){{
					name="ID0";
					type="long";
					length=0;
					precision=0;
					scale=0;
					indexType=0;
					nullable=false;
				}},
				new ColumnInfo(){{
					name="name0";
					type="string";
					length=32;
					precision=32;
					scale=0;
					indexType=0;
					nullable=false;
				}},
				new ColumnInfo(){{
					name="type0";
					type="int";
					length=0;
					precision=0;
					scale=0;
					indexType=0;
					nullable=false;
				}},
				new ColumnInfo(){{
					name="content0";
					type="string";
					length=512;
					precision=512;
					scale=0;
					indexType=0;
					nullable=false;
				}},
				new ColumnInfo(){{
					name="edit_type";
					type="int";
					length=0;
					precision=0;
					scale=0;
					indexType=0;
					nullable=false;
				}},
			};

		// Same table name and version as SysMsgSmallTemplatePatch.getSchema.
		return new TableSpec(){{
				columns = cols;
				version = 0;
				tableName = "SY_SYSMSTmplet_S";
			}};
	}
}
