/*
 * Offers an empty package-private hook that receives an Activity.
 */
package app.core;

import android.app.Activity;

public class ActivityHelper {
	void onActivityInit(Activity activity){}
}
