/*
 * Splash screen that prepares shared utilities, then waits for storage and phone-state permissions
 * before opening MainActivity. onCreate runs initSet and builds goIntent, copying the push flag
 * and payload into it when the incoming intent carries push "Y". Loading starts by creating a
 * LodingHandler, which after 1200 ms starts goIntent and finishes this screen. That happens from
 * onCreate when the check passes at once, from onRequestPermissionsResult when every answer is a
 * grant, or from onActivityResult after the settings screen. A refusal shows a dialog that leads
 * to the app settings page or closes the app, and the back button is ignored throughout.
 */
package com.service.sealove.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Window;

import com.service.sealove.app.profish.R;
import com.altavo.service.utils.PermissionManager;
import com.altavo.utils.Library.DisplayManager;
import com.altavo.utils.Library.ImageResizeCalculator;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;

public class IntroActivity extends Activity {
    /**
     * The pending delayed launch, or null; handleMessage and cancelMessage both reset it to null.
     */
    private LodingHandler mCLodingHandler;
    private final static int REQUEST_PERMISSION_SETTINGS = 200;
    private Intent goIntent = null;
    private boolean IS_ALLOW_PERMISSION = true;
    /**
     * True only while requestPermission is inside checkPermissions, so a permission result
     * delivered during that call is not answered with another check.
     */
    private boolean IS_REQUESTING_PERMISSION = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_intro);

        initSet();//초기화 함수입니다.

        //PushNotifacation IntroActivity 이동 런처 설정
        goIntent = new Intent(IntroActivity.this, MainActivity.class);

        //Push 데이터 가져오기
        Intent data = getIntent();

        // Only an explicit "Y" forwards the payload; a missing extra or any other value sends
        // MainActivity a plain intent.
        if (data.getStringExtra("push") != null && data.getStringExtra("push").equals("Y")) {
            goIntent.putExtra("push", data.getStringExtra("push"));
            goIntent.putExtra("pushdata", data.getSerializableExtra("pushdata"));

            LogManager.printBlue("IntroActivity push 데이터 값이 있음!!!", new Exception());
        } else {
            LogManager.printBlue("IntroActivity push 데이터 값이 없음!!!", new Exception());
        }

        if (mCLodingHandler != null)
            mCLodingHandler.cancelMessage();

        // The handler is created here only when the check returns 0; otherwise loading waits for
        // onRequestPermissionsResult or onActivityResult.
        if (requestPermission(REQUEST_CODE_FOR_PERMISSION_START)) mCLodingHandler = new LodingHandler(1200);
    }

    /**
     * 인트로 액티비티에서 백 버튼 눌렀을때 동작하지 않게 하기 위함.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * RequestPermission 권한 검사 처리 시작 ...
     */
    private final static int REQUEST_CODE_FOR_PERMISSION_START = 100;

    /**
     * Returns true only when PermissionManager reports 0 for the three permissions listed below;
     * the given request code is passed on to PermissionManager unchanged.
     */
    private boolean requestPermission(int REQUEST_CODE_FOR_PERMISSION) {

        //권한 목록 ..
        String[] PERMISSIONS_INDEX_100 = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"
        };

        IS_REQUESTING_PERMISSION = true;
        int mRestult = PermissionManager.getInstance(this).checkPermissions(REQUEST_CODE_FOR_PERMISSION, PERMISSIONS_INDEX_100);
        IS_REQUESTING_PERMISSION = false;

        if (mRestult == 0) {
            return true;
        }

        return false;
    }

    /**
     * 권한 요청후 값을 받아 활용합니다.
     *
     * @param requestCode  어쩐 퍼미션인가??
     * @param permissions  어떤 퍼미션인가??
     * @param grantResults 퍼미션 권한 허락인가
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_FOR_PERMISSION_START:
                LogManager.printRed("[PermissionManager] [requestPermission] onRequestPermissions : " + grantResults, new Exception());
                // An empty result array (an interrupted request) checks the permissions again, unless it
                // comes at once from inside that check because an earlier request is still open (the
                // screen was turned); that request's own answer follows.
                if (grantResults.length > 0) {

                    //권한 허락확인
                    boolean bAllGreen = true;
                    // One non-granted entry is enough to fail; for example, [GRANTED, DENIED,
                    // GRANTED] stops at the second entry with bAllGreen false.
                    for (int res : grantResults) {
                        if (res != PackageManager.PERMISSION_GRANTED) {
                            bAllGreen = false;
                            break;
                        }
                    }
                    if (bAllGreen) {
                        //성공
                        LogManager.printRed("[PermissionManager] [requestPermission] 성공 : ", new Exception());
                        mCLodingHandler = new LodingHandler(1200);
                    } else {
                        //거부
                        LogManager.printRed("[PermissionManager] [requestPermission] 거부 : ", new Exception());

                        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(IntroActivity.this);
                        // The dialog cannot be dismissed with back or an outside touch, so the
                        // user must pick either settings or closing.
                        alert_confirm.setMessage("앱 설정 화면에서 앱 권한을 모두 허용해 주셔야 서비스 이용이 가능합니다.").setCancelable(false).setPositiveButton("설정하기",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        // Returning from settings checks the permissions again in
                                        // onActivityResult.
                                        startActivityForResult(intent, REQUEST_PERMISSION_SETTINGS);
                                    }
                                }).setNegativeButton("닫기",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closing finishes the splash screen without starting
                                        // MainActivity.
                                        finish();
                                    }
                                });
                        AlertDialog alert = alert_confirm.create();
                        alert.show();
                    }
                } else if (!IS_REQUESTING_PERMISSION && requestPermission(REQUEST_CODE_FOR_PERMISSION_START)) {
                    // The re-check passed at once, so loading starts here the same way as in
                    // onCreate.
                    mCLodingHandler = new LodingHandler(1200);
                }

                break;
        }

    }

    /**
     * 앱 설정 화면에서 돌아오면 권한을 다시 검사합니다. 모두 허용되어 있으면 로딩을 시작하고, 아니면 다시 요청합니다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and the resultCode value are ignored; only the fresh permission
        // check decides whether loading starts.
        if (requestCode == REQUEST_PERMISSION_SETTINGS && requestPermission(REQUEST_CODE_FOR_PERMISSION_START))
            mCLodingHandler = new LodingHandler(1200);
    }

    //초기화
    public void initSet() {
        LogManager.option(getPackageName(), LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.HIDE);
        ImageResizeCalculator.create(this, ImageResizeCalculator.ImageResizeCalculator_MODE.RELEASE);
        LocalMemory.create(this);
        DisplayManager.Option(this,DisplayManager.DisplayManager_MODE.RELEASE);
        // These saves read LocalMemory.getInstance() and DisplayManager's fields, so they must
        // stay after the create and Option calls above.
        LocalMemory.getInstance().open().save("display.inches",String.valueOf(DisplayManager.INCHES));
        LocalMemory.getInstance().open().save("display.height",String.valueOf(DisplayManager.HEIGHT));
        LocalMemory.getInstance().open().save("display.width",String.valueOf(DisplayManager.WIDTH));
    }

    /**
     * @class LodingHandler
     * 로딩 완료를 처리 하는  핸들러
     */
    class LodingHandler extends Handler {

        public LodingHandler(int millisInFuture) {
            // Schedules message 0 at construction on the Looper of the creating thread, which here
            // is the main thread that runs the activity callbacks; with 1200 the screen closes
            // about 1.2 s later.
            super.sendEmptyMessageDelayed(0, millisInFuture);
        }

        @Override
        public void handleMessage(Message msgComplete) {

            // Starts MainActivity with any forwarded push data, then finishes so the splash screen
            // does not stay on the back stack; the fade replaces the default transition.
            startActivity(goIntent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            mCLodingHandler = null;

        }

        /**
         * Drops the pending message 0 so that a cancelled handler never launches MainActivity.
         */
        public void cancelMessage() {
            removeMessages(0);
            mCLodingHandler = null;
        }
    }
}
