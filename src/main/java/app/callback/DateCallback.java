/*
 * Callback that receives a date, a success flag and an integer type code.
 */
package app.callback;

import java.util.Date;

public interface DateCallback {
	public void onDate(Date date,Boolean success,int type);
}
