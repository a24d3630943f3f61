/*
 * Process-wide static holder for the signed-in user's id, password, nickname and auto-login flag.
 */
package com.altavo.service.utils;

public class USER_DATA {
    public static String LOGIN_ID = "";
    public static String LOGIN_PWD = "";
    public static String LOGIN_NICKNAME = "";
    public static boolean IS_AUTOLOGIN = false;
}
