// Part of the stand-in for ShareSDK (cn.sharesdk), MobTech's sign-in and share SDK, which Maven
// Central does not serve. Sign-in and share are outside services and are not rebuilt: how a
// platform reports the outcome of an action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
