/*
 * Draws a horizontal progress bar made of a track, a fill in proportion to current over max, an
 * optional thumb drawable above the end of the fill, and thin section marks. The bar is centered
 * at one third of the view height, and each draw pass paints track, fill and marks in that order.
 * setCurrent fixes the ratio at the time it runs from the max then set, so setMax must come first.
 * Measuring fills the offered width but keeps the height at the suggested minimum plus padding.
 */
package com.mivemex.weight.workout.fix.body.workout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * 进度条
 *
 */
public class LWSectionProgress extends View {
    private static final int defaultProgressColor = Color.parseColor("#b93a2c");
    private static final int defaultTextColor = Color.parseColor("#dd000000");
    private static final int defaultSecondaryColor = Color.parseColor("#89000000");

    private float barHeight;//进度条高度
    private Drawable thumb;//进度条滑块
    private Paint trackPaint;//未填充部分画笔
    private Paint progressPaint;//已填充部分画笔
    private Paint sectionPaint;//分段点画笔
    /**
     * drawSections draws this many marks across the bar.
     */
    private int sectionNum = 14;//共划分为多少段


    private boolean squareCorners = true;//进度条是否直角

    private int trackColor;//未填充部分颜色
    private int progressColor;//已填充部分颜色
    private int sectionColor;//分段点




    public LWSectionProgress(Context context) {
        this(context, null);
    }

    public LWSectionProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LWSectionProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LWSectionProgress, defStyleAttr, 0);
        trackColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.main_background_gray));
        progressColor = typedArray.getColor(1, defaultProgressColor);
        sectionColor = typedArray.getColor(2, Color.WHITE);
        squareCorners = typedArray.getBoolean(8, true);
        // The default 8 dp goes through dpToPx, so it includes that method's half-pixel offset.
        barHeight = typedArray.getDimension(6, dpToPx(8));
        // drawProgress draws this drawable when the attribute is set.
        thumb = typedArray.getDrawable(7);
        typedArray.recycle();
        initPaints();
    }


    /**
     * Divisor for setCurrent; it stays 0 until setMax is called.
     */
    private float max;//最大值

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);

        sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sectionPaint.setColor(sectionColor);
    }

    private float dpToPx(float dp) {
        // The 0.5 offset is kept in the float result, e.g. density 2 turns 8 dp into 16.5 px.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureSize(widthMeasureSpec, true);
        int measuredHeight = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * EXACTLY uses the spec size; otherwise the suggested minimum plus padding is used, and under
     * AT_MOST the width grows to the spec size while the height is capped at it.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
        drawSections(canvas);
    }

    /**
     * 绘制未完成进度条
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
        RectF trackRectF = new RectF();

        trackRectF.left = getPaddingLeft();
        // The bar is centered at a third of the height, e.g. height 60 and barHeight 16 give top
        // 12 and bottom 28.
        trackRectF.top = getHeight() / 3.0f - barHeight / 2.0f;
        trackRectF.right = getWidth() - getPaddingRight();
        trackRectF.bottom = getHeight() / 3.0f + barHeight / 2.0f;

        // The eight radii are x and y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the two top corners are rounded by 12 dp.
        if (squareCorners) {
            // 直角
            canvas.drawRect(trackRectF, trackPaint);
        } else {
            // 圆角
            float[] radii = {dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12), 0,0, 0, 0};
            Path path = new Path();
            path.addRoundRect(trackRectF, radii, Path.Direction.CW);
            canvas.drawPath(path, trackPaint);
        }

    }
    private float currentRatio = 0.0f;

    public void setCurrent(int current) {
        // The ratio is stored unclamped, e.g. current 7 with max 14 gives 0.5.
        currentRatio = current / max;
        invalidate();
    }

    /**
     * 绘制已完成进度条
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        RectF progressRectF = new RectF();
        progressRectF.left = getPaddingLeft();
        progressRectF.top = getHeight() / 3.0f - barHeight / 2.0f;
            // The fill spans the inner width between the paddings, scaled by the ratio.
            progressRectF.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * currentRatio;
        progressRectF.bottom = getHeight() / 3.0f + barHeight / 2.0f;

        if (squareCorners) {
            // 直角
            canvas.drawRect(progressRectF, progressPaint);
        } else {
            // 圆角
            float[] radii;
            // Only an exact ratio of 1, when current equals max, rounds the top-right corner;
            // otherwise the moving edge of the fill stays square.
            if (currentRatio == 1.0f) {
                radii = new float[]{dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12), 0, 0, 0,0};
            } else {
                radii = new float[]{dpToPx(12), dpToPx(12), 0, 0, 0, 0, 0,0};
            }

            Path path = new Path();
            path.addRoundRect(progressRectF, radii, Path.Direction.CW);
            canvas.drawPath(path, progressPaint);
        }

        // 滑块
        if (thumb == null) {
            return;
        }
        Rect rect = new Rect();
        // The thumb is centered on the end of the fill at its intrinsic size, with its bottom 5 dp
        // above the bar.
        rect.left = (int) (progressRectF.right - thumb.getIntrinsicWidth() / 2);
        rect.right = (int) (progressRectF.right + thumb.getIntrinsicWidth() / 2);
        rect.bottom = (int) (progressRectF.top - dpToPx(5));
        rect.top = rect.bottom - thumb.getIntrinsicHeight();
        thumb.setBounds(rect);
        thumb.draw(canvas);
    }
    public void setSectionNum(int num){
        this.sectionNum=num;
        invalidate();
    }
    /**
     * 绘制分段
     *
     * @param canvas
     */
    private void drawSections(Canvas canvas) {
        float width=dpToPx(1.5f);
        float length = getWidth() - getPaddingLeft() - getPaddingRight();
        // Marks are 1.5 dp wide and spaced evenly over the inner width; a sectionNum of 0 skips
        // the loop and draws no marks.
        float space=length / sectionNum;
        RectF sectionRectF = new RectF();
        sectionRectF.left = getPaddingLeft()+getWidth()*0.05f-width/2f;
        sectionRectF.top = getHeight() / 3.0f - barHeight / 2.0f;
        sectionRectF.right = sectionRectF.left+width;
        sectionRectF.bottom = getHeight() / 3.0f + barHeight / 2.0f;
        sectionRectF.left = 0;
        // Starting from x = 0 and stepping before each draw puts the first mark at one space and
        // the last at sectionNum spaces, e.g. width 300 and 14 sections give marks about every
        // 21.4 px.
        for (int i=0;i<sectionNum;i++){
            sectionRectF.left = sectionRectF.left+space;
            sectionRectF.right = sectionRectF.left + width;
            canvas.drawRect(sectionRectF, sectionPaint);
        }
    }

    public void setMax(int max) {
        // Neither redraws nor changes the stored ratio; it only affects later setCurrent calls.
        this.max = max;
    }



}
