/*
 * Reserves room for the divider in getItemOffsets and paints it there in onDraw, after every
 * child, the last one included. Any orientation other than LinearLayoutManager.VERTICAL is treated
 * as horizontal.
 */
package com.valdanix.yyhouse.view.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * List divider drawn with the theme's listDivider: below each row for a VERTICAL list, right of
 * each item for a HORIZONTAL one. Without a themed divider a 1 px grey line is used.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // A divider with no intrinsic size in either direction would reserve no room, so it is
        // replaced as well.
        if (divider == null || (divider.getIntrinsicHeight() <= 0 && divider.getIntrinsicWidth() <= 0)) {
            // The subclass reports 1 px both ways, since a plain ColorDrawable has no intrinsic
            // size.
            divider = new ColorDrawable(0xFFDDDDDD) {
                @Override
                public int getIntrinsicHeight() {
                    return 1;
                }

                @Override
                public int getIntrinsicWidth() {
                    return 1;
                }
            };
        }
        mDivider = divider;
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the child's bottom margin, e.g. a child with bottom 100 and
                // bottomMargin 8 gets the 1 px fallback from 108 to 109.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // RecyclerView places this inset beyond the child's margin, which is where onDraw
            // paints.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
