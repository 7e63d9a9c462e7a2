// Stand-in for DBFlow's com.raizlabs.android.dbflow.StringUtils, which Maven Central does not serve.
// Written from this project's callers: only the member they use.
package com.raizlabs.android.dbflow;

public class StringUtils {

    /** True for null and for "". */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
