/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager taken
 * from the given Context.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** <PRE>
 *
 * EditText 에 소프트키보드 연결
 *
 * */
public class KeyBoardUtils {

	/** EditText 에 소프트키보드 연결
	 * 
	 */
	public static void show(final Context context,final EditText v){
		  InputMethodManager mgr = 
			      (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			  mgr.showSoftInput(v, 0);
	}

	/** EditText 에 소프트키보드 제거
	 * 
	 */
	public static void hidden(final Context context, final EditText v){
		  InputMethodManager mgr = 
			      (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			  // Hiding is addressed by the EditText's window token, which is null while the view
			  // is not attached to a window.
			  mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);		  
	}

	
	
}
