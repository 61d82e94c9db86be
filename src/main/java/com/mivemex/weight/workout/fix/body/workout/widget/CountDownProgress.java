/*
 * Draws a TextView as a filled circle with an outline ring, its text centered, and a progress arc
 * that a 50 ms tick moves forward or back. The constructors read styled attributes into colors,
 * widths, direction and gradient use, then resetProgress puts progress at 0 for COUNT or 1 for
 * COUNT_BACK. start posts tickRunnable, which moves progress by 50/timeMillis on each tick,
 * reports to the CountDownListener every 20 ticks, calls onFinish once past the end, and reposts
 * itself unless paused. onDraw reads the shared progress field to size the arc, so every setter
 * that changes progress or looks ends with invalidate.
 */
package com.mivemex.weight.workout.fix.body.workout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

/**
 * 圆形带进度的倒数Text
 */

public class CountDownProgress extends TextView {
    private int outLineColor = 0xff000000;
    private int outLineWidth = 2;
    private ColorStateList inCircleColor = ColorStateList.valueOf(0);
    private int currentInCircleColor;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private Paint arcPaint = new Paint();
    private RectF arcRect = new RectF();
    /**
     * Fraction of the arc from 0 to 1; every constructor passes through readAttributes, whose
     * resetProgress replaces this 100 before any draw.
     */
    private float progress = 100;
    /**
     * Seconds passed to onProgress, stepped by one every 20 ticks, up for COUNT and down for
     * COUNT_BACK.
     */
    private int wholeSeconds;
    /**
     * Ticks since the last seconds report; 20 ticks of 50 ms make about one second.
     */
    private int tickCount;

    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    private ProgressType progressType = ProgressType.COUNT_BACK;

    /**
     * With the default 3000 ms each tick moves progress by 50/3000 ≈ 0.0167, so a full sweep takes
     * 60 ticks.
     */
    private long timeMillis = 3000;
    private boolean paused;

    final Rect drawingRect = new Rect();

    private CountDownListener listener;

    boolean useGradient = false;
    private LinearGradient gradient;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is made square: four times the two stroke widths plus the larger measured side,
        // e.g. outline 4 and progress 8 px with text measured at 100x40 gives 48 + 100 = 148 px.
        int sideLength = (outLineWidth + progressLineWidth) * 4;

        int tempWidth;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if(width > height){
            tempWidth = width;
        }else {
            tempWidth = height;
        }

