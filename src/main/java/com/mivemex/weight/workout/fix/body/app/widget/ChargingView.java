/*
 * Draws a bar filled from the left edge, as wide as the view width times position, a fill level
 * set through setPosition; the fill colour changes at 0.15. The size used for drawing is cached
 * whenever window visibility changes, and read on the first draw if it is still zero.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * 绘制充电液位
 */
public class ChargingView extends View {
    private Paint progressPaint;

    int viewWidth, viewHeight;
    float position;
    RectF progressRect;

    public ChargingView(Context context) {
        this(context, null);
    }

    public ChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(context.getResources().getColor(R.color.greenButton));

        progressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read here only while a cached value is zero, as when
        // onWindowVisibilityChanged ran before layout.
        if (viewWidth == 0 || viewHeight == 0){
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas){
        // Example: a view 300 px wide at position 0.5 fills 150 px.
        float length = viewWidth * position;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            canvas.drawRect(0, 0, length, viewHeight, progressPaint);
        } else {
            progressRect.left = 0;
            progressRect.top = 0;
            progressRect.right = length;
            progressRect.bottom = viewHeight;
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        // Only the upper bound is clamped: a value above 1 becomes 1.
        if (position > 1.0f) position = 1.0f;
        this.position = position;
        // Values above 0.15 use greenButton; 0.15 and below use neck_notifi_button_bg_end.
        if (position > 0.15) {
            progressPaint.setColor(getResources().getColor(R.color.greenButton));
        } else {
            progressPaint.setColor(getResources().getColor(R.color.neck_notifi_button_bg_end));
        }

        invalidate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Refreshed on every visibility change, so a resized view is drawn at its new size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
