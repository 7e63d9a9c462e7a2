// Stand-in for MobclickAgent of the Umeng statistics SDK. Maven Central serves it
// (com.umeng.umsdk:common 9.5.6), but its classes cannot load on a JVM: they are Java 7 class files
// without stack map frames, so the verifier refuses them (java.lang.VerifyError). Statistics are an
// outside service and are not rebuilt: page visits are not recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
