/*
 * Reports the network as available when the connectivity service returns any active network,
 * without checking that network's connection state; ctx must not be null.
 */
package com.valdanix.yyhouse.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {

    public static boolean isNetWorkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }

    }
}
