package com.valdanix.yyhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Payment password box: six digit cells, each entered digit shown as a dot. When the sixth digit
 * is typed, the entry goes to the listener: inputFinished when no password is set to compare
 * with, otherwise onEqual or onDifference against the one given to setComparePassword(String).
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int MAX_COUNT = 6;

    public interface onPasswordListener {
        /** The entry does not match the compare password. */
        void onDifference(String oldPsd, String newPsd);

        /** The entry matches the compare password. */
        void onEqual(String psd);

        /** All six digits are entered and there is no compare password. */
        void inputFinished(String inputPsd);
    }

    private onPasswordListener mListener;
    private String mComparePassword;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        setBackgroundColor(0xFFFFFFFF);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
    }

    public void setComparePassword(onPasswordListener listener) {
        this.mListener = listener;
    }

    public void setComparePassword(String comparePassword) {
        this.mComparePassword = comparePassword;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and cursor are not drawn: only the cells and one dot per digit.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, 4 * half, 4 * half, borderPaint);
        float cell = (float) getWidth() / MAX_COUNT;
        for (int i = 1; i < MAX_COUNT; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (mListener == null || text.length() != MAX_COUNT) {
            return;
        }
        String psd = text.toString();
        if (TextUtils.isEmpty(mComparePassword)) {
            mListener.inputFinished(psd);
        } else if (mComparePassword.equals(psd)) {
            mListener.onEqual(psd);
        } else {
            mListener.onDifference(mComparePassword, psd);
        }
    }
}
