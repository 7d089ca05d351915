/*
 * Reads Android global, system and secure settings through the content resolver of the activity
 * from MainActivityBase.getActivity(). Each of the three tables has a string, an int and a long
 * reader. The string readers return the platform result unchanged, while the numeric readers log a
 * warning and fall back to 0 when the lookup fails.
 */
package com.lanmevel.provider;

import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

public class SettingsManager {
	
	/**
	 * Returns null when the key is not set, since getString reports absence that way instead of
	 * throwing.
	 */
	static public String getGlobalString(String key)
	{
		return Settings.Global.getString(MainActivityBase.getActivity().getContentResolver(), key);
	}
	
	static public int getGlobalInt(String key)
	{
		// Stays 0 when the lookup throws, so the caller sees a stored 0 and a missing or
		// non-numeric value the same way.
		int result = 0;
		try {
			result = Settings.Global.getInt(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find global key"+key);
		}
		return result;
	}
	
	static public long getGlobalLong(String key)
	{
		long result = 0;
		try {
			result = Settings.Global.getLong(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find global key"+key);
		}
		return result;
	}
	
	static public String getSystemString(String key)
	{
		return Settings.System.getString(MainActivityBase.getActivity().getContentResolver(), key);
	}
	
	static public int getSystemInt(String key)
	{
		int result = 0;
		try {
			result = Settings.System.getInt(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find system key"+key);
		}
		return result;
	}
	
	static public long getSystemLong(String key)
	{
		long result = 0;
		// getLong also throws SettingNotFoundException when the stored text is not a valid long,
		// which ends in the same 0 fallback.
		try {
			result = Settings.System.getLong(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find system key"+key);
		}
		return result;
	}
	
	static public String getSecureString(String key)
	{
		return Settings.Secure.getString(MainActivityBase.getActivity().getContentResolver(), key);
	}
	
	static public int getSecureInt(String key)
	{
		int result = 0;
		try {
			result = Settings.Secure.getInt(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find secure key"+key);
		}
		return result;
	}
	
	static public long getSecureLong(String key)
	{
		long result = 0;
		try {
			result = Settings.Secure.getLong(MainActivityBase.getActivity().getContentResolver(), key);
		} catch (SettingNotFoundException e) {
			Logger.w("Can't find secure key"+key);
		}
		return result;
	}

}
