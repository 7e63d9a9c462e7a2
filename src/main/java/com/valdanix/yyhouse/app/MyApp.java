package com.valdanix.yyhouse.app;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;
import com.valdanix.yyhouse.utils.ContextUtil;

/**
 * The application: sets up what the screens share (the app Context for bean.User, Glide's options).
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
    }
}
