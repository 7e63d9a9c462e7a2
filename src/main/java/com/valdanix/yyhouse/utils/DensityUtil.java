package com.valdanix.yyhouse.utils;

import android.content.res.Resources;

/**
 * dp to pixels with the screen's density, for code that has no Context at hand.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
