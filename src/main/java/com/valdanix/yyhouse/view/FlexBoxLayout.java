/*
 * Measures and places children with the same wrapping walk, so onLayout puts each child where
 * onMeasure counted it, and GONE children take no room. The gaps from the setters go between
 * neighbours and between lines, never after the last child of a line. The measured height is the
 * top of the last line plus its tallest child and the bottom padding.
 */
package com.valdanix.yyhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children are placed left to right and wrap to a new line when the next one would
 * pass the right padding. Gaps between children and between lines are set in pixels.
 */
public class FlexBoxLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes a new gap take effect on the next measure and layout pass;
     * setVerticalSpace works the same way.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps, and every child goes on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Checking x > left padding keeps a child wider than the line on a line of its own
            // instead of leaving an empty line before it. Example: width 300, no padding, gap 10,
            // three 100 px children: x goes 0, 110, 220, and 220 + 100 > 300 moves the third to a
            // new line.
            if (!unbounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            // widest is the right edge of the farthest child, so the trailing gap adds no width.
            widest = Math.max(widest, x + w);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(widest + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as in onMeasure, now against the width given to layout.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
