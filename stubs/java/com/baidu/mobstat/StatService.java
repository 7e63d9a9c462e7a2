// Stand-in for StatService of Baidu Mobile Statistics (mtj). Maven Central serves it
// (com.baidu.mobstat:mtj-sdk 4.0.7.6, the only version), but its classes cannot load on a JVM: they
// are Java 7 class files without stack map frames, so the verifier refuses them
// (java.lang.VerifyError). Statistics are an outside service and are not rebuilt: nothing is
// collected or sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
