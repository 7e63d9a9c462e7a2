package com.valdanix.yyhouse.utils;

import android.util.Log;

import com.valdanix.yyhouse.global.IsDebug;

/**
 * Debug log of the app; silent unless IsDebug.isDebug is set.
 */
public class LogUtil {
    private static final String TAG = "yyhouse";

    public static void e(String msg) {
        if (IsDebug.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
