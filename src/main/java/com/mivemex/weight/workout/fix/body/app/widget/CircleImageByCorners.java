/*
 * Shows an image clipped to a rounded rectangle whose four corner radii come from XML attributes.
 * Any corner left unset falls back to a shared default radius, which is 4dp unless the attributes
 * override it. The clip is applied before the image view draws, so all of the image content is
 * clipped.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * 自定义圆角图片
 * xml里控制圆角属性
 */
public class CircleImageByCorners extends android.support.v7.widget.AppCompatImageView {
    /**
     * Converted through the view's resources during field initialisation, so it is in pixels
     * before the constructors run.
     */
    private int defaultRadius = dpToPx(4f);// 默认值为4dp
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public CircleImageByCorners(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public CircleImageByCorners(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CircleImageByCorners(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByCorners, defStyle, 0);
        // Index 0 is read first, so the four corner fallbacks use the overridden default when one
        // is given.
        defaultRadius = ta.hasValue(0) ? ta.getDimensionPixelSize(0, defaultRadius) : defaultRadius;
        topLeftRadius = ta.hasValue(1) ? ta.getDimensionPixelSize(1, defaultRadius) : defaultRadius;
        topRightRadius = ta.hasValue(2) ? ta.getDimensionPixelSize(2, defaultRadius) : defaultRadius;
        bottomLeftRadius = ta.hasValue(3) ? ta.getDimensionPixelSize(3, defaultRadius) : defaultRadius;
        bottomRightRadius = ta.hasValue(4) ? ta.getDimensionPixelSize(4, defaultRadius) : defaultRadius;
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();

        // Each corner is a quadratic curve with its control point at the corner, so it
        // approximates an arc. Radii larger than half a side make adjacent corners overlap.
        path.moveTo(topLeftRadius, 0);
        path.lineTo(getWidth() - topRightRadius, 0);
        path.quadTo(getWidth(), 0, getWidth(), topRightRadius);
        path.lineTo(getWidth(), getHeight() - bottomRightRadius);
        path.quadTo(getWidth(), getHeight(), getWidth() - bottomRightRadius, getHeight());
        path.lineTo(bottomLeftRadius, getHeight());
        path.quadTo(0, getHeight(), 0, getHeight() - bottomLeftRadius);
        path.lineTo(0, topLeftRadius);
        path.quadTo(0, 0, topLeftRadius, 0);

        // The clip must be set before super.onDraw, or the image would be drawn unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
