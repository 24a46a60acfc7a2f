/*
 * Holds a SQL string plus positional string arguments that the executors pass to execSQL or
 * rawQuery. The argument list exists only when the query is built with hasParams true; otherwise
 * args is null and every add method throws NullPointerException.
 */
package app.data;

import app.core.DateHelper;

import java.util.ArrayList;
import java.util.Date;

// 附加SQL语句
public class SqlQuery {

    public String sql;
    ArrayList<String> args;

    public SqlQuery(String tsql, boolean hasParams) {
        sql = tsql;
        if (hasParams) {
            args = new ArrayList<String>();
        }
    }
    public SqlQuery(boolean hasParams) {
        if (hasParams) {
            args = new ArrayList<String>();
        }
    }

    public void addString(String s) {
        args.add(s);
    }

    /**
     * Numbers are stored as their decimal text, since all arguments bind as strings.
     */
    public void addInt(int n) {
        args.add("" + n);
    }

    public void addLong(long n) {
        args.add("" + n);
    }

    /**
     * Cuts the text to MaxLen characters and turns null into an empty string. Example: "abcdef"
     * with 4 gives "abcd".
     */
    public void addTruncated(String s, int MaxLen) {
        if (s != null) {
            if (s.length() > MaxLen) {
                s = s.substring(0, MaxLen);
            }
        } else {
            s = "";
        }
        args.add(s);
    }

    /**
     * The date is stored as the text DateHelper.formatDate produces.
     */
    public void addDate(Date date) {
        String R = DateHelper.formatDate(date);
        args.add(R);
    }

    /**
     * Returns null when built without params, otherwise the arguments in the order they were
     * added, which may be an empty array.
     */
    public String[] getArgs() {
        String[] vvv = null;
        if (args != null) {
            vvv = new String[args.size()];
            vvv = args.toArray(vvv);
        }
        return vvv;
    }

}
