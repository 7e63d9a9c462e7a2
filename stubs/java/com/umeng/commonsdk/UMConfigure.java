// Stand-in for UMConfigure of the Umeng statistics SDK. Maven Central serves it
// (com.umeng.umsdk:common 9.5.6, and every other version checked), but its classes cannot load on a
// JVM: they are Java 7 class files without stack map frames, so the verifier refuses them
// (java.lang.VerifyError) and the app could not start under Robolectric. Statistics are an outside
// service and are not rebuilt: nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType,
                            String pushSecret) {
    }
}
