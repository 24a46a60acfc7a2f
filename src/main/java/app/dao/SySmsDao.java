/*
 * Reads and writes SY_SySMS rows as SmsRecord objects through a SqlExecutor, using parameterised
 * SQL. findById and query produce cursors that readRows turns into records by column position.
 * addInsertStatement, buildUpdate and buildPartialUpdate build SqlQuery objects that insert,
 * update and updatePartial then run. The two time columns are written as text from
 * DateHelper.formatDate and read with DateHelper.parseDate. All ten columns appear in the same
 * order in every select and insert, and the cursor indexes and the bind order depend on it.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class SySmsDao
{
    public SySmsDao()
    {
    }
    public SySmsDao(int bid0)
    {
        smsId = bid0;
    }
    public static int counter = 0;
    int smsId;
  

    /**
     * Fetches the row with ID0 equal to recordId, or null if there is none; the cursor is closed
     * before either return.
     */
    public static SmsRecord findById(SqlExecutor executor , long recordId)
    {
        SmsRecord record = null;
        StringBuilder sqlBuffer = new StringBuilder();                     
        SqlQuery query ;
        sqlBuffer.append("select ").append("[ID0],[bSend],[type0],[tels],[cont],[sendTime],[create_time],[tgName],[cus_id],[edit_type]").append(" from SY_SySMS where ID0=?");
        query = new SqlQuery(sqlBuffer.toString(),true);
        query.addString(recordId + "");
       Cursor cursor = executor.query(query);
       if(cursor.getCount() == 0)
       {
           cursor.close();
           return null;
       }
       // Passing true limits readRows to the first row.
       SmsRecord[] lst = readRows(cursor, true);
       cursor.close();
       if (lst != null && lst.length > 0)
           record = lst[0];
       return record;
    }
    
    /**
     * Builds one SmsRecord per row from the first, or just one when isSignle is set. Returns null,
     * not an empty array, for a null or empty cursor. Closing the cursor is left to the caller.
     */
    public static SmsRecord[] readRows(Cursor cursor, boolean isSignle)
    {
        if (cursor == null || cursor.getCount() < 1)
        {
            return null;
        }
        int size = cursor.getCount();
        
        if (isSignle) size = 1;
        SmsRecord[] results = new SmsRecord[size];
        
        cursor.moveToFirst();
        for (int i = 0; i < size; i++)
        {
            SmsRecord item = new SmsRecord();
            results[i] = item;
            item.id = cursor.getLong(0); 
            // bSend, type0 and edit_type are read as ints and cus_id as a long, at indexes 1, 2, 9
            // and 8 of the select column list.
            item.bSend = cursor.getInt(1); 
            item.type = cursor.getInt(2); 
            item.tels = cursor.getString(3); 
            item.content = cursor.getString(4); 
            // sendTime and create_time come back as text and go through DateHelper.parseDate; the
            // writers produce that text with formatDate.
            item.sendTime = DateHelper.parseDate("" + cursor.getString(5)); 
            item.createTime = DateHelper.parseDate("" + cursor.getString(6)); 
            item.tgName = cursor.getString(7); 
            item.cusId = cursor.getLong(8); 
            item.editType = cursor.getInt(9); 
            cursor.moveToNext();
        }
        
        return results;
    }

    // return new keyID;
