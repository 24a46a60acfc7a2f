/*
 * Holds one mail template row in boxed fields, so any field may be null, and moves it through a
 * DataStream as five values in a fixed order: long id, name, int type, title and body. readFrom,
 * writeTo, fieldCount and the five columns from getSchema must all agree on that order and count.
 * MailTemplateRecord uses the same order and the same table name. writeTo calls
 * DataStream.checkFieldCount before it writes any value.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Boxed fields let each value be null. copy carries nulls across unchanged, while writeTo sends a
 * null number as 0 and passes strings to writeString as they are.
 */
public class MailTemplatePatch implements Streamable
{
	// 模板ID
	public Long templateId;
	// 模板名称
	public String name;
	// 模板类型
	public Integer type;
	// 邮件标题
	public String mailTitle;
	// 邮件消息体
	public String mailBody;

	
	/**
	 * Returns a new instance with every field null, so code that holds only a Streamable can make
	 * another object of the same concrete type.
	 */
	@Override
	public Streamable newInstance()
	{
		return new MailTemplatePatch();
	}
	
	@Override
	public Streamable[] newArray(int size)
	{
		return new MailTemplatePatch[size];
	}

	/**
	 * The read order must match the write order in writeTo and in MailTemplateRecord. Both
	 * describe the same five columns.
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

	/**
	 * The boxed fields are unboxed when passed to writeLong and writeInt; null is written as 0.
	 */
	@Override
	public void writeTo(DataStream st)
	{
		// Called with this object before any value goes out; fieldCount returns 5, matching the
		// five writes below.
		DataStream.checkFieldCount(this);
		
		st.writeLong(templateId == null ? 0 : templateId);
		st.writeString(name);
		// Example: type null is sent as 0 and type 7 as 7, so a reader cannot tell a null type
		// from an explicit 0.
		st.writeInt(type == null ? 0 : type);
		st.writeString(mailTitle);
		st.writeString(mailBody);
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
	 * Shallow copy that shares the same String and boxed number instances, which are immutable; a
	 * null src or dest throws NullPointerException.
	 */
	public static void copy(MailTemplatePatch src, MailTemplatePatch dest)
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
		// Turns a JSONException from saveJson into a false result; any other runtime exception
		// still propagates to the caller.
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
	
	@Override
	public void saveJson(JSONObject jb) throws JSONException
	{
	}
	
	@Override
	public void loadJson(JSONObject jb)
	{
	}
	
	/* 下面是定义表文件 */
	//////////////////////////////////////////////////////////////////////////////////
	public static TableSpec getSchema()
	{
		// Columns follow the stream order: id, name, type, title, body. The string columns have
		// widths 32, 99 and 4000, the numeric ones length 0, and every column is not nullable.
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

		// The table name and version 0 are the same as in MailTemplateRecord.getSchema, so both
		// classes map onto one table.
		return new TableSpec(){{
				columns = cols;
				version = 0;
				tableName = "SY_SYMailTmplet";
			}};
	}
}
