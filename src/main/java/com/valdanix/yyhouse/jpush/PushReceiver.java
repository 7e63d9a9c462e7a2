/*
 * Handles JPush broadcasts. Each intent's extras are first logged through printBundle, and then
 * the action string picks a branch. The notification-opened branch starts AdImgFromJPushActivity;
 * the other recognized actions only log a value read from the extras. Any exception thrown in
 * onReceive is caught and discarded, so a failure at any step ends handling without further
 * effect.
 */
package com.valdanix.yyhouse.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdanix.yyhouse.ui.activity.adver.AdImgFromJPushActivity;
import com.valdanix.yyhouse.utils.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.e("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Actions are compared as literal strings. The first match wins, and an unrecognized
            // action falls through to the final log branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.e("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.e("[MyReceiver] 接收到推送下来的通知");

                // The notification id is read with getInt, which returns 0 when the key is absent.
                LogUtil.e("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.e("[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, AdImgFromJPushActivity.class);
                // NEW_TASK is needed because a receiver's Context is not an Activity. CLEAR_TOP
                // finishes any activities above an existing instance of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.e("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.e("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extras key. The notification id and the connection flag are read
        // with typed getters, and the EXTRA string is expanded into one line per key of its JSON
        // object. Every other key uses the untyped get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA is logged and skipped, adding no line to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.e("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For example, an EXTRA of {"a":"1","b":"2"} adds the lines
                        // "key:cn.jpush.android.EXTRA, value: [a - 1]" and
                        // "key:cn.jpush.android.EXTRA, value: [a - 1]" with b and 2 in place of a
                        // and 1.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An EXTRA that is not a JSON object adds nothing to the output, only this
                    // error log.
                    LogUtil.e("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //消息中含有该字段时跳转
    private void jumpToActivity(Context context, String message) {
        // Parses message as a JSON object and opens AdImgFromJPushActivity only when the key
        // checked below is present.
        try {
            JSONObject jsonObject = new JSONObject(message);
            // isNull is true both for a missing key and for a JSON null value, so either case
            // skips the jump.
            boolean isJumpActivity = !jsonObject.isNull("oooooooooooooooooooooooooooooo");
            if (isJumpActivity) {
                LogUtil.e("oooooooooooooooooooooooooooooo:" + jsonObject.optString("oooooooooooooooooooooooooooooo"));
                Intent i = new Intent(context, AdImgFromJPushActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } catch (JSONException ignored) {

        }
    }
}