        sideLength += tempWidth;
        // Built once on the first measure, running from (width, 0) to (0, height) of the size
        // TextView measured, not of the final square side.
        if (gradient == null) {
            gradient = new LinearGradient(width, 0, 0, height,
                    new int[]{ContextCompat.getColor(getContext(), R.color.color_69E782), ContextCompat.getColor(getContext(), R.color.color_2CC38A)}, null, Shader.TileMode.CLAMP);
        }
        setMeasuredDimension(sideLength, sideLength);
    }

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private int reserved = 0;

    private void readAttributes(Context context, AttributeSet attrs) {
        arcPaint.setAntiAlias(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgress);

        // Without this attribute the inner circle is color 0, which is fully transparent.
        if (ta.hasValue(0)) {
            inCircleColor = ta.getColorStateList(0);
        } else {
            inCircleColor = ColorStateList.valueOf(0);
        }

        progressLineWidth = (int) ta.getDimension(2, DensityUtil.dp2px(4.0f));
        // Attribute value 1, also the default, selects COUNT; any other value selects COUNT_BACK,
        // so a layout without it counts up despite the field's COUNT_BACK default.
        progressType = (ta.getInt(1, 1) == 1) ? ProgressType.COUNT : ProgressType.COUNT_BACK;

        currentInCircleColor = inCircleColor.getColorForState(getDrawableState(), 0);

        progressColor = ta.getColor(3, ContextCompat.getColor(context, R.color.colorAccent));

        outLineWidth = (int) ta.getDimension(5, DensityUtil.dp2px(4.0f));
        outLineColor = ta.getColor(4, ContextCompat.getColor(context, R.color.colorAccent));
        useGradient = ta.getBoolean(6, false);

        ta.recycle();
        // Runs after progressType is read so the start position matches the direction; for
        // COUNT_BACK it uses the default 3000 ms, giving 3 whole seconds.
        resetProgress();
    }

    /**
     * set outLine,the border of this view
     */
    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    /**
     * set outLine width
     */

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    /**
     * set default in-circle color
     */
    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    /**
     * Redraws only when the color for the current drawable state differs from the last one seen.
     */
    private void updateInCircleColor(){
        int color = inCircleColor.getColorForState(getDrawableState(), 0);
        if(currentInCircleColor != color){
            currentInCircleColor = color;
            invalidate();
        }
    }

    /**
     * set progress line color
     */

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }


    /**
     * set progress line width
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /*
     * between 0 - 1
     * */
    public void setProgress(float progress) {
        this.progress = clampProgress(progress);
        // Seconds are truncated: progress 0.5 with 3000 ms gives 1500 / 1000 = 1.
        wholeSeconds = (int) (this.progress * timeMillis / 1000);
        invalidate();
    }

    private float clampProgress(float progress) {
        // Values above 1 become 1 and below 0 become 0; NaN fails both tests and is returned as
        // is.
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * set the time
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        // Also moves progress back to the start of the current direction, so calling it during a
        // run restarts the arc without stopping the tick.
        if (progressType == ProgressType.COUNT_BACK) {
            progress = 1;
            wholeSeconds = (int) (timeMillis / 1000);
        } else {
            progress = 0;
            wholeSeconds = 0;
        }
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * set progress type;
     * do not forget set time
     */
    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        resetProgress();
        invalidate();
    }

    private void resetProgress(){
        switch (progressType) {
            case COUNT:
                progress = 0;
                wholeSeconds = 0;
                break;
            case COUNT_BACK:
                progress = 1;
                wholeSeconds = (int) (timeMillis / 1000);
                break;
        }
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setCountdownProgressListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        paused = false;
        // Removes any pending tick first so only one tick chain runs at a time.
        stop();
        // When no whole seconds remain, as at the start of COUNT or for a COUNT_BACK time under
        // one second, the listener gets onProgress(0, 0) right away.
        if (listener != null && wholeSeconds == 0) {
            listener.onProgress(wholeSeconds, 0);
        }
        post(tickRunnable);
    }

    /**
     * Unlike start, which resumes from the current progress, this first returns progress and
     * seconds to the start of the current direction.
     */
    public void reStart(){
        resetProgress();
        start();
    }

    /**
     * Only clears the flag; no tick is posted, so start must be called to resume.
     */
    public void cancelPause() {
        paused = false;
    }

    /**
     * The tick already queued still runs once but does not repost; tickCount is cleared so the
     * next second counts 20 fresh ticks.
     */
    public void pause() {
        paused = true;
        tickCount = 0;
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * Progress and seconds are kept, so a later start continues from here.
     */
    public void stop() {
        removeCallbacks(tickRunnable);
    }


    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this runnable before this run may post a new one.
            removeCallbacks(this);
            switch (progressType) {
                case COUNT:
                    // One step per 50 ms tick, so the sweep lasts about timeMillis; with
                    // timeMillis 0 the step is infinite and the first tick leaves the range.
                    progress += 50 / (float) timeMillis;
                    break;
                case COUNT_BACK:
                    progress -= 50 / (float) timeMillis;
                    break;
            }
            // The end test runs before the range test, so onFinish is called on the tick that
            // reaches or passes the end.
            if (listener != null && progressType == ProgressType.COUNT && progress >= 1) {
                listener.onFinish();
            } else if (listener != null && progressType == ProgressType.COUNT_BACK && progress <= 0) {
                listener.onFinish();
            }
            if (progress >= 0 && progress <= 1) {
                // Ticks are counted, and seconds stepped, only while a listener is set; the arc
                // still redraws without one.
                if (listener != null) {
                    tickCount++;
                    if (progressType == ProgressType.COUNT) {
                        if (tickCount >= 20) {
                            tickCount = 0;
                            wholeSeconds++;
                            // Progress goes out as a truncated percent, e.g. 0.333 becomes 33.
                            listener.onProgress(wholeSeconds, (int) (progress * 100));
                        }
                    } else {
                        if (tickCount >= 20) {
                            tickCount = 0;
                            wholeSeconds--;
                            listener.onProgress(wholeSeconds, (int) (progress * 100));
                        }
                    }
                }
                invalidate();
                if (!paused) {
                    postDelayed(this, 50);
                }
            } else {
                // Past the end the cast truncates toward zero, e.g. 1.0167 to 1 and -0.0167 to 0,
                // and no tick is reposted, so the chain ends here.
                progress = clampProgress((int) progress);
                invalidate();
            }
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(drawingRect);
        // The circle fits the smaller side; halving through an int cast drops any half pixel.
        float ovalWidthHalf = drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height() ;

        ovalWidthHalf = (int) ovalWidthHalf / 2;
        int color = inCircleColor.getColorForState(getDrawableState(), 0);
        arcPaint.setShader(null);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(color);
        // The fill stops one outline width short of the radius so it sits inside the outline ring.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), ovalWidthHalf - outLineWidth, arcPaint);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(outLineWidth);
        arcPaint.setColor(outLineColor);
        int totalOffset = progressLineWidth + outLineWidth;
        // Insetting by half of both stroke widths keeps the strokes inside the view, e.g. widths 8
        // and 4 inset each side by 6 px.
        arcRect.set(drawingRect.left + totalOffset / 2, drawingRect.top + totalOffset / 2, drawingRect.right - totalOffset / 2, drawingRect.bottom - totalOffset / 2);
        canvas.drawArc(arcRect, -90, 360, false, arcPaint);

        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float descent = textPaint.descent();
        float ascent = textPaint.ascent();
        // ascent is negative, so subtracting the mean of descent and ascent centers the glyph box
        // on centerY.
        float textY = (drawingRect.centerY() - ((descent + ascent) / 2.0f));
        // The text is drawn here by hand because this onDraw never calls TextView's own drawing.
        canvas.drawText(
               getText().toString(), drawingRect.centerX(), textY, textPaint);


        arcPaint.setColor(progressColor);
        // The gradient shader, when used, paints over progressColor; the shader is cleared at the
        // top of each draw so the fill and outline stay solid.
        if (useGradient) {
            arcPaint.setShader(gradient);
        }
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressLineWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Sweeps clockwise from the top; progress 0.25 gives 90 degrees, ending at three o'clock.
        canvas.drawArc(arcRect, -90, 360 * progress, false, arcPaint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps the inner circle color in step with pressed or other drawable states.
        updateInCircleColor();
    }

    /**
     * onFinish marks progress reaching its end; onProgress gets the whole seconds and the percent
     * of progress.
     */
    public interface CountDownListener {
        void onFinish();

        void onProgress(int time, int progress);
    }
}
