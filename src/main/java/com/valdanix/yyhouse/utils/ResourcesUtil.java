package com.valdanix.yyhouse.utils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources of the app without a Context at hand, and view moves between containers.
 */
public class ResourcesUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextUtil.getContext(), colorRes);
    }

    /** Takes the view out of its parent, if it has one, so that it can be added elsewhere. */
    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
