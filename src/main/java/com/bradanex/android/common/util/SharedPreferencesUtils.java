/*
 * Reads and writes typed values in one private preferences file named by SP_NAME, caching the
 * SharedPreferences handle in a static field the first time any method runs. Each getter returns
 * the caller's default when the key is absent, and each setter commits synchronously, so the value
 * is on disk before the call returns. The first-load pair stores a flag under the fixed key
 * "first_load", kept apart from the keys callers pass.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单封装了一下SharedPreference
 */
public class SharedPreferencesUtils {
	/* 文件名称，保存在 包名/shared_prefs下面 */
	public final static String SP_NAME = "config";
	/**
	 * Shared by every method and obtained from whichever Context arrives first; once it is set,
	 * later Context arguments are not used.
	 */
	private static SharedPreferences preferences;

	public static void saveString(Context context, String key, String value) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		// commit() writes to disk on the calling thread, so a call from the UI thread waits until
		// the write finishes.
		preferences.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key,
			String defaultValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		return preferences.getString(key, defaultValue);
	}

	public static void saveBoolean(Context context, String key, Boolean value) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * The Boolean default is unboxed when passed to SharedPreferences.getBoolean, so it must not
	 * be null.
	 */
	public static Boolean getBoolean(Context cxt, String key,
			Boolean defaultValue) {
		if (preferences == null) {
			preferences = cxt.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		return preferences.getBoolean(key, defaultValue);
	}

	public static void saveInt(Context context, String key, int value) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		preferences.edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		return preferences.getInt(key, defaultValue);
	}

	public static void saveLong(Context context, String key, long value) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		preferences.edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		return preferences.getLong(key, defaultValue);
	}

	/**
	 * Removes every key in the config file, including the first_load flag written by setFirstLoad.
	 */
	public static void clear(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		preferences.edit().clear().commit();
	}
	
    /**
     * The value is stored as a float, so a double must be narrowed by the caller
     * and loses precision, e.g. 0.1 is read back as 0.1f.
     */
    public static void saveFloat(Context context, String key, float value) {  
        if (preferences == null) {  
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);  
        }  
       preferences.edit().putFloat(key, value).commit();  
    }  
  
    public static float getFloat(Context context, String key, float defaultValue) {  
        if (preferences == null) {  
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);  
        }  
        return preferences.getFloat(key, defaultValue);  
    }
    
    public static void setFirstLoad(Context context,Boolean value){
    	   if (preferences == null) {  
               preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);  
           }  
          preferences.edit().putBoolean("first_load", value).commit();
    }
    
    /**
     * The value argument is the default returned when setFirstLoad has never been called, so
     * passing true makes a fresh install report a first load.
     */
    public static boolean isFirstLoad(Context context,Boolean value){
    	 if (preferences == null) {  
             preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);  
         }  
        return preferences.getBoolean("first_load", value);
    }
	
}
