package com.valdanix.yyhouse.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.commonsdk.UMConfigure;
import com.valdanix.yyhouse.utils.ContextUtil;

/**
 * The application: sets up what the screens share (the app Context for bean.User, Glide's options)
 * and starts the SDKs that the screens call: JPush (AdvertActivity reads the registration id),
 * Baidu Map (the map screens) and Umeng statistics (StartActivity's MobclickAgent).
 */
public class MyApp extends Application {

    /** Pictures of houses, villages and news. */
    public static RequestOptions requestOptions = new RequestOptions().centerCrop();
    /** Users' avatars. */
    public static RequestOptions options_user = RequestOptions.circleCropTransform();

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
        JPushInterface.init(this);
        SDKInitializer.initialize(this);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
