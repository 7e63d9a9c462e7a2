// Part of the stand-in for ShareSDK (cn.sharesdk), MobTech's sign-in and share SDK, which Maven
// Central does not serve. Sign-in and share are outside services and are not rebuilt: a sign-in
// platform. No authorisation can be had here, so showUser always reports, later on the main thread,
// that it failed.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** No account is ever stored, so there is none to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no platform client to reach from here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    /** Asks for authorisation and the user's profile: it fails, since neither service is here. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(name + " authorisation is not available"));
                }
            }
        });
    }
}
