/*
 * Wraps the app's default SharedPreferences. Reads return fixed defaults for missing keys, and
 * each write commits synchronously before returning.
 */
package top.nortevo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore
{
	private SharedPreferences prefs;

	public PrefsStore(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getString(String key)
	{
		// A missing key reads as "".
		String value = prefs.getString(key, "");
		return value;
	}

	public boolean contains(String key)
	{
		return prefs.contains(key);
	}

	public Boolean getBoolean(String key)
	{
		return prefs.getBoolean(key, false);
	}

    /**
     * A missing key yields 1; getInt lets the caller pick the default instead.
     */
    public int getIntOrOne(String key) {
        return prefs.getInt(key, 1);
    }

	public int getInt(String key, int defaultValue)
	{
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * commit blocks until written; the method returns true whatever commit reports.
	 */
	public Boolean putBoolean(String key, Boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
		return true;
	}

	public Boolean putInt(String key, int value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
		return true;
	}

	public Boolean putString(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// A null value is stored as "", the same value getString returns for a missing key, though
		// contains still reports the key.
		if (value == null)
			value = "";
		editor.putString(key, value);
		editor.commit();
		return true;
	}

	public void remove(String key)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}
}
