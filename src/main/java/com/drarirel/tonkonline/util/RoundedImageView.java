/*
 * Draws an ImageView's picture clipped to a rounded rectangle or an oval, then strokes an optional
 * border on top. The shape values come from layout attributes in the three-argument constructor or
 * from setCornerRadius, and onDraw rebuilds the clip path from the current size on every draw.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;


import com.drarirel.tonkmultiplayer.R;

/**
 * An ImageView whose picture is clipped to a rounded rectangle (or an oval), with an optional
 * border. The layout sets it through the RoundedImageView styleable, the
 * code through setCornerRadius.
 */
public class RoundedImageView extends ImageView
{
    private float cornerRadius = 0;
    private float borderWidth = 0;
    private int borderColor = Color.BLACK;
    private boolean oval = false;
    /**
     * Path, rectangle and paint are reused on every draw rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context)
    {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // With no attributes the defaults stay: no corners, no border, not oval.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    public void setCornerRadius(float radius)
    {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Rebuilt each draw, so a size change or new radius is picked up without extra
        // bookkeeping.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save/restore limits the clip to the picture, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its line, so insetting by half the width keeps it inside the
            // view: width 4 insets 2 and the outer edge meets the bounds.
            float inset = borderWidth / 2;
            bounds.inset(inset, inset);
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
