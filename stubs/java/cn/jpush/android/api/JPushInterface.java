// Stand-in for the JPush (JiGuang push) client SDK, which Maven Central does not serve. The push
// service itself is not rebuilt: init gives this device a registration id, kept in the app's
// preferences, and announces it to the app's receiver the way the SDK does; no message ever comes.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush";
    private static final String KEY_ID = "registration_id";

    /** Registers this device once: a new id is saved and broadcast as REGISTRATION. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(KEY_ID)) {
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        prefs.edit().putString(KEY_ID, id).apply();
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        context.sendBroadcast(intent);
    }

    /** The id that init gave this device, or "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
