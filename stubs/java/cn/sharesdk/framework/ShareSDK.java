// Part of the stand-in for ShareSDK (cn.sharesdk), MobTech's sign-in and share SDK, which Maven
// Central does not serve. Sign-in and share are outside services and are not rebuilt: the entry
// point.
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The activity an authorisation page would open over; no page opens here. */
    public static void setActivity(Activity activity) {
    }
}
