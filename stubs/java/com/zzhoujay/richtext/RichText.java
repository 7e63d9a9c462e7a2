// Stand-in for RichText (com.zzhoujay.richtext.RichText), which Maven Central does not serve.
// Written from this project's callers: only the members they use.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders HTML into a TextView: android.text.Html parses it, links become clickable, and each
 * &lt;img&gt; is loaded through Glide (which also caches it) and shown at the configured size once it
 * arrives. Loads started for a {@link #bind} tag are cancelled by {@link #clear(Object)}.
 */
public class RichText {

    /** Keyed by identity: callers may bind a mutable object such as a map. */
    private static final Map<Object, List<ImageTarget>> LOADS = new IdentityHashMap<>();

    private final String html;
    private Object tag;
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MIN_VALUE;

    private RichText(String html) {
        this.html = html;
    }

    /** Images are cached by Glide's own disk cache, so there is no separate directory to set up. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Tag under which the image loads are kept, for {@link #clear(Object)}. */
    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Borders around images: the stand-in draws none, which is what showBorder(false) asks. */
    public RichText showBorder(boolean showBorder) {
        return this;
    }

    /**
     * Image size in px. Integer.MAX_VALUE as width is the TextView's width; Integer.MIN_VALUE (or
     * any value below 1) as height keeps the image's aspect ratio.
     */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(final TextView textView) {
        final List<ImageTarget> loads = new ArrayList<>();
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                ImageTarget target = new ImageTarget(textView);
                loads.add(target);
                Glide.with(textView).asBitmap().load(source).into(target);
                return target.holder;
            }
        };
        textView.setText(Html.fromHtml(html, getter, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (tag != null) {
            synchronized (LOADS) {
                List<ImageTarget> kept = LOADS.get(tag);
                if (kept == null) {
                    LOADS.put(tag, loads);
                } else {
                    kept.addAll(loads);
                }
            }
        }
    }

    /** Cancels the image loads started for this tag. */
    public static void clear(Object tag) {
        List<ImageTarget> loads;
        synchronized (LOADS) {
            loads = LOADS.remove(tag);
        }
        if (loads != null) {
            for (ImageTarget target : loads) {
                Glide.with(target.textView.getContext().getApplicationContext()).clear(target);
            }
        }
    }

    private class ImageTarget extends SimpleTarget<Bitmap> {
        final TextView textView;
        final ImageHolder holder = new ImageHolder();

        ImageTarget(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            Drawable image = new BitmapDrawable(textView.getResources(), bitmap);
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (available <= 0) {
                available = textView.getResources().getDisplayMetrics().widthPixels;
            }
            int w = width == Integer.MAX_VALUE || width > available ? available
                    : width > 0 ? width : image.getIntrinsicWidth();
            int h = height > 0 && height != Integer.MAX_VALUE ? height
                    : Math.round((float) image.getIntrinsicHeight() * w / Math.max(1, image.getIntrinsicWidth()));
            image.setBounds(0, 0, w, h);
            holder.image = image;
            holder.setBounds(0, 0, w, h);
            // Lays the text out again with the image's new bounds.
            textView.setText(textView.getText());
        }
    }

    /** Empty until its image arrives, then draws it. */
    private static class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
