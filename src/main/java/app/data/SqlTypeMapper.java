/*
 * Maps a column's declared type, ignoring case, to the SQL type text used in create and alter
 * statements. Example: varchar with length 50 gives "nvarchar(50) ", and with length 9000 gives
 * "text". long and int keep their names, and datetime stays datetime.
 */
package app.data;

public class SqlTypeMapper {
    public static  String toSqlType(ColumnInfo column){
        String sql = "";

        String type = column.type.toLowerCase();

        if(type.equals("string")||type.equals("varchar")||type.equals("nvarchar")){
            if(column.length>8000){
                sql=sql+"text";
            }else{
                sql=sql+"nvarchar("+column.length+") ";
            }
        }else if(type.equals("long")||type.equals("int")){
            sql=sql+type+" ";
        }else if(type.equals("datetime")){
            sql=sql+"datetime ";
        }else{
            sql=sql+"asdkfjasdlkf";
        }
        return sql;
    }
}
