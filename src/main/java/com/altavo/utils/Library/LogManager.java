/*
 * Routes messages to logcat or the standard streams, gated by static flags that option() sets.
 * Callers pass a freshly made Exception so print() can read its first stack frame and add the
 * caller's file, class, method and line to the message. Each public printX method only chooses a
 * level and hands off to print(). print() writes nothing while showLog is false, its starting
 * value, so option() with DEBUG must run before any output appears.
 */
package com.altavo.utils.Library;

import android.util.Log;

public class LogManager {

    private static boolean showLog = false;
    private static boolean showInfo = true;
    private static String UtilTag = "LogManager";
    private static String UtilVersion = "1.0.0";
    /**
     * Prefix removed from caller class names in detailed output; option() replaces this
     * placeholder.
     */
    private static String packageNameStr = "Please set the option";

    public enum LogManager_MODE {DEBUG, RELEASE}

    public enum LogManager_DETAIL {SHOW, HIDE}

    public static void option(String packageName, LogManager_MODE mode, LogManager_DETAIL info) {
        switch (mode) {
            case DEBUG: showLog = true; break;
            case RELEASE: showLog = false; break;
        }
        switch (info) {
            case SHOW: showInfo = true; break;
            case HIDE: showInfo = false; break;
        }
        packageNameStr = packageName;
        // The option banner goes to System.out even in RELEASE mode.
        String resultInfo = "" +
                "//--------------------------------------" + '\n' +
                "" + UtilTag + " option" + '\n' +
                "----------------------------------------" + '\n' +
                "version : " + UtilVersion + '\n' +
                "mode : " + mode + '\n' +
                "info : " + info + '\n' +
                "--------------------------------------//" + '\n';
        System.out.println(resultInfo);
    }

    private static void print(String msg, int logType, Exception e) {
        if (showLog) {
            String result;
            if (showInfo) {
                // Frame 0 is where e was constructed, so callers pass new Exception() from the
                // line they want reported; e is read only in this detailed branch.
                StackTraceElement info = e.getStackTrace()[0];
                String fileName = info.getFileName();
                // With packageName "com.app", class com.app.ui.Main is shown as ".ui.Main".
                String className = info.getClassName().replace(packageNameStr, "");
                String methodName = info.getMethodName();
                int lineNumber = info.getLineNumber();

                result = "" +
                        "" +
                        "//--------------------------------------" + '\n' +
                        " " + UtilTag + " v" + UtilVersion + '\n' +
                        "----------------------------------------" + '\n' +
                        "FileName : " + fileName + '\n' +
                        "PackageName : " + packageNameStr + '\n' +
                        "ClassName : " + className + '\n' +
                        "MethodName : " + methodName + '\n' +
                        "Line : " + lineNumber + '\n' +
                        "Log : " + msg + '\n' +
                        "--------------------------------------//" + '\n';
            } else {
                result = msg;
            }
            // android.util.Log priority constants go to logcat under UtilTag; 100 goes to
            // System.err, and any other value, such as printSystemOut's -100, goes to System.out.
            switch (logType) {
                case Log.VERBOSE:
                    Log.v(UtilTag, result);
                    break;
                case Log.DEBUG:
                    Log.d(UtilTag, result);
                    break;
                case Log.INFO:
                    Log.i(UtilTag, result);
                    break;
                case Log.WARN:
                    Log.w(UtilTag, result);
                    break;
                case Log.ERROR:
                    Log.e(UtilTag, result);
                    break;
                case 100:
                    System.err.println(result);
                    break;
                default:
                    System.out.println(result);
                    break;
            }
        }
    }

    public static void printSystemOut(String msg, Exception e) {
        print(msg, -100, e);
    }

    public static void printSystemErr(String msg, Exception e) {
        print(msg, 100, e);
    }

    /**
     * The colour wrappers only choose a level: blue DEBUG, red ERROR, green INFO, black VERBOSE,
     * orange WARN.
     */
    public static void printBlue(String msg, Exception e) {
        print(msg, Log.DEBUG, e);
    }

    public static void printRed(String msg, Exception e) {
        print(msg, Log.ERROR, e);
    }

    public static void printGreen(String msg, Exception e) {
        print(msg, Log.INFO, e);
    }

    public static void printBlack(String msg, Exception e) {
        print(msg, Log.VERBOSE, e);
    }

    public static void printOrange(String msg, Exception e) {
        print(msg, Log.WARN, e);
    }
}
