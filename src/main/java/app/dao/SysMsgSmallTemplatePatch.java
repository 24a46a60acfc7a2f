/*
 * Holds one template row in boxed fields that may be null, and streams it through a DataStream as
 * long id, name, int type, content and int editType. That order must agree with
 * SysMsgSmallTemplateRecord, with fieldCount returning 5, and with the five columns from
 * getSchema, whose table name both classes share. writeTo calls DataStream.checkFieldCount first
 * and sends any null number as 0.
 */
package app.dao;

import app.data.ColumnInfo;
import app.data.DataStream;
import app.data.Streamable;
import app.data.TableSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The field layout and stream order are the same as in SysMsgTemplatePatch; only the table name in
 * getSchema differs.
 */
public class SysMsgSmallTemplatePatch implements Streamable
{
	// 模板ID
	public Long templateId;
	// 模板名称
	public String name;
	// 模板类型
	public Integer type;
	// 模板内容
	public String content;

	// 可编辑类型
	public Integer editType;

	
	@Override
	public Streamable newInstance()
	{
		return new SysMsgSmallTemplatePatch();
	}
	
	@Override
	public Streamable[] newArray(int size)
	{
		return new SysMsgSmallTemplatePatch[size];
	}

	/**
	 * The read order must match writeTo and SysMsgSmallTemplateRecord, with editType last.
	 */
	@Override
	public void readFrom(DataStream st)
	{
		templateId = st.readLong();
		name = st.readString();
		type = st.readInt();
		content = st.readString();

		// editType is read last because writeTo writes it last. A value added in between on only
		// one side would shift editType.
		editType = st.readInt();
	}

	@Override
	public void writeTo(DataStream st)
	{
		// The boxed fields are unboxed when passed to writeLong and writeInt; null is written as 0.
		DataStream.checkFieldCount(this);
		
		st.writeLong(templateId == null ? 0 : templateId);
		st.writeString(name);
		st.writeInt(type == null ? 0 : type);
		st.writeString(content);

		// Example: a null editType and an editType of 0 both put 0 on the stream, so a reader sees
		// the same value for each.
		st.writeInt(editType == null ? 0 : editType);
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
	 * Shallow copy that shares immutable String and boxed instances; a null src or dest throws
	 * NullPointerException.
	 */
	public static void copy(SysMsgSmallTemplatePatch src, SysMsgSmallTemplatePatch dest)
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
		// Reports a JSONException from saveJson as false; other runtime exceptions still
		// propagate.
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
		// content is the only string column wider than name, at 512; the three numeric columns
		// have length 0 and none is nullable.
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

		// The table name is shared with SysMsgSmallTemplateRecord and differs from the one used by
		// SysMsgTemplatePatch.
		return new TableSpec(){{
				columns = cols;
				version = 0;
				tableName = "SY_SYSMSTmplet_S";
			}};
	}
}
