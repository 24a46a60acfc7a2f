/*
 * Maps rows of SY_LoginRet to LoginResult objects and back through a SqlExecutor. findById and
 * query feed cursors to readRows. The insert and update builders produce SqlQuery objects that
 * insert, update and updatePartial then run. Two columns hold integers, and imi_Exp_time holds
 * date text: readRows parses it with DateHelper.parseDate and every writer formats it with
 * DateHelper.formatDate, so the text written is what is later parsed. The column lists, cursor
 * indexes and parameter order must change together.
 */
package app.dao;

import android.database.Cursor;

import app.core.DateHelper;
import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class LoginRetDao
{
    public LoginRetDao()
    {
    }
    public LoginRetDao(int resultID0)
    {
        retId = resultID0;
    }
    public static int counter = 0;
    int retId;
  

    /**
     * Looks up a single row by ID0, which is bound as text. When nothing matches, the cursor is
     * closed and null is returned.
     */
    public static LoginResult findById(SqlExecutor executor , long recordId)
    {
        LoginResult record = null;
        StringBuilder sqlBuffer = new StringBuilder();                     
        SqlQuery query ;
        sqlBuffer.append("select ").append("[ID0],[ret],[imi_status],[imi_server_url],[imi_login_key],[uebao_key],[apk_new_version],[imi_Exp_time]").append(" from SY_LoginRet where ID0=?");
        query = new SqlQuery(sqlBuffer.toString(),true);
        query.addString(recordId + "");
       Cursor cursor = executor.query(query);
       if(cursor.getCount() == 0)
       {
           cursor.close();
           return null;
       }
       // Only the first row is built, because true is passed for isSignle.
       LoginResult[] lst = readRows(cursor, true);
       cursor.close();
       if (lst != null && lst.length > 0)
           record = lst[0];
       return record;
    }
    
    /**
     * Returns null for a null or empty cursor. Otherwise builds one LoginResult per row from the
     * first, or just one row with isSignle. The caller keeps the cursor and closes it.
     */
    public static LoginResult[] readRows(Cursor cursor, boolean isSignle)
    {
        if (cursor == null || cursor.getCount() < 1)
        {
            return null;
        }
        int size = cursor.getCount();
        
        if (isSignle) size = 1;
        LoginResult[] results = new LoginResult[size];
        
        cursor.moveToFirst();
        for (int i = 0; i < size; i++)
        {
            LoginResult item = new LoginResult();
            results[i] = item;
            item.id = cursor.getLong(0); 
            item.ret = cursor.getString(1); 
            // imi_status and apk_new_version are read with getInt, while the writers bind them as
            // their decimal text.
            item.imiStatus = cursor.getInt(2); 
            item.imiServerUrl = cursor.getString(3); 
            item.imiLoginKey = cursor.getString(4); 
            item.uebaoKey = cursor.getString(5); 
            item.apkNewVersion = cursor.getInt(6); 
            // The date column is read as text and handed to DateHelper.parseDate; the writers
            // produce that text with formatDate.
            item.imiExpTime = DateHelper.parseDate("" + cursor.getString(7)); 
            cursor.moveToNext();
        }
        
        return results;
    }

    // return new keyID;
public static long insert(SqlExecutor executor , LoginResult item, boolean huaID0)
    {
    // The key returned is the one picked in addInsertStatement; item.id is not set to it.
    ArrayList<SqlQuery> queryList = new ArrayList<SqlQuery>();
    long result = addInsertStatement(executor,item,queryList,huaID0);
    if(queryList.size()==1) executor.execute(queryList.get(0));
    else executor.executeBatch(queryList);
        return result;
    }
   
    
    /**
     * Adds one insert for item to queryList without running it and returns its key. A
     * caller-supplied item.id must be 1 or more; otherwise a RuntimeException is thrown and the
     * list is left unchanged. Without hasID0, the key comes from executor.nextId for SY_LoginRet.
     */
    public static long addInsertStatement(SqlExecutor executor , LoginResult item, ArrayList<SqlQuery> queryList, boolean hasID0)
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
            useKey = executor.nextId("SY_LoginRet", 1);
        }
        StringBuilder sqlBuffer = new StringBuilder();                     
        sqlBuffer.append("insert into SY_LoginRet([ID0],[ret],[imi_status],[imi_server_url],[imi_login_key],[uebao_key],[apk_new_version],[imi_Exp_time]) values(");
        sqlBuffer.append("?,?,?,?,?,?,?,?)");
        SqlQuery query = new SqlQuery(true);
        query.sql = sqlBuffer.toString();
        // The bind order matches the placeholders: the key, then the seven columns as listed.
        // Integers go in as text and the date as DateHelper.formatDate output.
        query.addString(useKey + "");
        query.addTruncated(item.ret + "", 32); 
        query.addString(item.imiStatus + ""); 
        query.addTruncated(item.imiServerUrl + "", 64); 
        query.addTruncated(item.imiLoginKey + "", 32); 
        query.addTruncated(item.uebaoKey + "", 32); 
        query.addString(item.apkNewVersion + ""); 
        query.addString(DateHelper.formatDate(item.imiExpTime)); 
        queryList.add(query);
        return useKey;
    }; 

    public static void update(SqlExecutor executor , LoginResult item)
    {
      executor. execute(buildUpdate(item));
    }
    
    /**
     * Rewrites every non-key column of the row whose ID0 equals item.id. The id is bound last to
     * match the where clause.
     */
    public static SqlQuery buildUpdate(LoginResult item)
    {
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_LoginRet set [ret]=?,[imi_status]=?,[imi_server_url]=?,[imi_login_key]=?,[uebao_key]=?,[apk_new_version]=?,[imi_Exp_time]=?")
          .append(" where ID0=?");
        SqlQuery query = new SqlQuery(true);
        query.sql = fullSql.toString();
        query.addTruncated(item.ret + "", 32);
        query.addString(item.imiStatus + "");
        query.addTruncated(item.imiServerUrl + "", 64);
        query.addTruncated(item.imiLoginKey + "", 32);
        query.addTruncated(item.uebaoKey + "", 32);
        query.addString(item.apkNewVersion + "");
        query.addString(DateHelper.formatDate(item.imiExpTime));
        query.addString(item.id + "");
        return query;
    };
    
    
    public static void updatePartial(SqlExecutor executor , NullableLoginResult item)
    {
        executor.execute(buildPartialUpdate(item));
    }
    
    // updates only the columns whose fields are not null
    public static SqlQuery buildPartialUpdate(NullableLoginResult item)
    {
        // The NullableLoginResult fields are checked for null one by one. Only the set fields
        // enter the set list, and each one's parameter is added in the same step. sqlAddDot places
        // a comma before each column after the first. With only imiStatus and imiExpTime set:
        // update SY_LoginRet set [imi_status]=?,[imi_Exp_time]=? where ID0=?, bound as status,
        // formatted date, id.
        SqlQuery query = new SqlQuery(true);
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_LoginRet set ");
        boolean sqlAddDot = false;
        if(item.ret != null)
        {
            fullSql.append("[ret]=?");
            query.addTruncated(item.ret + "", 32);
            sqlAddDot = true;
        }
        if(item.imiStatus != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[imi_status]=?");
            query.addString(item.imiStatus + "");
            sqlAddDot = true;
        }
        if(item.imiServerUrl != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[imi_server_url]=?");
            query.addTruncated(item.imiServerUrl + "", 64);
            sqlAddDot = true;
        }
        if(item.imiLoginKey != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[imi_login_key]=?");
            query.addTruncated(item.imiLoginKey + "", 32);
            sqlAddDot = true;
        }
        if(item.uebaoKey != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[uebao_key]=?");
            query.addTruncated(item.uebaoKey + "", 32);
            sqlAddDot = true;
        }
        if(item.apkNewVersion != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[apk_new_version]=?");
            query.addString(item.apkNewVersion + "");
            sqlAddDot = true;
        }
        if(item.imiExpTime != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[imi_Exp_time]=?");
            query.addString(DateHelper.formatDate(item.imiExpTime));
        }
        if (fullSql.toString().endsWith("set ")) fullSql.append("[ID0]=[ID0]"); // no field to change: a no-op keeps the statement valid
        fullSql.append(" where ID0=?");
        // The id is added last, after every column parameter, to match the where placeholder.
        query.addString(item.id + "");
        query.sql = fullSql.toString();
        return query;
    };
   
    /**
     * Builds a select over all eight columns. A given query's sql becomes the where text and is
     * then overwritten with the whole statement, so that object must not be reused as a condition.
     * A null query means no where clause, and a non-empty sortColumn adds order by. The returned
     * cursor is the caller's to close.
     */
    public static Cursor query(SqlExecutor executor ,SqlQuery query, String sortColumn)
    {
        StringBuilder fullSql = new StringBuilder();  
        fullSql.append("select ").append("[ID0],[ret],[imi_status],[imi_server_url],[imi_login_key],[uebao_key],[apk_new_version],[imi_Exp_time]").append(" from SY_LoginRet ");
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
     * Null comes back both for a missing cursor and for zero rows; the cursor is closed once the
     * rows are read.
     */
    public static LoginResult[] queryList(SqlExecutor executor,SqlQuery query, String sortColumn)
    {
      Cursor cursor = query(executor,query,sortColumn);
      if(cursor == null)
      return null;
      LoginResult[] rst = readRows(cursor,false);
      cursor.close();
      return rst;
    }

}
