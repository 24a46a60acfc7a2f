package app.data;

public class SqlTypeMapper {
    public static  String toSqlType(ColumnInfo column){
        String sql = "";

        String type = column.type.toLowerCase();

        if(type=="string"||type=="varchar"||type=="nvarchar"){
            if(column.length>8000){
                sql=sql+"text";
            }else{
                sql=sql+"nvarchar("+column.length+") ";
            }
        }else if(type=="long"||type=="int"){
            sql=sql+type+" ";
        }else if(type=="datetime"){
            sql=sql+"datetime ";
        }else{
            sql=sql+"asdkfjasdlkf";
        }
        return sql;
    }
}
