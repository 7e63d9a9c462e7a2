// Stand-in for Matisse (com.zhihu.matisse.filter.Filter), which Maven Central does not serve.
// Written from this project's callers (Filter.K) and for its subclass GifSizeFilter.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/** Checked by the picker when an item is selected; a non-null cause refuses it. */
public abstract class Filter {
    /** Bytes in a kilobyte: 5 * K * K is 5 MB. */
    public static final int K = 1024;

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null to accept the item, else why it is refused. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of one of {@link #constraintTypes()}. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
