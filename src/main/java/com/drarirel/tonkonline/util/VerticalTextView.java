/*
 * Measures as an ordinary TextView with width and height swapped, then rotates the canvas so the
 * text layout draws from bottom to top.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab label whose text runs from bottom to top: it measures with width and height swapped and
 * draws the text rotated by -90 degrees.
 */
public class VerticalTextView extends TextView
{
    public VerticalTextView(Context context)
    {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measures as if laid out horizontally, then swaps the result so the view's width is the
        // text's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // Moving to the bottom-left corner and rotating -90 degrees makes the text's x axis run up
        // the view; the padding shift is then in that rotated frame.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // The layout can be null before the first measure.
        if (getLayout() != null) {
            getLayout().draw(canvas);
        }
        canvas.restore();
    }
}
