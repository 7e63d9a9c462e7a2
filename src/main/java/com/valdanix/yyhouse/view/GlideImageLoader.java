/*
 * Lets the banner widget load each item's path, of any type Glide accepts, into its ImageView
 * using the app's shared Glide request options.
 */
package com.valdanix.yyhouse.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.app.MyApp;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(MyApp.requestOptions).into(imageView);
    }

}
