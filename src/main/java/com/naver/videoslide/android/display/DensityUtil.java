/*
 * Static scale settings and a conversion from dp to pixels by the density factor.
 */
package com.naver.videoslide.android.display;

public class DensityUtil {
    public static float density = 1.5F;
    public static int padding = 0;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int baseDpi = 240;

    public static int dpToPx(float param)
    {
        // The product is truncated: with density 1.5, 10 dp gives 15 px, and 0.5 dp gives 0, which
        // is then raised to 1.
        int i = (int)(density * param);
        // a positive size never rounds down to zero pixels
        if ((0.0F < param) && (i == 0))
        {
            i = 1;
        }
        return i;
    }
}
