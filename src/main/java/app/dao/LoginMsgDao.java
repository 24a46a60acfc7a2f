/*
 * Maps rows of SY_LoginMsg to LoginMsg objects and back, using parameterised SQL run through a
 * SqlExecutor. Reads go through findById or query into readRows, which fills fields by column
 * position. Writes are built as SqlQuery objects by addInsertStatement, buildUpdate or
 * buildPartialUpdate, then run by insert, update or updatePartial. The eight-column list in the
 * select strings, the cursor indexes and the parameter order in the builders must change together.
 */
package app.dao;

import android.database.Cursor;

import app.data.SqlExecutor;
import app.data.SqlQuery;

import java.util.ArrayList;

public class LoginMsgDao
{
    public LoginMsgDao()
    {
    }
    public LoginMsgDao(int iID0)
    {
        loginId = iID0;
    }
    public static int counter = 0;
    int loginId;
  

    /**
     * Returns the row whose ID0 equals recordId, which is bound as text, or null when no row
     * matches; the cursor is closed on both paths.
     */
    public static LoginMsg findById(SqlExecutor executor , long recordId)
    {
        LoginMsg record = null;
        StringBuilder sqlBuffer = new StringBuilder();                     
        SqlQuery query ;
        sqlBuffer.append("select ").append("[ID0],[userNO],[pass0],[phoneID],[ver_code],[befor_key],[phone_type],[phone_os_version]").append(" from SY_LoginMsg where ID0=?");
        query = new SqlQuery(sqlBuffer.toString(),true);
        query.addString(recordId + "");
       Cursor cursor = executor.query(query);
       if(cursor.getCount() == 0)
       {
           cursor.close();
           return null;
       }
       // Passing true makes readRows build only the first row, even if more than one row matched.
       LoginMsg[] lst = readRows(cursor, true);
       cursor.close();
       if (lst != null && lst.length > 0)
           record = lst[0];
       return record;
    }
    
    /**
     * Builds one LoginMsg per row, starting from the first row. Returns null, not an empty array,
     * for a null or empty cursor. With isSignle the array has length 1. The cursor stays open and
     * the caller closes it.
     */
    public static LoginMsg[] readRows(Cursor cursor, boolean isSignle)
    {
        if (cursor == null || cursor.getCount() < 1)
        {
            return null;
        }
        int size = cursor.getCount();
        
        if (isSignle) size = 1;
        LoginMsg[] results = new LoginMsg[size];
        
        cursor.moveToFirst();
        for (int i = 0; i < size; i++)
        {
            LoginMsg item = new LoginMsg();
            results[i] = item;
            // Indexes 0 to 7 follow the column order of the select strings; reordering that list
            // would put values into the wrong fields.
            item.rowId = cursor.getLong(0); 
            item.userNo = cursor.getString(1); 
            item.password = cursor.getString(2); 
            item.phoneId = cursor.getString(3); 
            item.versionCode = cursor.getString(4); 
            item.beforeKey = cursor.getString(5); 
            item.phoneType = cursor.getString(6); 
            item.phoneOsVersion = cursor.getString(7); 
            cursor.moveToNext();
        }
        
        return results;
    }

    // return new keyID;
public static long insert(SqlExecutor executor , LoginMsg item, boolean huaID0)
    {
    // Returns the ID0 chosen by addInsertStatement. The item is not given that key, so a caller
    // that needs it must keep the return value.
    ArrayList<SqlQuery> queryList = new ArrayList<SqlQuery>();
    long result = addInsertStatement(executor,item,queryList,huaID0);
    if(queryList.size()==1) executor.execute(queryList.get(0));
    else executor.executeBatch(queryList);
        return result;
    }
   
    
    /**
     * Appends one insert to the caller's list and returns its key without running it, so several
     * inserts can be gathered and run together. With hasID0 the item's rowId is used and must be
     * at least 1; otherwise a RuntimeException is thrown before anything is added. Without hasID0,
     * executor.nextId supplies the next key for SY_LoginMsg.
     */
    public static long addInsertStatement(SqlExecutor executor , LoginMsg item, ArrayList<SqlQuery> queryList, boolean hasID0)
    {
        long useKey;
        if (hasID0)
        {
            useKey = item.rowId;
            if (useKey < 1)
            {
                throw new RuntimeException("addDatErr,ID<1");
            }
        }
        else
        {
            useKey = executor.nextId("SY_LoginMsg", 1);
        }
        StringBuilder sqlBuffer = new StringBuilder();                     
        sqlBuffer.append("insert into SY_LoginMsg([ID0],[userNO],[pass0],[phoneID],[ver_code],[befor_key],[phone_type],[phone_os_version]) values(");
        sqlBuffer.append("?,?,?,?,?,?,?,?)");
        SqlQuery query = new SqlQuery(true);
        query.sql = sqlBuffer.toString();
        // Bindings follow the placeholder order: the key first, then the columns as listed. Each
        // value goes in with the number given for it, for example 32 for userNO and 64 for
        // phoneID.
        query.addString(useKey + "");
        query.addTruncated(item.userNo + "", 32); 
        query.addTruncated(item.password + "", 32); 
        query.addTruncated(item.phoneId + "", 64); 
        query.addTruncated(item.versionCode + "", 10); 
        query.addTruncated(item.beforeKey + "", 32); 
        query.addTruncated(item.phoneType + "", 0); 
        query.addTruncated(item.phoneOsVersion + "", 0); 
        queryList.add(query);
        return useKey;
    }; 