public static long insert(SqlExecutor executor , SmsRecord item, boolean huaID0)
    {
    // Returns the key chosen in addInsertStatement; the record's id field is left as it was.
    ArrayList<SqlQuery> queryList = new ArrayList<SqlQuery>();
    long result = addInsertStatement(executor,item,queryList,huaID0);
    if(queryList.size()==1) executor.execute(queryList.get(0));
    else executor.executeBatch(queryList);
        return result;
    }
   
    
    /**
     * Adds one insert to queryList and returns its key without executing, so a caller can collect
     * many inserts and run them together. With hasID0, item.id is used, and a value below 1 raises
     * a RuntimeException with nothing added. Without hasID0, executor.nextId gives the next key
     * for SY_SySMS.
     */
    public static long addInsertStatement(SqlExecutor executor , SmsRecord item, ArrayList<SqlQuery> queryList, boolean hasID0)
    {
        long useKey;
        if (hasID0)
        {
            useKey = item.id;
            if (useKey < 1)
            {
                throw new RuntimeException("addDatErr,ID<1");
            }
        }
        else
        {
            useKey = executor.nextId("SY_SySMS", 1);
        }
        StringBuilder sqlBuffer = new StringBuilder();                     
        sqlBuffer.append("insert into SY_SySMS([ID0],[bSend],[type0],[tels],[cont],[sendTime],[create_time],[tgName],[cus_id],[edit_type]) values(");
        sqlBuffer.append("?,?,?,?,?,?,?,?,?,?)");
        SqlQuery query = new SqlQuery(true);
        query.sql = sqlBuffer.toString();
        // Ten bindings fill ten placeholders: the key first, then the columns in insert order.
        // Numbers are bound as text. content is passed with 512, tels and tgName with 32, and the
        // times as formatDate text.
        query.addString(useKey + "");
        query.addString(item.bSend + ""); 
        query.addString(item.type + ""); 
        query.addTruncated(item.tels + "", 32); 
        query.addTruncated(item.content + "", 512); 
        query.addString(DateHelper.formatDate(item.sendTime)); 
        query.addString(DateHelper.formatDate(item.createTime)); 
        query.addTruncated(item.tgName + "", 32); 
        query.addString(item.cusId + ""); 
        query.addString(item.editType + ""); 
        queryList.add(query);
        return useKey;
    }; 

    public static void update(SqlExecutor executor , SmsRecord item)
    {
      executor. execute(buildUpdate(item));
    }
    
    /**
     * Writes all nine non-key columns of the row whose ID0 is item.id. The id is the tenth and
     * last parameter because its placeholder ends the statement.
     */
    public static SqlQuery buildUpdate(SmsRecord item)
    {
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_SySMS set [bSend]=?,[type0]=?,[tels]=?,[cont]=?,[sendTime]=?,[create_time]=?,[tgName]=?,[cus_id]=?,[edit_type]=?")
          .append(" where ID0=?");
        SqlQuery query = new SqlQuery(true);
        query.sql = fullSql.toString();
        query.addString(item.bSend + "");
        query.addString(item.type + "");
        query.addTruncated(item.tels + "", 32);
        query.addTruncated(item.content + "", 512);
        query.addString(DateHelper.formatDate(item.sendTime));
        query.addString(DateHelper.formatDate(item.createTime));
        query.addTruncated(item.tgName + "", 32);
        query.addString(item.cusId + "");
        query.addString(item.editType + "");
        query.addString(item.id + "");
        return query;
    };
    
    
    public static void updatePartial(SqlExecutor executor , NullableSmsRecord item)
    {
        executor.execute(buildPartialUpdate(item));
    }
    
    // updates only the columns whose fields are not null
    public static SqlQuery buildPartialUpdate(NullableSmsRecord item)
    {
        // For each non-null field of NullableSmsRecord, the column and its parameter are added in
        // one step, keeping the SQL and the bindings aligned. sqlAddDot puts a comma before every
        // column after the first. For example, with content and editType set: update SY_SySMS set
        // [cont]=?,[edit_type]=? where ID0=?, bound as content, edit type, id.
        SqlQuery query = new SqlQuery(true);
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_SySMS set ");
        boolean sqlAddDot = false;
        if(item.bSend != null)
        {
            fullSql.append("[bSend]=?");
            query.addString(item.bSend + "");
            sqlAddDot = true;
        }
        if(item.type != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[type0]=?");
            query.addString(item.type + "");
            sqlAddDot = true;
        }
        if(item.tels != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[tels]=?");
            query.addTruncated(item.tels + "", 32);
            sqlAddDot = true;
        }
        if(item.content != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[cont]=?");
            query.addTruncated(item.content + "", 512);
            sqlAddDot = true;
        }
        if(item.sendTime != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[sendTime]=?");
            query.addString(DateHelper.formatDate(item.sendTime));
            sqlAddDot = true;
        }
        if(item.createTime != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[create_time]=?");
            query.addString(DateHelper.formatDate(item.createTime));
            sqlAddDot = true;
        }
        if(item.tgName != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[tgName]=?");
            query.addTruncated(item.tgName + "", 32);
            sqlAddDot = true;
        }
        if(item.cusId != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[cus_id]=?");
            query.addString(item.cusId + "");
            sqlAddDot = true;
        }
        if(item.editType != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[edit_type]=?");
            query.addString(item.editType + "");
        }
        if (fullSql.toString().endsWith("set ")) fullSql.append("[ID0]=[ID0]"); // no field to change: a no-op keeps the statement valid
        fullSql.append(" where ID0=?");
        // The id goes in after all the column values, since its placeholder is the last one in the
        // SQL.
        query.addString(item.id + "");
        query.sql = fullSql.toString();
        return query;
    };
   
    /**
     * Selects all ten columns. If a query is given, its sql is used as the where text and then
     * replaced by the full statement, so that object can't serve as a condition again. A null
     * query reads every row, and a non-empty sortColumn is added as order by. The caller closes
     * the cursor.
     */
    public static Cursor query(SqlExecutor executor ,SqlQuery query, String sortColumn)
    {
        StringBuilder fullSql = new StringBuilder();  
        fullSql.append("select ").append("[ID0],[bSend],[type0],[tels],[cont],[sendTime],[create_time],[tgName],[cus_id],[edit_type]").append(" from SY_SySMS ");
        if (query==null){
            query =  new SqlQuery(false);
        }else{
            fullSql.append(" where ").append(query.sql);
        }
        
        if (sortColumn !=null && sortColumn.length()> 0)
        {
            fullSql.append(" order by ").append(sortColumn);
        }
        query.sql = fullSql.toString();
        return executor.query(query);
    }
    
    /**
     * Returns null both when there is no cursor and when no row matches, so an empty result is
     * null, not a zero-length array.
     */
    public static SmsRecord[] queryList(SqlExecutor executor,SqlQuery query, String sortColumn)
    {
      Cursor cursor = query(executor,query,sortColumn);
      if(cursor == null)
      return null;
      SmsRecord[] rst = readRows(cursor,false);
      cursor.close();
      return rst;
    }

}
