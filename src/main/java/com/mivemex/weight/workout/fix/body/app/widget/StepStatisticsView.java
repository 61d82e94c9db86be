/*
 * Draws a vertical bar that fills the view from the bottom in proportion to size over maxSize, and
 * writes size as a centered number near the top of the bar. Colors, text size, maxSize and size
 * start from the StepStatisticsView styled attributes. Each setter changes its value and calls
 * invalidate, so onDraw redraws with the new values.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class StepStatisticsView extends View {

    private float textSize;
    private int textColor;
    private int maxSize;
    private int size;
    private Paint graphPaint = new Paint();
    private Paint textPaint = new Paint();

    public StepStatisticsView(Context context) {
        this(context, null);
    }

    public StepStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        graphPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Values are read by index 0 to 4 of the styleable array, and the array is recycled only
        // after every value has been taken.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StepStatisticsView, 0, 0);
        textSize = ta.getDimension(2, DensityUtil.dp2px(12));
        textPaint.setTextSize(textSize);
        int graphColor = ta.getColor(1, getResources().getColor(R.color.color_FF8996A7));
        textColor = ta.getColor(0, getResources().getColor(R.color.color_FF8996A7));
        maxSize = ta.getColor(3, 5000);
        size = ta.getColor(4, 0);
        graphPaint.setColor(graphColor);
        textPaint.setColor(textColor);
        ta.recycle();
    }

    public void setTextPaintColor(int textPaintColor) {
        this.textColor = textPaintColor;
        textPaint.setColor(textPaintColor);
        invalidate();
    }

    public void setGraphColor(int graphColor) {
        graphPaint.setColor(graphColor);
        invalidate();
    }

    /**
     * The argument is in dp and is converted to pixels here, unlike the constructor's dimension,
     * which is already in pixels.
     */
    public void setTextPaintSize(float textSize) {
        this.textSize = DensityUtil.dp2px(textSize);
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float p = 0;
        // p is the fraction of the height left empty above the bar. For example, size 2500 with
        // maxSize 5000 gives p = 0.5, so the bar covers the lower half. When size reaches or
        // exceeds maxSize, p stays 0 and the bar fills the whole view.
        if (size < maxSize) {
            p = 1 - (float) size / (float) maxSize;
        }
        if (p == 1) {
            p = 0.999f;
        }
        canvas.drawRect(0, getHeight() * p, getWidth(), getHeight(), graphPaint);
        // When more than a tenth of the height is empty, the label goes above the bar in
        // textColor. Otherwise it is drawn inside the bar in white, 1.5 text sizes below the bar's
        // top, so it is not pushed above the view.
        if (p > 0.1) {
            textPaint.setColor(textColor);
            canvas.drawText(String.valueOf(size), getWidth() / 2, getHeight() * p - textSize / 2, textPaint);
        } else {
            textPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(size), getWidth() / 2, (float) (getHeight() * p + textSize * 1.5), textPaint);
        }
    }
}
