/*
 * getItemOffsets reserves the strip and onDraw fills it; both ask isLast and isHorizontal, so the
 * reserved space and the painted line agree.
 */
package com.valdanix.yyhouse.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 dp line in the given colour between items: below each row of a vertical list, right of each
 * item of a horizontal LinearLayoutManager list. The last item gets none.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint = new Paint();
    private final int dividerSize;

    public SimpleDividerDecoration(Context context, int colorRes) {
        dividerPaint.setColor(ContextCompat.getColor(context, colorRes));
        // Rounded to whole pixels but never below 1: density 2.625 gives 3, density 0.75 gives 1.
        dividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Other layout managers count as vertical; a GridLayoutManager is a LinearLayoutManager
        // and follows its own orientation.
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter no item counts as last, so every item gets a divider.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A zero inset for the last item leaves nothing trailing the list.
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (isLast(view, parent)) {
                continue;
            }
            if (horizontal) {
                // Drawn from the child's own right edge, dividerSize wide, over the child's
                // height; the vertical case below mirrors it along the bottom edge.
                c.drawRect(view.getRight(), view.getTop(), view.getRight() + dividerSize, view.getBottom(), dividerPaint);
            } else {
                c.drawRect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + dividerSize, dividerPaint);
            }
        }
    }
}
