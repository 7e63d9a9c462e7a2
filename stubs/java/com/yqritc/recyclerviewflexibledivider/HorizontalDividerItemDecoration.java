// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal line of the given size (px) and colour between the rows of a vertical list; the last
 * row gets none.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 2;
        /**
         * Without colorResId this stub paints a fixed light grey, while the library draws the
         * theme's android:listDivider drawable.
         */
        private int color = 0xFFDDDDDD;

        public Builder(Context context) {
            this.context = context;
        }

        /** Thickness in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorResId) {
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(size, color);
        }
    }
}
