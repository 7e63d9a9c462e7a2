package com.valdanix.yyhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its end. The icon shows while the field has focus and holds text;
 * a tap on it empties the field. A drawableRight given in the layout is used as the icon,
 * otherwise a grey circle with a white cross is drawn.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            mClearDrawable = new ClearDrawable();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor sets the text before mClearDrawable exists.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /**
     * The default clear icon: a grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 5);
            float d = r / 2.5f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
