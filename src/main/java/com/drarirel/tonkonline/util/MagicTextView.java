package com.drarirel.tonkonline.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;


import com.drarirel.tonkmultiplayer.R;

/**
 * A TextView that can draw an outline (stroke) and an outer shadow behind its text. Both come
 * from the layout (the MagicTextView styleable) or, for the stroke, from
 * setOutlined.
 */
public class MagicTextView extends TextView
{
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth = 0;
    private float strokeMiter = 10;
    private Paint.Join strokeJoin = Paint.Join.MITER;
    private boolean drawingStroke = false;

    public MagicTextView(Context context)
    {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MagicTextView);
        if (a.hasValue(R.styleable.MagicTextView_foreground)) {
            setTextColor(a.getColor(R.styleable.MagicTextView_foreground, getCurrentTextColor()));
        }
        if (a.hasValue(R.styleable.MagicTextView_outerShadowColor)) {
            setShadowLayer(a.getFloat(R.styleable.MagicTextView_outerShadowRadius, 1),
                    a.getFloat(R.styleable.MagicTextView_outerShadowDx, 0),
                    a.getFloat(R.styleable.MagicTextView_outerShadowDy, 0),
                    a.getColor(R.styleable.MagicTextView_outerShadowColor, Color.BLACK));
        }
        if (a.hasValue(R.styleable.MagicTextView_strokeColor)) {
            strokeColor = a.getColor(R.styleable.MagicTextView_strokeColor, Color.BLACK);
            strokeWidth = a.getFloat(R.styleable.MagicTextView_strokeWidth, 1);
            strokeMiter = a.getFloat(R.styleable.MagicTextView_strokeMiter, 10);
            int join = a.getInt(R.styleable.MagicTextView_strokeJoinStyle, 0);
            strokeJoin = join == 1 ? Paint.Join.BEVEL : join == 2 ? Paint.Join.ROUND : Paint.Join.MITER;
        }
        if (a.hasValue(R.styleable.MagicTextView_typeface)) {
            String font = a.getString(R.styleable.MagicTextView_typeface);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
        }
        a.recycle();
    }

    /**
     * Draws a stroke of width px in color around every glyph, behind the normal fill.
     */
    public void setOutlined(int width, int color)
    {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (strokeWidth > 0) {
            // The stroke pass draws the text a first time in the stroke colour, without shadow;
            // the normal pass then fills it on top.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            float radius = getShadowRadius(), dx = getShadowDx(), dy = getShadowDy();
            int shadowColor = getShadowColor();
            drawingStroke = true;
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            if (radius > 0) paint.setShadowLayer(radius, dx, dy, shadowColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    /**
     * setTextColor during the stroke pass must not schedule another draw.
     */
    @Override
    public void invalidate()
    {
        if (!drawingStroke) super.invalidate();
    }
}
