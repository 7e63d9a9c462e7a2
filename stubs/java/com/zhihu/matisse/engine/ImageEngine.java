// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), which Maven Central does not serve.
// Written for the project's implementation (Glide4Engine) and the picker's grid.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's thumbnails. */
public interface ImageEngine {

    /** A still image, {@code resize} px square, {@code placeholder} until it arrives. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** The first frame of a GIF, as {@link #loadThumbnail}. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
