/*
 * Intercepts every navigation inside a WebView and routes it by URL shape. An "app:" scheme URL
 * carries a control query parameter (push, login, logout, file, shipWrite) that is handled in the
 * app and never loaded. Links ending in a file extension are downloaded. Non-web schemes are
 * handed to other apps, with the store offered when a payment app is absent. Ordinary http(s)
 * pages stay in the same WebView. Two AsyncTasks stream downloads on a worker thread, and the
 * generic one pauses that thread while a UI dialog decides what to do about a name clash.
 */
package com.altavo.service.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Browser;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.service.sealove.app.activity.MainActivity;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Holds the Activity it was built with, plus a callback into the screen that owns the WebView; the
 * callback is what lets page events reach native UI.
 */
public class CustomWebViewClient extends WebViewClient{
	/**
	 * Receives page-finished, picture-selection and board-upload requests; it must be set through
	 * setOnCallBackReturnWebBrowser before any page finishes loading, since onPageFinished calls
	 * it without a check.
	 */
	private CallBackReturnWebBrowser mCallBackReturnWebBrowser = null;
	private Context mContext = null;
	/**
	 * Same object as mContext, cast once so that startActivityIfNeeded, which only Activity
	 * offers, can be used in callApp.
	 */
	private Activity mActivity = null;
	
	/**
	 * The context must be an Activity, because the cast on the next line throws ClassCastException
	 * for any other Context.
	 */
	public CustomWebViewClient(Context context){
		mContext = context;
		mActivity = (Activity)mContext;
	}
	
