/*
 * Keeps string values in one private SharedPreferences file named localMemory, reached through a
 * static instance that create() builds only once and remove() forgets. Reads use pref and writes
 * go through editor, committing on every call; the keylist constructor opens both and stores an
 * empty string under each listed key, overwriting any earlier value.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalMemory {
	private static LocalMemory lm = null;
	private Context mContext = null;
	private String SharedPreFerencesName = "localMemory";
	private SharedPreferences pref = null;
	private SharedPreferences.Editor editor = null;

	public static void create(Context context){if(lm == null){lm = new LocalMemory(context);}}
	public static void create(Context context, String... keylist){if(lm == null){lm = new LocalMemory(context, keylist);}}
	public static LocalMemory getInstance(){return lm;}
	public static void remove(){if(lm != null){lm = null;}}

	/**
	 * Leaves pref and editor null, so open() must run before any read, write or clear.
	 */
	public LocalMemory(Context context){mContext = context;}
	public LocalMemory(Context context, String... keylist){
		mContext = context;
		open();
		for (String key : keylist) {
			save(key,"");
		}
	}
	public LocalMemory open(){
		pref = mContext.getSharedPreferences(SharedPreFerencesName, mContext.MODE_PRIVATE);
		editor = pref.edit();
		return this;
	}
	public void clearAll(){editor.clear();editor.commit();}
	public void clearValue(String key){editor.remove(key);editor.commit();}
	public void save(String key,String value) {editor.putString(key, value);editor.commit();}
	public String call(String key){
		// A missing key reads as "empty"; isEmpty checks presence with contains() instead.
		String mresult = pref.getString(key, "empty");
		return mresult;
	}

	public boolean isEmpty(String key){
		return !pref.contains(key);
	}
}
