/*
 * Turns a screen size in inches into a table of text sizes. create multiplies each fixed ratio by
 * the inch value, and the TYPE constants are the indexes into SIZE. SIZE stays null until create
 * runs.
 */
package com.altavo.utils.Library;

public class FONT
{
    public class TYPE
    {
        public static final int DP_TEXTVIEW = 0;
        public static final int DP_BUTTON = 1;
        public static final int DP15 = 2;
        public static final int DP20 = 3;
        public static final int DP25 = 4;
        public static final int DP30 = 5;
        public static final int DP10 = 6;
        public static final int DP8 = 7;
        public static final int DP5 = 8;
        public static final int DP35 = 9;
        public static final int DP18 = 10;
    }


    public static float[] SIZE = null;


    public static void create(float inches)
    {
        // Ratio positions match the TYPE constants. For example, DP20 is index 3, so at 5.0 inches
        // SIZE[3] is 3.5 × 5.0 = 17.5.
        float[] ratio = new float[]{ 2.7f, 3.2f, 2.9f, 3.5f, 4.5f, 5.5f, 2.5f, 2.3f, 1.8f, 6.5f, 3.25f };

        SIZE = new float[ratio.length];
        for (int i = 0; i < ratio.length; i++)
        {
            SIZE[i] = ratio[i] * inches;
        }
    }

}