	public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callBackReturnWebBrowser){
		this.mCallBackReturnWebBrowser = callBackReturnWebBrowser;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Tells the owner that a page has rendered, so it can remove the intro loading image; this
		// runs after every page, not only the first.
		mCallBackReturnWebBrowser.hideWebviewIntroLoadingImage();
	}
	
	/**
	 * Returning true means this client handled the URL and the WebView will not load it; false
	 * lets the WebView load it itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Branches that launch external apps reset this to true only once startActivity succeeds,
		// so a missing handler falls back to false.
		boolean returnVal = false;  
				
		LogManager.printGreen("shouldOverrideUrlLoading >> "+url, new Exception());
		
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		Uri selectedUri = Uri.parse(url);
		
		// Custom "app:" links are commands from the web page to the native side, such as
		// app:...?control=logout; whatever the control value, the WebView never navigates to them.
		if(selectedUri.getScheme().equals("app")){
			final String control = selectedUri.getQueryParameter("control"); // 각종 제어 확인
			
			// [푸쉬업데이트명령]
			if(control.equals("push")){
				final String linkurl = selectedUri.getQueryParameter("linkurl"); // 파라미터 확인 (페이지 경로)
				final String userid = selectedUri.getQueryParameter("userid"); // 파라미터 확인 (유저아이디)
				
				// Push checks are delegated to the running main screen, and are silently skipped
				// when no instance exists yet.
				if(MainActivity.getInstance() != null){
					MainActivity.getInstance().reqeustServerOfPushCheck(linkurl, userid);
				}
				if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG){
					Toast.makeText(mContext, "[푸쉬업데이트명령] linkurl : "+linkurl, Toast.LENGTH_SHORT).show();
				}
			}
			// [로그인처리]
			else if(control.equals("login")){
				// The login data arrives as query parameters, is persisted to local storage and
				// mirrored into the static USER_DATA fields, so later screens can read it without
				// reopening storage.
				if(Global.IS_USE_PROCESS_AUTOLOGIN){
					String id = selectedUri.getQueryParameter("userid");
					String pwd = selectedUri.getQueryParameter("userpwd");
					String nickname = selectedUri.getQueryParameter("usernickname");
					String autologin = selectedUri.getQueryParameter("autologin");
					
					LocalMemory.getInstance().open().save("id", id);
					LocalMemory.getInstance().open().save("pwd", pwd);
					LocalMemory.getInstance().open().save("nickname", nickname);
					LocalMemory.getInstance().open().save("autologin", autologin);
					
					USER_DATA.LOGIN_ID = id;
					USER_DATA.LOGIN_PWD = pwd;
					USER_DATA.LOGIN_NICKNAME = nickname;
					// Only the exact value "Y" turns auto-login on; any other value, including
					// "y", turns it off.
					USER_DATA.IS_AUTOLOGIN = autologin.equals("Y") ? true : false;
					
					LogManager.printBlue("login autologin = ["+autologin+"], id = ["+id+"], nickname = ["+nickname+"]", new Exception());
					
					if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG){
						Toast.makeText(mContext, "[로그인처리] id : "+id+" , autologin : "+autologin+" , nickname : "+nickname, Toast.LENGTH_SHORT).show();
					}
				}else{
					LogManager.printBlue("로그인 정보 저장 기능 비활성화 중 ", new Exception());
					Toast.makeText(mContext, "해당 기능은 비활성화 되어 있습니다.", Toast.LENGTH_SHORT).show();
				}
			}
			// [로그아웃처리]
			else if(control.equals("logout")){
				if(Global.IS_USE_PROCESS_AUTOLOGIN){
					// Logout keeps the same four keys but blanks them and stores "N", so a later
					// read finds a defined off state rather than a missing key.
					LocalMemory.getInstance().open().save("id", "");
					LocalMemory.getInstance().open().save("pwd", "");
					LocalMemory.getInstance().open().save("nickname", "");
					LocalMemory.getInstance().open().save("autologin", "N");
					
					USER_DATA.LOGIN_ID = "";
					USER_DATA.LOGIN_PWD = "";
					USER_DATA.LOGIN_NICKNAME = "";
					USER_DATA.IS_AUTOLOGIN = false;
					
					LogManager.printBlue("logout ---------------------------- ", new Exception());
					
					if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG)Toast.makeText(mContext, "[로그아웃처리] 정보를 초기화 합니다.", Toast.LENGTH_SHORT).show();
				}else{
					LogManager.printBlue("로그인 정보 초기화 기능 비활성화 중 ", new Exception());
					Toast.makeText(mContext, "해당 기능은 비활성화 되어 있습니다.", Toast.LENGTH_SHORT).show();
				}
			}
			// [파일제어]
			else if(control.equals("file")){
				final String action = selectedUri.getQueryParameter("action");
				
				if(action.equals("upload")){ // 업로드 (앨범, 카메라 선택 보이게함)
					if(Global.IS_USE_PROCESS_IMAGE_FILE_UPLOAD){ // 사진 파일 업로드 기능 사용 유무
						String linkurl = selectedUri.getQueryParameter("linkurl");
						String uniquekey = selectedUri.getQueryParameter("uniquekey");
						// The maximum picture count must be a decimal integer; parseInt throws
						// NumberFormatException if the parameter is absent or not numeric.
						int gallerymaxnumber = Integer.parseInt(selectedUri.getQueryParameter("gallerymaxnumber"));
						
						mCallBackReturnWebBrowser.selectPicture(linkurl, uniquekey, gallerymaxnumber);
						
						if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG){
							Toast.makeText(mContext, "[파일첨부] linkurl : "+linkurl+" , gallerymaxnumber : "+gallerymaxnumber, Toast.LENGTH_SHORT).show();
						}
					}else{
						LogManager.printBlue("사진 파일 첨부 기능이 비활성화 되어 있습니다. ", new Exception());
						Toast.makeText(mContext, "해당 기능은 비활성화 되어 있습니다.", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// shipWrite 업로드 처리
			else if(control.equals("shipWrite")) {
				// Only action=upload is acted on here; any other action is ignored, yet the URL is
				// still consumed below.
				final String action = selectedUri.getQueryParameter("action");
				if(action.equals("upload")){
					mCallBackReturnWebBrowser.uploadBoardWrite();
				}
			}
			// Set for every control value, including ones matched by no branch, so no "app:" URL
			// ever reaches the WebView.
			returnVal = true;

		// https apk 파일 링크일 경우 (설치 화면 호출)
		}else if(url.startsWith("https://") && url.endsWith(".apk") ){
			// An https link ending in .apk starts a background download and installer launch.
			downloadFile(url);
			// The base WebViewClient returns false, so the WebView also navigates to the same link
			// while the download runs.
			returnVal = super.shouldOverrideUrlLoading(view, url);
		
		}else{
			// The text after the last dot is treated as an extension; for "…/files/report.pdf" it
			// is "pdf", while a URL whose only dot is in the host name yields something like
			// "com/page", for which no MIME type exists.
			String ext = url.substring(url.lastIndexOf(".")+1, url.length());
			String mimeType = mimeTypeMap.getMimeTypeFromExtension(ext);
			
			// 파일 확장자에 따른 일반 다운로드 (html 페이지는 웹뷰에서 연다)
			if(mimeType != null && !"text/html".equals(mimeType)){
				// The file name is everything after the last slash, still percent-encoded at this
				// point; "…/files/report.pdf" gives "report.pdf".
				String filename = url.substring(url.lastIndexOf("/")+1,url.length());
				downloadDefaultFile(url, filename);
				returnVal = true;
			}else if((url.startsWith("http://") || url.startsWith("https://")) && (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download"))){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try
				{
				    mContext.startActivity(intent);
				    returnVal = true;
				}
				catch (ActivityNotFoundException ex)
				{
					returnVal = false;
				}
				
			// http(s)가 아닌 스키마일 경우
			}else if((!url.startsWith("http://") && !url.startsWith("https://"))){
				// Non-web schemes that contain any of these markers, such as security apps, card
				// authentication apps, store links or .apk paths, go straight to callApp.
				if(url != null && (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://") || 
						url.contains("smshinhancardusim://") || url.contains("smartwall://") || url.contains("appfree://") || url.contains("v3mobile") || url.endsWith(".apk") || 
						url.contains("market://") || url.contains("ansimclick") || url.contains("market://details?id=com.shcard.smartpay") ||url.contains("shinhan-sr-ansimclick://"))){
					returnVal = callApp(url);

				}else if(url.startsWith("smartxpay-transfer://")){ // 안전결제 LG 현금영수증
					// Each payment scheme below follows one pattern: if its app package is
					// installed, launch the URL directly, otherwise guide the user to install it.
					final boolean chk = isPackageInstalled(mContext.getApplicationContext(), "kr.co.uplus.ecredit");
					if(chk){
						returnVal = false;
						String mUrl = url;
						// CATEGORY_BROWSABLE restricts the target to activities that accept links
						// from a browser, and EXTRA_APPLICATION_ID tags the intent with this app's
						// package name as the caller.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try {
							mContext.startActivity(intent);
							returnVal = true;
						} catch (ActivityNotFoundException ex) { }
                        
					}else{
						// When the app is missing, a confirm/cancel dialog is shown, and only the
						// confirm button opens the store page for the app.
						String mMessage = "확인버튼을 누르시면 구글플레이로 이동합니다.";
						String mPositive = "확인";
                        DialogInterface.OnClickListener mPositiveClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String mUrl = "market://details?id=kr.co.uplus.ecredit";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
                                try { mContext.startActivity(intent); } catch (ActivityNotFoundException ex) { }
                            }
                        };
                        String mNegative = "취소";
                        DialogInterface.OnClickListener mNegativeClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        // The dialog only schedules the choice for later, so the URL counts as
                        // handled right away and the WebView stays on the current page.
                        showAlert(mMessage, mPositive, mPositiveClick, mNegative, mNegativeClick);
                        returnVal = true;
					}
					
				}else if(url.startsWith("ispmobile://")){ // 안전결제 ISP 결제 카드
					final boolean chk = isPackageInstalled(mContext.getApplicationContext(), "kvp.jjy.MispAndroid320");
					if(chk){
						returnVal = false;
						String mUrl = url;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try { 
							mContext.startActivity(intent);
							returnVal = true;
						} catch (ActivityNotFoundException ex) { }
					}else{
						String mMessage = "확인버튼을 누르시면 구글플레이로 이동합니다.";
						String mPositive = "확인";
                        DialogInterface.OnClickListener mPositiveClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // For this payment app, the confirm button loads an http download
                                // page inside the same WebView instead of opening the store.
                                String mUrl = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp";
                                view.loadUrl(mUrl);
                            }
                        };
                        String mNegative = "취소";
                        DialogInterface.OnClickListener mNegativeClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        showAlert(mMessage, mPositive, mPositiveClick, mNegative, mNegativeClick);
                        returnVal = true;
					}
				}else if(url.startsWith("paypin://")){ // 안전결제 SK페이핀
					final boolean chk = isPackageInstalled(mContext.getApplicationContext(), "com.skp.android.paypin");
					if(chk){
						returnVal = false;
						String mUrl = url; 
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try { 
							mContext.startActivity(intent);
							returnVal = true;
						} catch (ActivityNotFoundException ex) { }
					}else{
						// Without the app, this branch opens its store page at once, with no
						// dialog; the URL is passed to the store as it is written.
						String mUrl = "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ..";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try { mContext.startActivity(intent); } catch (ActivityNotFoundException ex) { }
						returnVal = true;
					}
				}else if(url.startsWith("lguthepay://")){ // 안전결제 LGP 페이나우
					final boolean chk = isPackageInstalled(mContext.getApplicationContext(), "com.lguplus.paynow");
					if(chk){
						returnVal = false;
						String mUrl = url; 
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try { 
							mContext.startActivity(intent);
							returnVal = true;
						} catch (ActivityNotFoundException ex) { }
					}else{
						String mUrl = "market://details?id=com.lguplus.paynow";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID,mContext.getPackageName());
						try { mContext.startActivity(intent); } catch (ActivityNotFoundException ex) { }
						returnVal = true;
					}
				}else{
					// Any other non-web scheme is passed to callApp, which parses intent: URLs or
					// falls back to a plain VIEW intent.
					returnVal = callApp(url);
				}	
			// http(s) 일반 페이지일 경우
			}else{
				// The page is loaded explicitly and the method returns true, so the navigation is
				// carried out once, by this call.
				view.loadUrl(url); // 해당 url은 현재 웹뷰에서 열리게함
				returnVal = true;
			}
			
			
		}

		// For example, "app:x?control=logout" gives true, a .pdf link gives true after the
		// download starts, and an https .apk link gives false.
		return returnVal;
	}
	
	/**
	 * Returns false when the URL cannot be parsed or the activity cannot be started; every other
	 * path returns true, including an intent: URL with no matching app and no package to look up.
	 */
	public boolean callApp(String url){
		boolean retval = true;
		
		Intent intent = null;
		try {
			// URI_INTENT_SCHEME understands the "intent:…#Intent;…;end" form, including its
			// package and component fields, as well as ordinary URIs.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			LogManager.printGreen("intent getScheme > "+intent.getScheme(), new Exception());
			LogManager.printGreen("intent getDataString > "+intent.getDataString(), new Exception());
			
			// For this one scheme the leading "intent:" prefix is stripped, so the URL later takes
			// the plain VIEW path instead of the intent path.
			if("kakaolink".equals(intent.getScheme())) url = url.replace("intent:", ""); // 스키마에서 "intent:"을 제외시켜야하는 경우 대처
			
		} catch (URISyntaxException ex) {
			LogManager.printGreen("Browser"+ " Bad URI " + url + ":" + ex.getMessage(), new Exception());
			return false;
		}
		
		try {
			LogManager.printGreen("-----------------> 1", new Exception());
			
			if(url.startsWith("intent")) {
				LogManager.printGreen("-----------------> 2", new Exception());
				// A null result means that no installed activity accepts the intent.
				if(mContext.getPackageManager().resolveActivity(intent, 0) == null) {
					// The package named inside the intent: URL is used to search the store,
					// letting the user install the missing target app.
					String packagename = intent.getPackage();
					if (packagename != null) {
						LogManager.printGreen("-----------------> 3", new Exception());
						Uri uri = Uri.parse("market://search?q=pname:" + packagename);
						Intent pintent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(pintent);
						retval = true;
					}
				} else {
					LogManager.printGreen("-----------------> 4", new Exception());
					// Clearing the component and selector means Android picks the target only from
					// action, data and category, so the URL cannot name an explicit class.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					try {
						LogManager.printGreen("-----------------> 5 : ", new Exception());
						
						// startActivityIfNeeded with request code -1 expects no result and returns
						// false if this same activity would be the handler; in that case retval
						// keeps its earlier true.
						if (mActivity.startActivityIfNeeded(intent, -1)) {
							retval = true;
							LogManager.printGreen("-----------------> 6", new Exception());
						}
					} catch (ActivityNotFoundException ex) { 
						LogManager.printGreen("-----------------> 7", new Exception());
						retval = false;
					}
				}
			}else{
				LogManager.printGreen("-----------------> 8", new Exception());
				Uri uri = Uri.parse(url);
                Intent pintent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(pintent);
                retval = true;
			}
			
		} catch (ActivityNotFoundException e) {
			LogManager.printGreen(e.getMessage(), new Exception());
			e.printStackTrace();
			retval = false;
		}		
		return retval;
	}
	
	/* apk 파일 다운로드 후 설치 화면 호출 */
	private class DownloadFileTask extends AsyncTask<String, Void, String>{

		/**
		 * Downloads an .apk from the URL in params[0] into one fixed file name and returns that
		 * name, or "" when the transfer throws IOException.
		 */
		@Override
		protected String doInBackground(String... params) {
			URL myFileUrl = null;
			String filename = "";
			
			try{
			    myFileUrl = new URL(params[0]);
			}catch(MalformedURLException e){
			    e.printStackTrace();
			}
			
			try {
			    // myFileUrl stays null only if the URL was malformed, and that case is logged
			    // without returning early.
			    HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
			    
			    conn.setDoInput(true);
			    conn.connect();
			    
			    InputStream is = conn.getInputStream();
			    
			    // Each download reuses this single fixed path, so deleting first makes
			    // createNewFile succeed instead of returning false for an existing file.
			    String mPath = "sdcard/v3mobile.apk";
			    File f = new File(mPath);
			    f.delete(); // 이전에 받은 파일은 지우고 새로 받는다
			    
			    if(f.createNewFile()){
			    	FileOutputStream fos = new FileOutputStream(mPath);
			    	
			    	// Copies the response one byte at a time until read() returns -1 at end of
			    	// stream.
			    	while(true){
			    		int returnVal = is.read();
				        if (returnVal == -1) {
				            break;
				        }
				        fos.write(returnVal);
			    	}
			    	fos.close();
			    }
			    // The name is set only after the copy finishes without an exception; an
			    // IOException skips this line and leaves "".
			    filename = "v3mobile.apk";
			} catch (IOException e) {
			    e.printStackTrace();
			}
			
			return filename;
		}
		
		@Override
		protected void onPostExecute(final String filename) {
			// An empty name means the download failed, and nothing is shown.
			if("".equals(filename)){
				
			}else{
				Toast.makeText(mContext.getApplicationContext(), "download complete", Toast.LENGTH_SHORT).show();
				
				// The installer is pointed at the fixed name under the external storage root.
				File apkFile = new File(Environment.getExternalStorageDirectory()+"/"+filename);
				Intent intent=new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type makes the system installer, not a file viewer,
				// handle the file.
				intent.setDataAndType((Uri.fromFile(apkFile)), "application/vnd.android.package-archive" );
				mContext.startActivity(intent);
			}
		}
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so
	 * returning normally means it is present; the flag requests activity data that is never read.
	 */
	public static boolean isPackageInstalled(Context ctx, String pkgName) {
		try {
			ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
	     	} catch (PackageManager.NameNotFoundException e) {
	     		e.printStackTrace();
	     		return false;
	     	}
		return true;
	}
	
	/**
	 * Builds a two-button dialog on mContext; each listener runs on the UI thread when its button
	 * is tapped.
	 */
	public void showAlert(String message, String positiveButton, DialogInterface.OnClickListener positiveListener, String negativeButton, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setMessage(message);
        alert.setPositiveButton(positiveButton, positiveListener);
        alert.setNegativeButton(negativeButton, negativeListener);
        alert.show();
    }
	
	/* 파일일반 다운로드 */
	private void downloadDefaultFile(String url, String filename){
		// Percent-escapes in the name are decoded as UTF-8, so "a%20b.pdf" becomes "a b.pdf"; the
		// EUC-KR decode is only logged for comparison. If decoding throws, the exception is logged
		// and no download starts.
		try{
			LogManager.printBlue("filename : "+filename, new Exception());
			LogManager.printBlue("filename : "+URLDecoder.decode(filename, "utf-8"), new Exception());
			LogManager.printBlue("filename : "+URLDecoder.decode(filename, "euckr"), new Exception());
			String filenameformat = URLDecoder.decode(filename, "utf-8"); // encoding format setting  (utf-8/euc-kr)
			new DownloadDefaultFileTask().execute(url, filenameformat);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Downloads into the public Download folder behind a progress dialog; when the name already
	 * exists, it asks the user to overwrite, rename or skip, while the worker thread waits.
	 */
	private class DownloadDefaultFileTask extends AsyncTask<String, String, String>{
		/**
		 * Every saved file must resolve inside this folder; isInDownloadDir enforces that.
		 */
		private String mDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download";
		private ProgressDialog progressDialog = null;
		
		/**
		 * Set by the worker before it waits and cleared from the UI thread by a dialog button;
		 * volatile makes the worker's polling loop see that write.
		 */
		private volatile boolean IS_DOINBACKGROUND_PAUSE = false;
		/**
		 * Set by the skip button; the worker then writes nothing, and onPostExecute reports a
		 * cancellation.
		 */
		private boolean IS_NOT_DOWNLOAD = false;
		/**
		 * Set by the rename button; the worker then writes to the first free "name(n).ext" instead
		 * of the requested name.
		 */
		private boolean IS_RENAME_DOWNLOAD = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
			// closes it.
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("다운로드 준비중...");
			progressDialog.show();
		}

		/**
		 * Takes the URL in params[0] and the decoded file name in params[1], and returns the saved
		 * file's name, or "" on a malformed URL or any IOException.
		 */
		@Override
		protected String doInBackground(String... params) {
			URL myFileUrl = null;
			String filename = "";
			String mFilename = "";
			
			try{
				myFileUrl = new URL(params[0]);
				mFilename = params[1];
				
				// The "message" header makes onProgressUpdate replace the dialog text on the UI
				// thread.
				publishProgress("message", mFilename+"\n다운로드 중...");
			}catch(MalformedURLException e){
				e.printStackTrace();
				return filename;
			}
			
			try { 
				HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				
				InputStream is = conn.getInputStream();
				
				// mkdir creates only the last directory level, so this works only if external
				// storage itself exists.
				File chkDir = new File(mDir);
				if(!chkDir.exists()) chkDir.mkdir();
				
				String mPath = mDir+"/"+mFilename ;
				File f = new File(mPath);
				
				// Canonical paths resolve "..", so a name like "../x" that leaves the Download
				// folder is rejected before anything is created.
				if(!isInDownloadDir(f)){
					throw new IOException("invalid file name : "+mFilename);
				}
				
				// A clash sends an "alert" to the UI thread and then blocks this thread until one
				// of that dialog's three buttons resumes it.
				if(f.exists()){
					publishProgress("alert", mFilename);
					pauseDoInBackground();
				}
				
				// Both flags were written before the volatile pause flag was cleared, so reading
				// them after the wait sees the button's choice.
				if(!IS_NOT_DOWNLOAD){
					if(IS_RENAME_DOWNLOAD){
						// For "photo.jpg", format is ".jpg" and the base is "photo"; a name with
						// no dot makes lastIndexOf return -1 and substring throw.
						String format = mFilename.substring(mFilename.lastIndexOf("."), mFilename.length());
						String filenameNotFormat = mFilename.replace(format, "");
						int filecount = 0;
						String refilename = "";
						
						// 생성 가능한 "이름(번호).확장자" 파일을 찾을 때까지 반복
						File chkFile = null;
				    	// chkFile starts null, so the first check throws, is swallowed and counts
				    	// as failure; the loop then tries "photo(1).jpg", "photo(2).jpg" and so
				    	// on, stopping at the first name it creates or after 9999 tries.
				    	while(true){
				    		if(chkCreateNewFile(chkFile)){
				    			break;
				    		}else if(filecount >= 9999){
				    			break;
				    		}
				    		
				    		filecount++;
							// Each candidate is checked against the Download folder too, because
							// the base name came from the URL.
							refilename = filenameNotFormat+"("+filecount+")"+format;
							chkFile = new File(mDir, refilename);
							if(!isInDownloadDir(chkFile)){
								throw new IOException("invalid file name : "+refilename);
							}
				    	}
				    	
						// Points the write at the name the loop settled on.
						mPath = mDir+"/"+refilename;
						f = new File(mPath);
					}
					
					// 새이름 저장의 경우 파일이 이미 생성되어 있음
					if(f.createNewFile() || IS_RENAME_DOWNLOAD){
						// Streams the body byte by byte until read() returns -1; in the rename
						// case, the file created by the loop is overwritten.
						FileOutputStream fos = new FileOutputStream(mPath);
				    	
				    	while(true){
				    		int returnVal = is.read();
					        if (returnVal == -1) {
					            break;
					        }
					        fos.write(returnVal);
				    	}
				    	fos.close();
					}
				}
				
				// The name of the file actually written is returned, so a renamed save reports
				// "photo(1).jpg", not "photo.jpg".
				filename = f.getName();
			}catch (IOException e){
				e.printStackTrace(); 
			}

			return filename;
		}
		
		/**
		 * The trailing separator stops a sibling like "Download2" from passing the prefix test.
		 */
		private boolean isInDownloadDir(File f) throws IOException{
			String base = new File(mDir).getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		}
		
		/**
		 * Turns any exception, including one from a null file, into false, so the rename loop just
		 * moves on to the next number.
		 */
		private boolean chkCreateNewFile(File f){
			boolean result = false;
			
			try{
				result = f.createNewFile();
			}catch(Exception e){}
			
			return result;
		}

		/**
		 * Runs on the UI thread; values[0] picks the action and values[1] carries the text or the
		 * clashing file name.
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			
			String header = values[0];
			
			if(header.equalsIgnoreCase("message")){
				String msg = values[1];
				progressDialog.setMessage(msg);
			}else if(header.equalsIgnoreCase("alert")){
				final String filename = values[1];
				String mMessage = "";
				String mPositive = "";
				String mNeutral = "";
				String mNagative = "";
				
				// Rebuilds the clashing path from the same folder and name the worker used, so the
				// delete button removes the existing file.
				final String mPath = mDir+"/"+filename;
				final File f = new File(mPath);
				
				mMessage = "동일한 이름의 파일이 존재합니다.";
				mPositive = "삭제 후 저장";
		        DialogInterface.OnClickListener mPositiveClick = new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// Deleting first lets the worker's createNewFile succeed for the original
		            	// name.
		            	f.delete();
		            	resumeDoInBackground();
		            }
		        };
		        
		        mNeutral = "새이름 저장";
		        DialogInterface.OnClickListener mNeutralClick = new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// The flag is set before resuming so that the worker reads it once it
		            	// wakes.
		            	IS_RENAME_DOWNLOAD = true;
		            	resumeDoInBackground();
		            }
		        };
		        
		        mNagative = "저장안함";
		        DialogInterface.OnClickListener mNegativeClick = new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	IS_NOT_DOWNLOAD = true;
		            	resumeDoInBackground();
		            }
		        };
		        // The dialog has no cancel handling, so the worker resumes only through one of
		        // these three buttons.
		        new AlertDialog.Builder(mContext).setMessage(mMessage).setPositiveButton(mPositive, mPositiveClick).setNeutralButton(mNeutral, mNeutralClick).setNegativeButton(mNagative, mNegativeClick).show();
			}
		}

		/**
		 * Closes the progress dialog and reports one of three outcomes: cancelled, done with a
		 * name, or failed with an empty name.
		 */
		@Override
		protected void onPostExecute(final String filename) {
			progressDialog.dismiss();
			
			// When skipped, the reported name is still the original one, because doInBackground
			// reaches f.getName() without writing.
			if(IS_NOT_DOWNLOAD){
				String mMessage = "";
				String mPositive = "";
				mMessage = "다운로드가 취소되었습니다.\n"+"파일이름 : "+filename;
				mPositive = "확인";
				new AlertDialog.Builder(mContext).setMessage(mMessage).setPositiveButton(mPositive, null).show();
			}else{
				if(!"".equals(filename)){
					if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG){
						Toast.makeText(mContext.getApplicationContext(), "[ "+filename+" ] 다운로드 완료", Toast.LENGTH_SHORT).show();
					}
					
					String mMessage = "";
					String mPositive = "";
					mMessage = "다운로드 완료\n"+"파일이름 : "+filename;
					mPositive = "확인";
			        new AlertDialog.Builder(mContext).setMessage(mMessage).setPositiveButton(mPositive, null).show();
					
				}else{
					if(Global.IS_USE_PROCESS_SHOW_TOAST_LOG){
						Toast.makeText(mContext.getApplicationContext(), "[ "+filename+" ] 다운로드 실패", Toast.LENGTH_SHORT).show();
					}
					
					String mMessage = "";
					String mPositive = "";
					mMessage = "일시적으로 다운로드가 실패하였습니다.\n다시 시도해 주세요.\n"+"파일이름 : "+filename;
					mPositive = "확인";
			        new AlertDialog.Builder(mContext).setMessage(mMessage).setPositiveButton(mPositive, null).show();
				}
			}
			
			// Resets all three flags, so a fresh dialog choice is needed the next time a name
			// clashes.
			IS_DOINBACKGROUND_PAUSE = false;
			IS_NOT_DOWNLOAD = false;
			IS_RENAME_DOWNLOAD = false;
		}
		
		/**
		 * Called on the worker thread only; it polls every 100 ms and returns once the UI thread
		 * clears the flag.
		 */
		public void pauseDoInBackground(){
			IS_DOINBACKGROUND_PAUSE = true;
			
			do{
				SystemClock.sleep(100); // loop time 100msec
			}while(IS_DOINBACKGROUND_PAUSE);
		}
		
		/**
		 * Called from the clash dialog's buttons on the UI thread to release the worker waiting in
		 * pauseDoInBackground.
		 */
		public void resumeDoInBackground(){
			IS_DOINBACKGROUND_PAUSE = false;
		}
	}
	
	// apk 파일 다운로드
	private void downloadFile(String url){
		// Each call creates a new task, since an AsyncTask instance can be executed only once.
		new DownloadFileTask().execute(url);
	}
	
	/**
	 * Implemented by the screen hosting the WebView; all three methods are called from WebView
	 * callbacks on the UI thread.
	 */
	public interface CallBackReturnWebBrowser {
		/**
		 * 사진 첨부 선택
		 * @param linkUrl 호출 URL
		 * @param uniqueKey 고유 키
		 * @param galleryMaxNumber 첨부 허용 이미지 수
		 */
		public void selectPicture(String linkUrl, String uniqueKey, int galleryMaxNumber);
		/**
		 * Called for app:?control=shipWrite&action=upload, with no parameters passed on.
		 */
		public void uploadBoardWrite();
		/**
		 * Called from onPageFinished after each page load.
		 */
		public void hideWebviewIntroLoadingImage();
	}
}
