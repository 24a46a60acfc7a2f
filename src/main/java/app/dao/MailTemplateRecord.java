/*
 * Holds one mail template row in primitive fields and non-null strings. It streams the row through
 * a DataStream as long id, name, int type, title and body, and converts it to and from a flat JSON
 * object whose keys match the schema column names. saveJson leaves out any field that is 0 or
 * empty. loadJson puts back 0 or "" for any key that is missing or unreadable, so those defaults
 * survive a round trip. MailTemplatePatch shares this stream order and table name.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strings start as "" rather than null, so a new record already holds the values that loadJson
 * falls back to.
 */
public class MailTemplateRecord implements Streamable
{
	// 模板ID
	public long templateId;
	// 模板名称
	public String name = "";
	// 模板类型
	public int type;
	// 邮件标题
	public String mailTitle = "";
	// 邮件消息体
	public String mailBody = "";

	
	@Override
	public Streamable newInstance()
	{
		return new MailTemplateRecord();
	}
	
	@Override
	public Streamable[] newArray(int size)
	{
		return new MailTemplateRecord[size];
	}

	/**
	 * Fills the fields from the stream in the same order that writeTo writes them. Changing the
	 * order on one side only would shift every later field.
	 */
	@Override
	public void readFrom(DataStream st)
	{
		templateId = st.readLong();
		name = st.readString();
		type = st.readInt();
		mailTitle = st.readString();
		mailBody = st.readString();
	}

	@Override
	public void writeTo(DataStream st)
	{
		DataStream.checkFieldCount(this);
		
		// Primitive fields need no null handling here, unlike the boxed fields in
		// MailTemplatePatch.
		st.writeLong(templateId);
		st.writeString(name);
		st.writeInt(type);
		st.writeString(mailTitle);
		st.writeString(mailBody);
	}

	@Override
	public boolean isValid()
	{
		return true;
	}

	/**
	 * Must equal the number of values streamed by readFrom and writeTo, and the number of columns
	 * in getSchema.
	 */
	@Override
	public int fieldCount()
	{
		return 5;
	}

	/**
	 * Shallow copy, so dest ends up sharing src's String instances; both arguments must be
	 * non-null.
	 */
	public static void copy(MailTemplateRecord src, MailTemplateRecord dest)
	{
		dest.templateId = src.templateId;
		dest.name = src.name;
		dest.type = src.type;
		dest.mailTitle = src.mailTitle;
		dest.mailBody = src.mailBody;
	}
	
	// Json support
	@Override
	public boolean putJson(JSONObject jb)
	{
		// Returns false instead of throwing when saveJson raises a JSONException.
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
		// A zero id counts as absent, so no ID0 key is written, and loadJson later restores 0 for
		// the missing key.
		if (templateId != 0)
		{
			// Numbers are stored as JSON strings too, and "ID" + 0 forms the key ID0. Example:
			// templateId 42 is stored as "42" under ID0.
			jb.put("ID" + 0, "" + templateId);
		}
		// Null and empty strings are left out rather than written as empty values.
		if (name != null && name.length() > 0)
		{
			jb.put("name" + 0, "" + name);
		}
		if (type != 0)
		{
			jb.put("type" + 0, "" + type);
		}
		if (mailTitle != null && mailTitle.length() > 0)
		{
			jb.put("mail_title", "" + mailTitle);
		}
		if (mailBody != null && mailBody.length() > 0)
		{
			jb.put("mail_body", "" + mailBody);
		}
	}
	
	@Override
	public void loadJson(JSONObject jb)
	{
		try
		{
			// getLong parses the string form that saveJson writes, so "42" becomes 42. A missing
			// key or unparsable text throws, and the field falls back to 0.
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
			// Each field has its own try block, so one bad or missing key does not stop the fields
			// after it from loading.
			type  = jb.getInt("type" + 0);
		}
		catch (Exception ex)
		{
			type  = 0;
		}
		try
		{
			mailTitle  = jb.getString("mail_title");
		}
		catch (Exception ex)
		{
			mailTitle  = "";
		}
		try
		{
			mailBody  = jb.getString("mail_body");
		}
		catch (Exception ex)
		{
			mailBody  = "";
		}
	}
	
	/* 下面是定义表文件 */
	//////////////////////////////////////////////////////////////////////////////////
	public static TableSpec getSchema()
	{
		// Listed in the same order as the streamed values, with name, title and body widths of 32,
		// 99 and 4000.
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
					name="mail_title";
					type="string";
					length=99;
					precision=99;
					scale=0;
					indexType=0;
					nullable=false;
				}},
				new ColumnInfo(){{
					name="mail_body";
					type="string";
					length=4000;
					precision=4000;
					scale=0;
					indexType=0;
					nullable=false;
				}},
			};

		// Same table name and version as MailTemplatePatch.getSchema.
		return new TableSpec(){{
				columns = cols;
				version = 0;
				tableName = "SY_SYMailTmplet";
			}};
	}
}
