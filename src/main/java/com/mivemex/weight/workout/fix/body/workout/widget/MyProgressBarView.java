/*
 * Draws a ring gauge: a 260-degree background arc and a foreground arc whose sweep is the current
 * value's share of that span, with title, size, unit and content text inside. The setters only
 * store values; showSize applies the value and redraws at once, while start animates the sweep
 * from 0 to the target over one second. The view's width and height are cached on the first draw
 * and on window visibility changes, and the ring sits 10 px inside the cached bounds.
 */
package com.mivemex.weight.workout.fix.body.workout.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class MyProgressBarView extends View {
    private RectF ringRect;//进度条区域
    private Paint ringPaint;//进度条画笔
    private Paint ringBgPaint;//背景画笔
    private Paint titlePaint;//文案画笔
    private Paint sizePaint;//大小画笔
    private Paint utilPaint;//单位画笔
    private Paint contentPaint;//说明画笔
    private String title;//文案
    private String size;//大小
    private String util;//单位
    private String content;//说明


    private float currentValue; //当前值
    private float max; //最大进度
    private float sweepAngle = 0; //扫描角度
    private int viewWidth = 0;
    private int viewHeight = 0;

    public MyProgressBarView(Context context) {
        this(context, null);
    }

    public MyProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initPaints, which reads its colors and strings through this field.
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(DensityUtil.dp2px(1.5f));
        ringBgPaint.setColor(context.getResources().getColor(R.color.white_20));
        ringBgPaint.setStrokeCap(Paint.Cap.ROUND);

        utilPaint = new Paint();
        utilPaint.setAntiAlias(true);
        utilPaint.setTextAlign(Paint.Align.CENTER);
        utilPaint.setTextSize(DensityUtil.dp2px(14.0f));
        utilPaint.setColor(context.getResources().getColor(R.color.complete_card_text_color));

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(DensityUtil.dp2px(14.0f));
        titlePaint.setColor(context.getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));

        sizePaint = new Paint();
        sizePaint.setAntiAlias(true);
        sizePaint.setTextAlign(Paint.Align.CENTER);
        sizePaint.setTextSize(DensityUtil.dp2px(30.0f));
        sizePaint.setColor(context.getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));

        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setTextSize(DensityUtil.dp2px(12.0f));
        contentPaint.setColor(context.getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dp2px(3.5f));
        ringPaint.setColor(context.getResources().getColor(R.color.main_purple));
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // Defaults until the setters are used: max 100, size "0" and empty content text.
        max = 100;
        title = context.getResources().getString(R.string.complete_calorie_loss);
        util = context.getResources().getString(R.string.train_complete_kacal);
        content = "";
        size = "0";
    }

    private Context context;
    private Animator.AnimatorListener animatorListener;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero cached size is refreshed from the view on draw, and the ring rectangle is rebuilt
        // from it.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            ringRect = new RectF(10, 10, viewWidth - 10, viewHeight - 10);
        }
        // Covers the case where onWindowVisibilityChanged already cached a nonzero size before the
        // first draw, which skips the block above.
        if (ringRect == null) {
            ringRect = new RectF(10, 10, viewWidth - 10, viewHeight - 10);
        }
        // Angles run clockwise from three o'clock: the start at -220 degrees is at lower left and
        // a 260-degree sweep ends at lower right, leaving a 100-degree gap at the bottom.
        canvas.drawArc(ringRect, -220, 260, false, ringBgPaint);
        canvas.drawArc(ringRect, -220, sweepAngle, false, ringPaint);

        Paint.FontMetricsInt fontMetricsInt = sizePaint.getFontMetricsInt();

        //绘制文字
        canvas.drawText(title, viewWidth / 2, viewHeight * 3 / 10, titlePaint);
        // Centers the size text vertically in the ring: the middle of the rectangle minus the
        // middle of the font's top and bottom metrics.
        float baseLine = (float) ((ringRect.bottom + ringRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(size, viewWidth / 2, baseLine, sizePaint);
        // Text is centered horizontally by Align.CENTER, with title, unit and content at 3/10, 3/4
        // and 9/10 of the height using integer division.
        canvas.drawText(util, viewWidth / 2, viewHeight * 3 / 4, utilPaint);
        canvas.drawText(content, viewWidth / 2, viewHeight * 9 / 10, contentPaint);

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Setters do not redraw; the values appear on the next draw, e.g. after showSize or start.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUtil(String util) {
        this.util = util;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Stores the target value only; the arc follows once showSize or start recomputes the sweep.
     */
    public void setkSize(int currentValue) {
        this.currentValue = currentValue;
    }

    private void updateSweepAngle() {
        // Values above max are clamped to max; e.g. 50 of max 100 gives 50 / 100 * 260 = 130
        // degrees.
        currentValue = currentValue > max ? max : currentValue;
        sweepAngle = (float) currentValue / max * 260;
    }

    public void setListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void showSize() {
        updateSweepAngle();
        invalidate();
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void start() {
        updateSweepAngle();

        // The target sweep is computed first and becomes the animation's end value, starting from
        // an empty arc.
        final float endNumber = sweepAngle;
        final float startNumber = 0f;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(context, "number", startNumber, endNumber);
        objectAnimator.setDuration(1000);

        objectAnimator.start();

        //监听动画过程中的数值变化
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (animatorListener != null) {
            objectAnimator.addListener(animatorListener);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshes the cached size and redraws; ringRect keeps its earlier bounds, since onDraw
        // rebuilds it only when it is null or the cached size is zero.
        viewWidth = getWidth();
        viewHeight = getHeight();
        invalidate();
    }
}
