package com.valdanix.yyhouse.utils;

import android.content.Context;

/**
 * The application Context for code that has none at hand (bean.User's cache); MyApp sets it.
 */
public class ContextUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
