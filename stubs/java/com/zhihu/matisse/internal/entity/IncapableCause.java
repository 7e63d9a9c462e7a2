// Stand-in for Matisse (com.zhihu.matisse.internal.entity.IncapableCause), which Maven Central does
// not serve. Written for the filters the project hands to Matisse (GifSizeFilter).
package com.zhihu.matisse.internal.entity;

/** Why a filter refuses an item; the picker shows the message as a toast or in a dialog. */
public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    public final int form;
    public final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
