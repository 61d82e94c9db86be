/*
 * A white bar that fills from the left, in a fixed colour, in proportion to progress over max. The
 * size is captured in onLayout. The fill is drawn as one line whose stroke is as thick as the
 * view, so it covers the full height.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

public class PlankProgressBar extends View {
    private Paint paint;
    /**
     * Measured size copied in onLayout; both stay 0 before the first layout, so nothing is drawn
     * until then.
     */
    private int width;
    private int height;
    private float progressValue;
    private float maxValue;

    public PlankProgressBar(Context context) {
        this(context, null);
    }

    public PlankProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlankProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        setBackgroundColor(Color.WHITE);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_2CC38A));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(height);

        // Leaves ratio at 0 when no positive max is set, so the bar stays empty instead of
        // dividing by zero. With max 60, progress 30 and width 600, the line ends at x = 300.
        float ratio = 0;
        if (maxValue > 0) {
            ratio = progressValue / maxValue;
        }
        canvas.drawLine(0, height / 2, width * ratio, height / 2, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMax(float max) {
        // The new max is used at the next draw; the stored progress is not re-clamped here.
        maxValue = max;
    }

    public void setProgress(float current) {
        // Negative values are ignored and the previous progress is kept; values at or above max
        // fill the bar.
        if (current < 0) {
            return;
        }
        if (current >= maxValue) {
            progressValue = maxValue;
        } else {
            progressValue = current;
        }
        invalidate();
    }
}
