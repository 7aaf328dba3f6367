/*
 * Keeps six on/off settings in a private preferences file named "PersianTextPref", reached through
 * one shared instance. init must run before any getter or setter; until then sharedPrefs is null
 * and every accessor throws a NullPointerException. Each setter saves its value at once under a
 * fixed key. Each getter returns its saved value, or a default if nothing was saved: false for
 * PersianChecked and true for the other five.
 */
package com.lannedor.persiantext;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class Prefs {
	/**
	 * Created when the class loads and shared by every caller, so init only needs to run once,
	 * with a Context that lives as long as the settings are used.
	 */
	public static Prefs Instance = new Prefs();

	Context mContext;
	SharedPreferences sharedPrefs = null;

	public void init(Context context) {
		mContext = context;
		sharedPrefs = context.getSharedPreferences("PersianTextPref",
				Context.MODE_PRIVATE);
	}

	public void setPersianChecked(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("PersianChecked", val);
		// commit writes to storage before it returns, so a getter called right after sees the new
		// value.
		editor.commit();
	}

	public boolean isPersianChecked() {
		// This is the only default that is false; the other five flags start out true.
		return sharedPrefs.getBoolean("PersianChecked", false);
	}

	public void setNormalOrdered(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("NormalOrdered", val);
		editor.commit();
	}

	public boolean isNormalOrdered() {
		return sharedPrefs.getBoolean("NormalOrdered", true);
	}

	public void setNormalConnected(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("NormalConnected", val);
		editor.commit();
	}

	public boolean isNormalConnected() {
		return sharedPrefs.getBoolean("NormalConnected", true);
	}

	public void setReshapeOrdered(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("ReshapeOrdered", val);
		editor.commit();
	}

	public boolean isReshapeOrdered() {
		return sharedPrefs.getBoolean("ReshapeOrdered", true);
	}

	public void setWordOrdered(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("WordOrdered", val);
		editor.commit();
	}

	public boolean isWordOrdered() {
		return sharedPrefs.getBoolean("WordOrdered", true);
	}

	public void setNumberOrdered(boolean val) {
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("NumberOrdered", val);
		editor.commit();
	}

	public boolean isNumberOrdered() {
		return sharedPrefs.getBoolean("NumberOrdered", true);
	}

}