    public static void update(SqlExecutor executor , LoginMsg item)
    {
      executor. execute(buildUpdate(item));
    }
    
    /**
     * The key is bound last because its placeholder is in the trailing where clause; the seven
     * values before it follow the set list in order.
     */
    public static SqlQuery buildUpdate(LoginMsg item)
    {
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_LoginMsg set [userNO]=?,[pass0]=?,[phoneID]=?,[ver_code]=?,[befor_key]=?,[phone_type]=?,[phone_os_version]=?")
          .append(" where ID0=?");
        SqlQuery query = new SqlQuery(true);
        query.sql = fullSql.toString();
        query.addTruncated(item.userNo + "", 32);
        query.addTruncated(item.password + "", 32);
        query.addTruncated(item.phoneId + "", 64);
        query.addTruncated(item.versionCode + "", 10);
        query.addTruncated(item.beforeKey + "", 32);
        query.addTruncated(item.phoneType + "", 0);
        query.addTruncated(item.phoneOsVersion + "", 0);
        query.addString(item.rowId + "");
        return query;
    };
    
    
    public static void updatePartial(SqlExecutor executor , LoginMsgOptional item)
    {
        executor.execute(buildPartialUpdate(item));
    }
    
    // updates only the columns whose fields are not null
    public static SqlQuery buildPartialUpdate(LoginMsgOptional item)
    {
        // Each branch adds its placeholder and its parameter together, so the SQL and the bindings
        // stay in the same order. sqlAddDot tells whether a comma is needed before the next
        // column. With only password and phoneType set, the SQL becomes update SY_LoginMsg set
        // [pass0]=?,[phone_type]=? where ID0=? with three parameters, the key last.
        SqlQuery query = new SqlQuery(true);
        StringBuilder fullSql = new StringBuilder();                
        fullSql.append("").append("update SY_LoginMsg set ");
        boolean sqlAddDot = false;
        if(item.userNo != null)
        {
            fullSql.append("[userNO]=?");
            query.addTruncated(item.userNo + "", 32);
            sqlAddDot = true;
        }
        if(item.password != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[pass0]=?");
            query.addTruncated(item.password + "", 32);
            sqlAddDot = true;
        }
        if(item.phoneId != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[phoneID]=?");
            query.addTruncated(item.phoneId + "", 64);
            sqlAddDot = true;
        }
        if(item.versionCode != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[ver_code]=?");
            query.addTruncated(item.versionCode + "", 10);
            sqlAddDot = true;
        }
        if(item.beforeKey != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[befor_key]=?");
            query.addTruncated(item.beforeKey + "", 32);
            sqlAddDot = true;
        }
        if(item.phoneType != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[phone_type]=?");
            query.addTruncated(item.phoneType + "", 0);
            sqlAddDot = true;
        }
        if(item.phoneOsVersion != null)
        {
            if(sqlAddDot) fullSql.append(",") ;
            fullSql.append("[phone_os_version]=?");
            query.addTruncated(item.phoneOsVersion + "", 0);
        }
        if (fullSql.toString().endsWith("set ")) fullSql.append("[ID0]=[ID0]"); // no field to change: a no-op keeps the statement valid
        fullSql.append(" where ID0=?");
        query.addString(item.rowId + "");
        query.sql = fullSql.toString();
        return query;
    };
   
    /**
     * Selects all columns, using query.sql as the where condition and the query's parameters as
     * its bindings. A null query selects every row, and a non-empty sortColumn is appended as
     * order by text. The given SqlQuery's sql is replaced with the full statement, so that object
     * can't be reused as a condition. The caller closes the returned cursor.
     */
    public static Cursor query(SqlExecutor executor ,SqlQuery query, String sortColumn)
    {
        StringBuilder fullSql = new StringBuilder();  
        fullSql.append("select ").append("[ID0],[userNO],[pass0],[phoneID],[ver_code],[befor_key],[phone_type],[phone_os_version]").append(" from SY_LoginMsg ");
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
     * Gives null both when there is no cursor and when no row matches, so callers must check for
     * null rather than an empty array.
     */
    public static LoginMsg[] queryList(SqlExecutor executor,SqlQuery query, String sortColumn)
    {
      Cursor cursor = query(executor,query,sortColumn);
      if(cursor == null)
      return null;
      LoginMsg[] rst = readRows(cursor,false);
      cursor.close();
      return rst;
    }

}
