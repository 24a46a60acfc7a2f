package top.nortevo.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

/**
 * Dialog button listener shown after an order payment result.
 */
class OrderDialogListener implements OnClickListener {
	
	final Activity_Mymenu activity;
	
	/**
	 * Indicator of the order result.
	 */
	private final String resultType;
	
	OrderDialogListener(Activity_Mymenu activity, String resultType) {
		this.activity = activity;
		this.resultType = resultType;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For "1", this broadcasts a refresh, opens the order list and finishes. For "2", it only
		// broadcasts, and any other value does nothing.
		if (resultType.equals("1")) {
			Intent intent = new Intent("com.cbl.intent.filter.update");
			intent.putExtra("isNeedConn", "true");
			activity.sendBroadcast(intent);

			// Also open the order activity
			Intent toOrder = new Intent(activity, MyOrderFActivity.class);
			Bundle bd = new Bundle();
			Date today = new Date();
			// Show flag is set when the order day is later in the current month
			if (today.getMonth() == activity.date.getMonth()
					&& today.getDate() < activity.date.getDate()) {
				// show is 1 only for a later day in the same month as today. The year is not
				// compared, and a later month gives 0.
				bd.putInt("show", 1);
			} else {
				bd.putInt("show", 0);
			}
			toOrder.putExtras(bd);
			activity.startActivity(toOrder);
			activity.finish();
		} else if (resultType.equals("2")) {
			Intent intent = new Intent("com.cbl.intent.filter.update");
			intent.putExtra("isNeedConn", "true");
			activity.sendBroadcast(intent);
		}
	}

}
