/*
 * Runs in the image picker: needFiltering restricts the check to the GIF type from
 * constraintTypes, only the image bounds are read, and a refused GIF gets an IncapableCause shown
 * as a dialog, while null lets the item through.
 */
package com.valdanix.yyhouse.view.decoration;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Picker filter for GIFs: refuses one that is narrower or lower than the minimum in pixels, or
 * bigger than maxSize bytes. Other images pass.
 */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, giving width and height without loading the frames.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            // A file that cannot be opened or read is refused rather than let through.
            return new IncapableCause(IncapableCause.DIALOG, "无法读取该 GIF 图片");
        }
        // If decoding fails without an exception, outWidth and outHeight stay -1, so the GIF is
        // refused here.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // Integer division gives whole megabytes, so a limit below Filter.K squared shows as
            // 0.
            return new IncapableCause(IncapableCause.DIALOG, String.format("GIF 图片需至少 %d x %d 像素，且不超过 %d M",
                    mMinWidth, mMinHeight, mMaxSize / (Filter.K * Filter.K)));
        }
        return null;
    }
}
