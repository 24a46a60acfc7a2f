/*
 * Holds static state that the activities share for the whole process: the current address, the
 * user account, two flags and a login token. On creation it installs the CrashHandler unless
 * initialized is already true.
 */
package top.nortevo;

import android.app.Application;

import top.nortevo.model.AddressInfo;
import top.nortevo.model.UserAccount;

public class CBLApplication extends Application {
	public static AddressInfo currentAddress = new AddressInfo();
	public static UserAccount userAccount = new UserAccount();
	public static Boolean isReleased = false;
	/**
	 * Private, so other classes reach it only through getToken and setToken.
	 */
	private static String token = null;
	public static Boolean initialized = false;

	public void onCreate() {
		super.onCreate();
		
		if (!initialized) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(this.getApplicationContext());
		}
	}
	public static String getToken() {
		return token;
	}

	/**
	 * Any value is stored as given, including null. getToken returns it unchanged.
	 */
	public static void setToken(String token) {
		CBLApplication.token = token;
	}
}
