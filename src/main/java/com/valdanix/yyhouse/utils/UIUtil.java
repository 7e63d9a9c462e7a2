/*
 * Converts sizes to pixels with the display metrics of the given context's resources.
 */
package com.valdanix.yyhouse.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes for laying out picture rows and grids.
 */
public class UIUtil {

    /**
     * With density 3, 16 dp gives 48.0 px, left as a float for the caller to round.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
