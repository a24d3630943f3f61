/*
 * Hosts the app's main web view. On creation it loads saved login data, gets a push registration
 * id and a device id, and clears the notification and the badge. It then picks the start URL from
 * push extras or the main page and loads it, as a POST with login fields when auto-login is
 * enabled. Callbacks from the web clients send picture selection, board upload and loading
 * indicators back into this activity. Picture manager callbacks feed requestServerForUploadImage,
 * which resizes large images into Global.LOCAL_ROOT, uploads them as "file[]" entries and deletes
 * that directory afterwards. Back presses close video, go back in history, or need a second press
 * within two seconds to finish, using the GoBack flag and mCloseCancelHandler.
 */
package com.service.sealove.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.velvavio.imageresizer.ImageResizer;
import com.velvavio.imageresizer.R;
import com.velvavio.imageresizer.operations.ResizeMode;
import com.altavo.service.utils.CustomWebChromeClient;
import com.altavo.service.utils.CustomWebViewClient;
import com.altavo.service.utils.CustomWebViewManager;
import com.altavo.service.utils.CustomWebViewUtils;
import com.altavo.service.utils.Global;
import com.altavo.service.utils.PictureManager;
import com.altavo.service.utils.USER_DATA;
import com.altavo.utils.Library.FileUtils;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;
import com.altavo.utils.Library.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends Activity{
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	private static MainActivity instance = null;
	
	private CustomWebViewClient mCustomWebViewClient = null; //웹뷰클라이언트 오버라이드
	private CustomWebChromeClient mCustomWebChromeClient = null; //웹크롬클라이언트 오버라이드
	private PictureManager mPictureManager = null; // 이미지 업로드 기능
	private Dialog dialog = null;
	
	/**
	 * Taken from the layout in onCreate, so refreshWebBrowser, onBackPressed and onActivityResult
	 * assume onCreate has already run.
	 */
	private CustomWebViewManager xmlWvWebBrowser = null;
	/**
	 * Filled by UUID() in onCreate and sent as device_uuid by reqeustServerOfPushCheck.
	 */
	private String deviceUUID = "";
	/**
	 * Receives message 0 two seconds after a first back press in closeApp, which resets GoBack.
	 */
	private Handler mCloseCancelHandler = null;
	/**
	 * True only during the two-second window after a first back press; a second closeApp call
	 * inside that window finishes the activity.
	 */
	private boolean GoBack = false;
	
	public static MainActivity getInstance(){
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //액션바 지우기
		setContentView(R.layout.activity_main);
		
		// Must run before the auto-login block below, because it fills USER_DATA, which decides
		// the start URL and the POST fields.
		initSearchLocalMemory();
		
		instance = this;
		
		Global.deviceGCMToken = GCM(); //구글 GCM Token 가져오기
		deviceUUID = UUID(); //디바이스 고유값 가져오기
		
		//초기화 : 노티바 출력 내용 뱃지 정보 삭제하기
		Global.notificationCount = 0;
		
		//GCM통해서 매니페스트에 추가한 노티 삭제
		((NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Global.NOTIFY_ID);
		
		//노티피케이션 기능을 사용할 경우 아래와 같이 숫자를 초기화 해  주도록 한다.
		if(Global.IS_USE_PROCESS_BADGE){
			//베지값 초기화
			try {
				// The badge reset names IntroActivity's class, not this activity, together with
				// this package and a count of 0; any failure is only printed.
				Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				badgeIntent.putExtra("badge_count_package_name", getPackageName());
				badgeIntent.putExtra("badge_count_class_name", IntroActivity.class.getName());
				badgeIntent.putExtra("badge_count", 0);
				sendBroadcast(badgeIntent); // 전송 !
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		
		//======================================= 푸쉬 후 처리 ========================================
		String urlLink = "";
		
		// Only a "push" extra equal to exactly "Y" counts as a push launch; "pushdata" is then
		// read as a serialized HashMap. Every branch below leaves urlLink set.
		Intent data = getIntent();
		
		//푸쉬 후 처리 : 푸쉬를 지역변수를 넘어갔을 경우 넘어가줄 URL을 체크
		if(data.getStringExtra("push") != null && data.getStringExtra("push").equals("Y")){
			@SuppressWarnings("unchecked")
			HashMap<String, String> mapPushdata = (HashMap<String, String>)data.getSerializableExtra("pushdata");
			
			if(mapPushdata.containsKey("control") && mapPushdata.get("control").equals("moveurl")){
				
				
				if(Global.IS_USE_PROCESS_ALARM_MOVE_LINKURL){ //푸쉬 동작 허용 
					
					if(mapPushdata.containsKey("linkurl")){
						String push_linkurl = mapPushdata.get("linkurl");
						
						// A link with a scheme anywhere in it is used as given; e.g.
						// "board/view?id=3" has none, so it becomes URL_ROOT + "board/view?id=3".
						if(push_linkurl.contains("http://") || push_linkurl.contains("https://")){
							//풀 URL이 올 경우
							urlLink = push_linkurl;
						}else{
							//http(s):// 가 없는 URL이 올 경우
							urlLink = Global.URL_ROOT + push_linkurl;
						}
						
					}else{
						//linkurl 정보가 없으면 일반실행 처리
						LogManager.printBlue("----- linkurl 정보가 없어 일반 실행 처리 ", new Exception());
						urlLink = Global.URL_ROOT + Global.URL_PAGE_MAIN;
					}
				}else{
					Toast.makeText(MainActivity.this, "링크 주소 이동 기능이 비활성화 되어 있습니다.", Toast.LENGTH_SHORT).show();
					LogManager.printBlue("링크 주소 이동 기능이 비활성화 되어 있습니다." , new Exception());
					urlLink = Global.URL_ROOT + Global.URL_PAGE_MAIN;
				}
				
			}else{
				LogManager.printBlue("----- control != moveurl 이 아니므로 일반 실행 처리 ", new Exception());
				urlLink = Global.URL_ROOT + Global.URL_PAGE_MAIN;
			}
			
			LogManager.printBlue("[ 푸쉬 실행 ]", new Exception());
		}else{
			LogManager.printBlue("[ 일반 실행 ]", new Exception());
			urlLink = Global.URL_ROOT + Global.URL_PAGE_MAIN;
		}
		
		
		LogManager.printBlue("urlLink => " + urlLink, new Exception());
		//============================================= End =================================================
		
		xmlWvWebBrowser = (CustomWebViewManager)findViewById(com.service.sealove.app.profish.R.id.main_xml_web_body); 
		
		//클라이언트 등록
		xmlWvWebBrowser.setWebViewClient(mCustomWebViewClient = new CustomWebViewClient( MainActivity.this )); //파일선택을 위한 웹뷰 클라이언트 등록
		xmlWvWebBrowser.setWebChromeClient(mCustomWebChromeClient = new CustomWebChromeClient( MainActivity.this )); //파일 선택을 위한 웹 크롬 클라이언트 등록
		xmlWvWebBrowser.setPutStringUserAgent("sealove android app");
		
		//웹뷰 실행
		if(Global.IS_USE_PROCESS_AUTOLOGIN){
			//자동로그인 처리 
			if(USER_DATA.IS_AUTOLOGIN){
				// With auto-login, this replaces whatever URL was chosen above, including a push
				// link.
				urlLink = Global.URL_ROOT + Global.URL_PAGE_MAIN2;
			}
			
			// Keys and values pair by index. Without auto-login every value is empty except
			// autologin "N", and the request is still sent as POST.
			String[] parametersKey = {"id","password","autologin","view","ctr","member_id","device"};
			String[] parametersValue = {
				(USER_DATA.IS_AUTOLOGIN) ? USER_DATA.LOGIN_ID : "",
				(USER_DATA.IS_AUTOLOGIN) ? USER_DATA.LOGIN_PWD : "",
				(USER_DATA.IS_AUTOLOGIN) ? "Y" : "N" ,
				(USER_DATA.IS_AUTOLOGIN) ? Global.CONFIG_VIEW : "",
				(USER_DATA.IS_AUTOLOGIN) ? Global.CONFIG_CTR : "",
				(USER_DATA.IS_AUTOLOGIN) ? Global.CONFIG_MEMBER_ID : "",
				(USER_DATA.IS_AUTOLOGIN) ? "mobile" : "",
			};	
			CustomWebViewUtils.loadUrlForRequestProtocolType(xmlWvWebBrowser, urlLink, parametersKey, parametersValue, CustomWebViewUtils.WebViewUtils_protocol.POST);
		}else{
			//일반처리
			xmlWvWebBrowser.loadUrl( urlLink );
		}
		
         
		
		//웹 클라이언트 이벤트 콜백
		mCustomWebViewClient.setOnCallBackReturnWebBrowser(new CustomWebViewClient.CallBackReturnWebBrowser() {
			
			// Stores the link URL, key and maximum count in the picture manager before the chooser
			// opens, so the later selection callback knows where to upload.
			@Override
			public void selectPicture(String linkurl, String uniquekey, int gallerymaxnumber) {
				//이미지 선택 처리
				mPictureManager.setCallBackLinkUrl(linkurl);
				mPictureManager.setCallBackUniquekey(uniquekey);
				mPictureManager.setGalleryMultiSelectedMaxNumber(gallerymaxnumber);
				
				// Item index 0 opens the camera and index 1 the gallery; the "취소" button has no
				// listener and only dismisses the dialog.
				new AlertDialog.Builder(MainActivity.this)
				.setItems(new String[]{"카메라", "갤러리"}, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which){
						case 0:
							mPictureManager.callSelectedCamera();
							break;
						case 1:
							mPictureManager.callSelectedGallery();
							break;
						}
					}
				}
				).setPositiveButton("취소",null).show();
			}
			
			@Override
			public void uploadBoardWrite() {
				LogManager.printBlue("----------------- uploadBoardWrite", new Exception());
				// The result comes back through onActivityResult under this request code, where
				// RESULT_OK reloads the page.
				Intent newIntent = new Intent(MainActivity.this, ShipBoardUploadActivity.class );
				startActivityForResult( newIntent, Global.CONFIG_RESULT_CODE_ShipBoardUploadActivity );
			}

			@Override
			public void hideWebviewIntroLoadingImage() {
				// 웹뷰 로딩 이미지 화면
				offBilnd();
			}
		});
		
		
		//웹 크롬 클라이언트 이벤트 콜백
        mCustomWebChromeClient.setOnCallBackReturnWebBrowser(new CustomWebChromeClient.CallBackReturnWebBrowser() {
			
			@Override
			public void startLoading() {
				//커스텀 로딩 시작
				onLoading();
			}
			
			@Override
			public void stopLoading() {
				//커스텀 로딩 끝
				offLoading();
			}
		});
		
        
        
        //파일 업로드 설정이 존재는 처리
        if(Global.IS_USE_PROCESS_IMAGE_FILE_UPLOAD){
        	//이미지 선택 클래스 등록
            mPictureManager = new PictureManager(this);
            // Single and multiple selections both call requestServerForUploadImage with exactly
            // one URI argument non-null, which is how that method tells the two modes apart.
            mPictureManager.setOnCallBackReturnPictureManager(new PictureManager.CallBackReturnPictureManager() {
    			
    			@Override
    			public void onSelectedPicture(Uri imageuri, String linkurl) {
    				LogManager.printRed("[onSelectedPicture] 단일 : " + imageuri, new Exception());
    				requestServerForUploadImage(imageuri,null,linkurl);
    			}

    			@Override
    			public void onSelectedPicture(Uri[] imageuris, String linkurl) {
    				LogManager.printRed("[onSelectedPicture] 다중 : " + imageuris.length, new Exception());
    				
    				if(imageuris.length > 0){
	    				for(Uri uri : imageuris){
	    					LogManager.printBlue("image : " + uri.getPath() , new Exception());
	    				}
    				}
    				
    				requestServerForUploadImage(null,imageuris,linkurl);
    			}


    			@Override
    			public void onCancelSelected() {
    				Toast.makeText(MainActivity.this, "선택한 파일이 없습니다.", Toast.LENGTH_SHORT).show();
    				// Clears LOCAL_ROOT, the folder that makeCopyResizeImage writes resized copies
    				// into.
    				FileUtils.deleteFileDir(Global.LOCAL_ROOT);
    			}
    		});
        }
        
        
        // Created on the main thread in onCreate, so handleMessage runs on the UI thread, where
        // GoBack is also read.
        mCloseCancelHandler = new Handler(){
        	//닫기 버튼 취소 핸들러
        	public void handleMessage(Message msg){
        		// Only message 0, sent by closeApp, resets the flag; other codes are ignored.
        		if(msg.what == 0 ){
        			//취소처리
        			GoBack = false;
        		}
        	}
        };
	}
	
	
	/**
	 * 웹뷰 재처리
	 * @param url
	 */
	public void refreshWebBrowser(String url){
		// Loads by plain GET, without the login POST fields used in onCreate.
		xmlWvWebBrowser.loadUrl( url );
	}
	
	

	
	
	
	
	/**
	 * 구성 변경
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * 앱 실행 콜백
	 */
	@Override 
	public void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// The board upload code reloads the page on RESULT_OK. Every other request code goes to
		// the picture manager, and is ignored when image upload is disabled and no manager exists.
		if( requestCode == Global.CONFIG_RESULT_CODE_ShipBoardUploadActivity ) {
			
			if(resultCode == RESULT_OK){
				//write ok
				xmlWvWebBrowser.reload();
			}
			
		}else{
			if(mPictureManager != null){
				mPictureManager.resultData(requestCode, resultCode, intent);
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 동영상 종료
	 */
	public void stopMediaPlayer(){
		//동영상 실행 종료
		MediaPlayer player = new MediaPlayer();
		if(player.isPlaying()){
			player.stop();
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 커스텀 로딩 화면 활성화
	 */
	public void onLoading(){
		if(Global.IS_USE_PROCESS_LOADING_ANIMATION_BAR){
			// The dialog is built once and reused; later calls only show it again. Being
			// cancelable, the user can dismiss it with back.
			if(dialog == null){
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				dialog.setContentView(com.service.sealove.app.profish.R.layout.dialog_loading);
				dialog.setCancelable(true);
				
				//개발자조건 처리 - 다이얼 로그 배경색을 투명하게 처리할 경우
				if(Global.IS_USE_PROCESS_LOADING_ANIMATION_TRANSPARENT){
					// Clears the dim flag, sets dimAmount to 0, then adds the flag back, so the
					// window still dims but by zero and the content behind stays unchanged.
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					lp.dimAmount=0.0f;
					dialog.getWindow().setAttributes(lp);
					
					dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				}
			}
			dialog.show();
		}
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * 커스텀 로딩화면 종료
	 */
	public void offLoading(){
		if(Global.IS_USE_PROCESS_LOADING_ANIMATION_BAR){
			// dialog stays null until the first onLoading, so a stop that arrives before any start
			// does nothing.
			if(dialog != null){
				dialog.dismiss();
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 커스텀 웹뷰 로딩화면 종료
	 */
	public void offBilnd(){
		
		//이미지 종료
		if(findViewById(com.service.sealove.app.profish.R.id.xml_main_imgv_introwebview).getVisibility() == View.VISIBLE){
			// GONE also removes the intro image from layout, letting the web view take its space;
			// repeat calls skip because of the visibility check.
			findViewById(com.service.sealove.app.profish.R.id.xml_main_imgv_introwebview).setVisibility(View.GONE);
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 액티비티 종료
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		instance = null;
		
		
		//효율성 코드 - GCM등록해제
		if(Global.IS_USE_PROCESS_GCM){
			// Tears down GCM only when the feature is on and the device is registered; exceptions
			// are printed and do not stop destruction.
			if(GCMRegistrar.isRegistered(MainActivity.this)){
				try{
					GCMRegistrar.onDestroy(MainActivity.this);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
	}
	
	
	
	
	
	
	
	
	
	/**
	 * 하드웨어 액션 처리
	 */
	@Override
	public void onBackPressed() {
		String url = xmlWvWebBrowser.getUrl();
		LogManager.printBlue("현재 url : " + url, new Exception());
		
		// Checks run in order: an open full-screen video closes first, then the root or main page
		// asks to close the app, then history goes back, and with no history the app asks to
		// close.
		if(mCustomWebChromeClient.mCustomVideoView != null ){
			//동영상 실행 종료
			stopMediaPlayer();
			mCustomWebChromeClient.onHideCustomView();
		
		}else if(Global.URL_ROOT.equals(url) || (Global.URL_ROOT + Global.URL_PAGE_MAIN).equals(url) ) {
			closeApp();
		}else {
			if (xmlWvWebBrowser.canGoBack()) {
				xmlWvWebBrowser.goBack();
			} else {
				closeApp();
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	 /**
	 * 앱 종료 처리 메시지출력
	 */
	public void closeApp(){
		// Example: a first press at time t shows the toast, sets GoBack and schedules a reset at
		// t+2s. A second press before then finishes; after the reset the cycle starts over.
		if (!GoBack) {
			Toast.makeText(MainActivity.this, "뒤로가기를 한번 더 누르시면 종료됩니다.", 2000).show();
			GoBack = true;
			mCloseCancelHandler.sendEmptyMessageDelayed(0, 2000); //2000 == 2초
		} else {
			finish();
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * GCM 등록
	 */
	public String GCM(){
		// Returns "" when GCM is disabled, which is then stored in Global.deviceGCMToken.
		String tokenId = "";
		//GCM 등록
		if(Global.IS_USE_PROCESS_GCM){
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// Registers only when no id is stored yet; otherwise the existing id is reused and
			// returned.
			if(GCMRegistrar.getRegistrationId(MainActivity.this).equals("") == true){
				//처음 GCM푸쉬 데이타를 받기 위해 정확한 메니패스트 정보를 입력해야 함 
				LogManager.printBlue("토큰 등록 요청", new Exception());
				GCMRegistrar.register(MainActivity.this, Global.PROJECT_ID);
			}
			
			LogManager.printBlue("deviceGCMToken = > " + GCMRegistrar.getRegistrationId(MainActivity.this), new Exception());
			tokenId = GCMRegistrar.getRegistrationId(MainActivity.this);
		}
		return tokenId;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 디바이스 고유값 가져오기
	 */
	public String UUID(){
		// Builds a repeatable id from ANDROID_ID, the device id and the SIM serial. A
		// SecurityException leaves the last two null, and "" + null turns them into the text
		// "null", so they still hash the same way each run.
		TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		final String tmDevice, tmSerial, androidId;
		String deviceId = null, simSerial = null; // 최근 안드로이드는 일반 앱에 기기 ID를 주지 않는다
		try { deviceId = tm.getDeviceId(); simSerial = tm.getSimSerialNumber(); } catch (SecurityException e) { }
		tmDevice = "" + deviceId;
		tmSerial = "" + simSerial;
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		
		// The ANDROID_ID hash forms the upper 64 bits; the device id hash is shifted into the top
		// half of the lower 64 bits and OR-ed with the SIM serial hash.
		java.util.UUID deviceUuid = new java.util.UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceID = deviceUuid.toString();
		LogManager.printBlue("deviceUuid = > " + deviceID, new Exception());
		return deviceID;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 로컬메모리
	 */
	public void initSearchLocalMemory(){
		// Creates the shared local store on first use; later calls reuse the existing instance.
		if(LocalMemory.getInstance() == null){
			LocalMemory.create(MainActivity.this);
		}
		
		// A first run is detected by an empty "app.first.run". It seeds default entries and leaves
		// USER_DATA unchanged, so no stored login is applied that run.
		if(LocalMemory.getInstance().open().isEmpty("app.first.run")){
			//최초 실행
			LocalMemory.getInstance().open().save("app.first.run", "N");
			LocalMemory.getInstance().open().save("id", "");
			LocalMemory.getInstance().open().save("pwd", "");
			LocalMemory.getInstance().open().save("nickname", "");
			LocalMemory.getInstance().open().save("autologin", "N");
		}else{
			//로컬메모리 값 USER_DATA 등록 처리
			USER_DATA.IS_AUTOLOGIN = LocalMemory.getInstance().open().call("autologin").equals("Y") ? true : false;
			USER_DATA.LOGIN_ID = LocalMemory.getInstance().open().call("id");
			USER_DATA.LOGIN_PWD = LocalMemory.getInstance().open().call("pwd");
			USER_DATA.LOGIN_NICKNAME = LocalMemory.getInstance().open().call("nickname");
			
			LogManager.printBlue("LocalMemory [ autologin : " + USER_DATA.IS_AUTOLOGIN + ", id : " + USER_DATA.LOGIN_ID + " , nickname : " + USER_DATA.LOGIN_NICKNAME , new Exception());
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * GMC 토큰값 등록 서버전송
	 * @param linkurl
	 * @param userid
	 */
	public void reqeustServerOfPushCheck(final String linkurl, final String userid){
		// Shows a toast and sends nothing when GCM is disabled.
		if(!Global.IS_USE_PROCESS_GCM){
			Toast.makeText(MainActivity.this, "GCM 기능이 비활성화 되어 있습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		new AsyncTask<String, String, Object[]>(){
			
			@Override
			protected Object[] doInBackground(String... params) {
				Object[] returnObj = null;
				try {
					String[] parameterKey = {"userid","device_token","device_uuid","device_os"};
					// Uses the token and device id set in onCreate; linkurl is relative and is
					// appended to URL_ROOT.
					String[] parameter = { userid , Global.deviceGCMToken, deviceUUID, "android" }; //멤버 아이디
					returnObj = WebUtils.requestProcess("디바이스토큰갱신", Global.URL_ROOT + linkurl, parameterKey, parameter, WebUtils.REQUEST_TYPE.POST);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				return returnObj;
			}
			
			@Override
			protected void onPostExecute(Object[] result) {
				super.onPostExecute(result);
				
				// Only an HTTP 200 reply is parsed. Result "1" means registered, "2" updated and
				// "1004" a parameter problem, and anything else is a failure; all outcomes are
				// only logged.
				if(result != null && ((Integer)result[WebUtils.RESULT_TYPE.CODE.GET()]).intValue() == HttpURLConnection.HTTP_OK){
					try {
						JSONObject jsonObject = new JSONObject((String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
						String sresult = jsonObject.getString("result");
						
						if(sresult.equals("1")){
							//db 등록완료
							LogManager.printGreen("db 등록완료",new Exception());
						}else if(sresult.equals("2")){
							//db 갱신완료
							LogManager.printGreen("db 갱신완료" ,new Exception());
						}else if(sresult.equals("1004")){
							LogManager.printGreen("등록실패 : 파라미터 점검 필요",new Exception());
						}else{
							LogManager.printGreen("등록실패" ,new Exception());
						}
						
					}catch(Exception e){
						LogManager.printRed("// JSON 형식 에러 발생 //" ,new Exception());
						e.printStackTrace();
					}
				}else{
					LogManager.printRed("// 통신 에러 //" ,new Exception());
				}
			}
		}.execute();
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 이미지 서버 저장 업로드 처리
	 */
	public void requestServerForUploadImage(final Uri imageuri, final Uri[] imageuris ,final String linkurl){
		new AsyncTask<String, String, Object[]>(){
			// Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread; it
			// cannot be cancelled, so it blocks input until the request ends.
			private ProgressDialog progressDialog = null;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("잠시만 기다려 주세요.");
				progressDialog.show();
			}
			
			@Override
			protected Object[] doInBackground(String... params) {
				Object[] resultObj = null;
				
				try {
					LogManager.printBlue("uri : " + String.valueOf(imageuri),new Exception());
					LogManager.printBlue("uris : " + imageuris,new Exception());
					
					//단일이면 false, 다중이면 true가 들어옴
					boolean IS_SELECTED_MULTI = false;
					// The mode depends only on imageuris being non-null, so single mode requires
					// imageuri to be non-null.
					if(imageuris != null){
						IS_SELECTED_MULTI = true;
					}
					
					ArrayList<String> uploadfile_parametersKey = new ArrayList<String>();//== 리스트로 처리
					ArrayList<String> uploadfile_name_parameters = new ArrayList<String>(); //== 리스트로 처리
					ArrayList<String> uploadfile_path_parameters = new ArrayList<String>(); //== 리스트로 처리
					String filename = null;
					
					
					
					
					LogManager.printBlue("IS_SELECTED_MULTI : " + IS_SELECTED_MULTI, new Exception());
					
					//WEB Ajax 요청시 파일 업로드일 경우
					//KEY : file[], value : file path 계속 추가 하면 업로드!!! == 해당 작업만 잘 되면 멀티나 싱글상관 없이 처리 가능
					
					
					if( IS_SELECTED_MULTI ){
						for(Uri uri : imageuris){
							LogManager.printBlue("image : " + uri.getPath() , new Exception());
							
							String filepath = uri.getPath().toString();
							
							File f = new File(filepath);
							filename = f.getName();
							
							//이미지 사이즈가 <업로드 기준아미지크기> 보다 클경우 리사이징 처리하기
							String tempfilepath = makeCopyResizeImage(f, filename);
							LogManager.printBlue("--> 1 tempfilepath : " + tempfilepath ,new Exception());
							if(tempfilepath != null){
								filepath = tempfilepath;
							}
							
							
							//------------------------- 업로드 처리 선언
							//업로드 파라미터 객체 (기존 Key/Value 값은 설정해 줄 수 없음)
							//arraylist로 처리함
							uploadfile_parametersKey.add("file[]");
							uploadfile_name_parameters.add(filename);
							uploadfile_path_parameters.add(filepath);
						}
						
					}else{
						String filepath = imageuri.getPath().toString();
						
						File f = new File(filepath);
						filename = f.getName();
						
						//이미지 사이즈가 <업로드 기준아미지크기> 보다 클경우 리사이징 처리하기
						String tempfilepath = makeCopyResizeImage(f, filename);
						LogManager.printBlue("--> 2 tempfilepath : " + tempfilepath ,new Exception());
						if(tempfilepath != null){
							filepath = tempfilepath;
						}
						
						
						//업로드 처리 선언
						uploadfile_parametersKey.add("file[]");
						uploadfile_name_parameters.add(filename);
						uploadfile_path_parameters.add(filepath);
						
						LogManager.printGreen("============> filepath : " +filepath, new Exception());
						LogManager.printGreen("============> filename : " +filename, new Exception());
					}
					
					
					
					
					
					LogManager.printGreen("============> uploadfile_parametersKey : " +uploadfile_parametersKey.toString(), new Exception());
					LogManager.printGreen("============> uploadfile_name_parameters : " +uploadfile_name_parameters.toString(), new Exception());
					LogManager.printGreen("============> uploadfile_path_parameters : " +uploadfile_path_parameters.toString(), new Exception());
					
					// linkurl is used as given, without a URL_ROOT prefix, and no regular form
					// fields are sent.
					String url = linkurl;
					String[] parametersKey = {};
					String[] parameters = {};
					
					resultObj = WebUtils.requestProcessForUploadFile(
							"이미지업로드", 
							url, 
							parametersKey, 
							parameters,
							uploadfile_parametersKey.toArray(new String[uploadfile_parametersKey.size()]), 
							uploadfile_name_parameters.toArray(new String[uploadfile_name_parameters.size()]), 
							uploadfile_path_parameters.toArray(new String[uploadfile_path_parameters.size()]) );
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
				return resultObj;
			}
			
			@Override
			protected void onPostExecute(Object[] result) {
				super.onPostExecute(result);
				
				progressDialog.dismiss();

				try {
					if(result== null){
						Toast.makeText(MainActivity.this, "업로드가 실패 하였습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Only a 200 reply is parsed, and a "result" other than "1" shows the failure
					// toast.
					if(((Integer)result[WebUtils.RESULT_TYPE.CODE.GET()]).intValue() == HttpURLConnection.HTTP_OK){
						try{
							JSONObject jsonObject = new JSONObject((String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
							String sresult = jsonObject.getString("result");
							
							if(!sresult.equals("1")){
								LogManager.printRed("업로드 실패" ,new Exception());
								Toast.makeText(MainActivity.this, "업로드가 실패 하였습니다.", Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							LogManager.printRed("// JSON 형식 에러 발생 //" ,new Exception());
							e.printStackTrace();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					LogManager.printBlue("통신 실패로 무효 처리" , new Exception());
				}finally{
					// Runs after every outcome, including the early return on a null result, so
					// temporary resized copies are always removed.
					FileUtils.deleteFileDir( Global.LOCAL_ROOT );
				}
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				LogManager.printBlue("onCancelled : time NewWebBrowserActivity : requestServerForUploadImage",new Exception());
			}
		}.execute();
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * 이미지 리사이징 처리
	 */
	public String makeCopyResizeImage(final File f, final String filename){
		String copyImagePath = null;
		
		//이미지 사이즈가 <업로드 기준아미지크기> 보다 클경우 리사이징 처리하기
		//이미지 리사이징 예제
		if (getBitmapOfWidth(f.getAbsolutePath()) > 1920 && getBitmapOfHeight(f.getAbsolutePath()) > 1080) {

			try {
				Bitmap copy = null;
				// FIT_TO_WIDTH scales to the 1920 width bound.
				copy = ImageResizer.resize(f, 1920, 1080,ResizeMode.FIT_TO_WIDTH);
				
				File localRoot = new File( Global.LOCAL_ROOT );
				if( !localRoot.exists() ) {
					localRoot.mkdirs();
				}
				
				File copyFile = new File( localRoot, filename );
				FileOutputStream out = new FileOutputStream( copyFile );
				// The copy is written as JPEG at quality 90 whatever the source format, under the
				// original file name inside LOCAL_ROOT.
				copy.compress(Bitmap.CompressFormat.JPEG, 90, out); //JPEG로 변경 처리
				out.flush();
				out.close();
				
				// Recycled after the file is written to release the bitmap's pixel memory.
				copy.recycle();
				
				//String 리소스 사용
				copyImagePath = copyFile.getAbsolutePath();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// null tells callers to upload the original file.
		return copyImagePath;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	/**
	 * 이미지 가로 width
	 * @param fileName
	 * @return
	 */
	public static int getBitmapOfWidth(String fileName) {
		int width = 0;
		
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decoding reads the image size from the file header without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			
			width = options.outWidth;
		} catch (Exception e) {}
		
		return width;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 이미지 세로 height
	 * @param fileName
	 * @return
	 */
	public static int getBitmapOfHeight(String fileName) {
		int height = 0;
		
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			// Decodes the header separately from getBitmapOfWidth, so each resize check reads the
			// file's bounds twice.
			height = options.outHeight;
		} catch (Exception e) {}
		
		return height;
	}
}
