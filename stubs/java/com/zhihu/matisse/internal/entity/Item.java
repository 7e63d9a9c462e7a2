// Stand-in for Matisse (com.zhihu.matisse.internal.entity.Item), which Maven Central does not serve.
// Written for the filters the project hands to Matisse (GifSizeFilter).
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One image the picker lists: a file on the device's storage. */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    /** File size in bytes. */
    public final long size;

    public Item(long id, String mimeType, Uri uri, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }

    /** A file: Uri, which ContentResolver.openInputStream reads. */
    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
