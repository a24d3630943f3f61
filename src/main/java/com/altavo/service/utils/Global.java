package com.altavo.service.utils;

import android.os.Environment;

/**
 * Static configuration shared across the app; the URL_PAGE_* values are paths joined onto
 * URL_ROOT.
 */
public class Global {

    public static final String PROJECT_ID = "";

    /**
     * Evaluated once at class load, so the storage path is fixed for the life of the process.
     */
    public static final String LOCAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sealove";
    public static String URL_ROOT = "http://www.app-host.example";
    public static final String CONFIG_DIRECT_PORT = "\ubb34\ucc3d\ud3ec\ud56d";
    public static final String CONFIG_CTR = "MemberOwners";              // 해당 프로젝트의 컨트롤러명
    public static final String CONFIG_VIEW = "mv_main";                    // 해당 프로젝트의 VIEW명
    public static final String CONFIG_AREA = "2";                    // 해당 프로젝트의 AREA명
    public static final String CONFIG_MEMBER_ID = "6957";                    // 해당 프로젝트의 회원ID

    /**
     * Mutable process-wide state that resets to zero and empty whenever the process restarts.
     */
    public static int notificationCount = 0;
    public static String deviceGCMToken = "";

    /**
     * Built from the three CONFIG_ constants above at class load, e.g.
     * "/MemberOwners/mv_main/6957".
     */
    public static String URL_PAGE_MAIN = "/" + Global.CONFIG_CTR + "/" + Global.CONFIG_VIEW + "/" + Global.CONFIG_MEMBER_ID;
    public static String URL_PAGE_MAIN2 = "/Members/blank_page";

    public static String URL_PAGE_UPLOAD_SHIP_BOARD_WRITE = "/BlogBoards/m_main_write";
    /**
     * Request code for ShipBoardUploadActivity, kept apart from the PictureManager codes 9231,
     * 10016 and 10017.
     */
    public static final int CONFIG_RESULT_CODE_ShipBoardUploadActivity = 10000;
    public static final int NOTIFY_ID = 818717224;

    public static boolean IS_USE_PROCESS_SHOW_TOAST_LOG = false;    // 필요 데이터는 로그로 남기고자 할때 (토스트 메세지)
    public static boolean IS_USE_PROCESS_SHOW_CONSOLE_LOG = false;  // 라이브러리나 자바쪽 소스에서 필요한 로그를 출력하고 싶을때
    public static boolean IS_USE_PROCESS_LOADING_ANIMATION_BAR = false;             // 로딩바 사용 유무
    public static boolean IS_USE_PROCESS_LOADING_ANIMATION_TRANSPARENT = true; // 로딩바 투명 처리 유무
    public static boolean IS_USE_PROCESS_AUTOLOGIN = true;             // 자동로그인 처리 유무
    public static boolean IS_USE_PROCESS_GCM = false;                  // GCM 사용여부
    public static boolean IS_USE_PROCESS_BADGE = false;                // 앱 뱃지 사용 여부
    public static boolean IS_USE_PROCESS_SHOW_COUNT_NUMBER = true; // Notification의 카운트 숫자 사용여부
    public static boolean IS_USE_PROCESS_ALARM_MOVE_LINKURL = true; // Notification의 링크로 이동 설정 여부
    public static boolean IS_USE_PROCESS_IMAGE_FILE_UPLOAD = true; // 이미지 파일 업로드 사용 여부
}
