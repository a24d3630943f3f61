/*
 * Measures an Activity's default display and stores its pixel width, its pixel height and an
 * estimated diagonal in inches in public static fields, then prints a summary. Option must run
 * before other code reads WIDTH, HEIGHT or INCHES; until then they hold 0.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayManager
{
    public static enum DisplayManager_MODE
    {
        DEBUG, RELEASE;
    }

    private static String UtilVersion = "1.0.1";

    public static float WIDTH = 0;
    public static float HEIGHT = 0;
    public static double INCHES = 0;

    public static void Option(Activity context, DisplayManager_MODE mode)
    {
        try
        {
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Display.getSize exists from API 13 on; older versions use getWidth and getHeight.
            if (Build.VERSION.SDK_INT >= 13)
            {
                Point size = new Point();
                context.getWindowManager().getDefaultDisplay().getSize(size);
                WIDTH = size.x;
                HEIGHT = size.y;
            }
            else
            {
                WIDTH = display.getWidth();
                HEIGHT = display.getHeight();
            }

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Each side in inches is its pixel count divided by densityDpi. For example, 1080 ×
            // 1920 at 480 dpi gives 2.25 and 4.0, for a diagonal of about 4.59.
            double x = Math.pow((double) dm.widthPixels/dm.densityDpi, 2);
            double y = Math.pow((double) dm.heightPixels/dm.densityDpi, 2);
            double sub_inches = Math.sqrt(x+y);
            // The diagonal is raised by 18 percent, so 4.59 becomes about 5.42.
            sub_inches = sub_inches + ((sub_inches * 18) / 100);
            INCHES = sub_inches;

        }
        catch (Exception e)
        {
            // A failure is only printed, so the fields keep their earlier values (0 on a first
            // call) and the summary below still prints.
            e.printStackTrace();
        }

        String resultInfo = "";
        // In RELEASE mode the summary shows only the version and mode; the measured values appear
        // only in DEBUG.
        resultInfo = "//--------------------------------------\n" +
                "DisplayManager option" + "\n" +
                "----------------------------------------" + "\n" +
                "Version : " + UtilVersion + "\n" +
                "Mode : " + mode.name() + "\n" +
                (mode == DisplayManager_MODE.DEBUG ? "WIDTH : " + WIDTH : "") +
                (mode == DisplayManager_MODE.DEBUG ? "HEIGHT : " + HEIGHT : "") +
                (mode == DisplayManager_MODE.DEBUG ? "INCHES : " + INCHES : "") +
                "--------------------------------------//" + "\n";

        System.out.println(resultInfo);

    }

}
