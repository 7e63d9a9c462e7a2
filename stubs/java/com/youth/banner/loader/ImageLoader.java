// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoader), which Maven Central does not serve.
// Written from this project's callers: only the member they use.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Fills one banner page: {@code path} is the element of the list given to Banner.setImages. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
