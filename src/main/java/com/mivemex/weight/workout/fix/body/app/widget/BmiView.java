/*
 * Custom view that draws a horizontal BMI scale: seven coloured bar segments on one centre line,
 * circles rounding both ends, boundary labels above the bar, and an indicator bitmap placed by the
 * current value. Each segment's share of the width is its BMI span divided by 40, so the bar maps
 * BMI 0 to 40 linearly across the view. setBmiNum clamps its input to that range, so it uses the
 * same scale. onLayout caches the size that onDraw reads. onDraw moves a running x position,
 * cursorX, from left to right and changes circlePaint's colour for each segment.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class BmiView extends View {
    private int viewWidth;
    private int viewHeight;

    /**
     * zoneColors[i] colours segment i. Index 0 is also the colour restored at the end of onDraw.
     */
    private String[] zoneColors = new String[]{"#99b4fc","#7CC9F9","#7CD7DC","#A6DC70","#E1EB48","#FBB640","#FA5057"};
    // 各段占视图宽度的比例
    private float[] zoneWidths = new float[]{0.375F,0.025F,0.0625F,0.1625F,0.125F,0.125F,0.125F};
    /**
     * Eight labels for seven segments: entries 0 to 6 mark each segment's start and entry 7 the
     * right end. The zoneWidths above are these spans over 40, e.g. 15/40 = 0.375 and 2.5/40 =
     * 0.0625, and all seven add up to 1.0.
     */
    private String[] bmiLabels = new String[]{"0","15","16","18.5","25","30","35","40"};
    private float bmiValue = 0F;
    /**
     * labelPadding and cursorX are scratch values rewritten on every onDraw: the start and end x
     * of the segment being drawn.
     */
    int labelPadding = 0;
    int cursorX = 0;
    private int textSize = DensityUtil.dp2px(10F);
    private Paint circlePaint;
    private Paint textPaint;
    private Bitmap indicatorBitmap;
    private Paint bitmapPaint;
    private int offsetY;

    public BmiView(Context context) {
        super(context);
        // 初始化配置
        initPaints(context);
    }

    public BmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化配置
        initPaints(context);
    }

    public BmiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化配置
        initPaints(context);
    }

    private void initPaints(Context context){
        setBackgroundColor(Color.WHITE);
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor(zoneColors[0]));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        // 设置文本
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(3);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_black_three);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size is cached only when the layout changes; onDraw reads these fields and does not
        // call getWidth.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            setBackgroundColor(Color.WHITE);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are stroked at this width, and the end circles have radius viewHeight / 10, half
        // of it, so the circles round off the bar ends. For a view 100 px high the bar is 20 px
        // thick.
        circlePaint.setStrokeWidth(viewHeight / 5);     // 填充高度

        // 第一段
        labelPadding = DensityUtil.dp2px(5F);
        // The left circle is centred at the 5 dp offset where the bar starts. The first segment's
        // end is pushed right by viewHeight / 10 plus its 0.375 share of the width.
        cursorX = labelPadding + viewHeight / 10;
        // 0 - 15
        canvas.drawText(bmiLabels[0], 0, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawCircle(labelPadding , (float) (offsetY + viewHeight / 2), (float) (viewHeight / 10), circlePaint);    // 圆
        labelPadding = cursorX - viewHeight / 10;
        // Example: in a 400 px wide view the first segment adds 150 px, the second 10 px, the
        // third 25 px, the fourth 65 px, and the fifth and sixth 50 px each.
        cursorX = (int)(viewWidth * zoneWidths[0]) + cursorX;
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第二段 - 15 - 16
        circlePaint.setColor(Color.parseColor(zoneColors[1]));
        labelPadding = cursorX;
        cursorX = (int)(viewWidth * zoneWidths[1]) + cursorX;
        canvas.drawText(bmiLabels[1], labelPadding - getTextWidth(textPaint, bmiLabels[1]) / 2 - 10, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第三段 - 16 - 18.5
        circlePaint.setColor(Color.parseColor(zoneColors[2]));
        labelPadding = cursorX;
        cursorX = (int)(viewWidth * zoneWidths[2]) + cursorX;
        canvas.drawText(bmiLabels[2], labelPadding - getTextWidth(textPaint, bmiLabels[2]) / 2 + 5, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第四段 - 18.5 - 25
        circlePaint.setColor(Color.parseColor(zoneColors[3]));
        labelPadding = cursorX;
        cursorX = (int)(viewWidth * zoneWidths[3]) + cursorX;
        canvas.drawText(bmiLabels[3], labelPadding - getTextWidth(textPaint, bmiLabels[3]) / 2 + 5, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第五段 - 25 - 30
        circlePaint.setColor(Color.parseColor(zoneColors[4]));
        labelPadding = cursorX;
        cursorX = (int)(viewWidth * zoneWidths[4]) + cursorX;
        canvas.drawText(bmiLabels[4], labelPadding - getTextWidth(textPaint, bmiLabels[4]) / 2, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第六段 - 30 - 35
        circlePaint.setColor(Color.parseColor(zoneColors[5]));
        labelPadding = cursorX;
        cursorX = (int)(viewWidth * zoneWidths[5]) + cursorX;
        canvas.drawText(bmiLabels[5], labelPadding - getTextWidth(textPaint, bmiLabels[5]) / 2, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, cursorX, offsetY + viewHeight / 2, circlePaint);// line

        // 第七段 - 35 - 40
        circlePaint.setColor(Color.parseColor(zoneColors[6]));
        labelPadding = cursorX;
        // The last segment ignores its width share and runs to viewWidth - viewHeight / 10, where
        // the right circle is centred. This keeps the bar ending at that circle whatever the
        // earlier (int) casts truncated.
        cursorX = viewWidth - viewHeight / 10;
        canvas.drawText(bmiLabels[6], labelPadding - getTextWidth(textPaint, bmiLabels[6]) / 2, viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);
        canvas.drawLine(labelPadding, offsetY + viewHeight / 2, viewWidth - viewHeight / 10, offsetY+ viewHeight / 2, circlePaint);// line

        // 第八段 - 结点
        canvas.drawCircle(cursorX, (float) (offsetY + viewHeight / 2), (float) (viewHeight / 10), circlePaint);    // 圆
        canvas.drawText(bmiLabels[7], viewWidth - getTextWidth(textPaint, "40"), viewHeight / 2 - getTextHeight(textPaint, "11"), textPaint);

        // 标出当前所在位置
        if (bmiValue < 10) {
            canvas.drawBitmap(indicatorBitmap, viewWidth * ((bmiValue + 3) / 40F), viewHeight / 2, bitmapPaint);
        }else if (bmiValue > 38){
            canvas.drawBitmap(indicatorBitmap, viewWidth * ((bmiValue - 3) / 40F), viewHeight / 2, bitmapPaint);
        } else {
            canvas.drawBitmap(indicatorBitmap, viewWidth * (bmiValue / 40F), viewHeight / 2, bitmapPaint);
        }

        // Restores the first colour so the next onDraw draws its left circle and first segment in
        // it.
        circlePaint.setColor(Color.parseColor(zoneColors[0]));
    }

    /**
     * 获取单行文本高度
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * 获取单行文本宽度
     */
    private int getTextWidth(Paint paint,String str){
        return (int)paint.measureText(str);
    }

    /**
     * Clamps the value to 0 to 40 and then redraws; for example 45 becomes 40 and -2 becomes 0.
     */
    public void setBmiNum(float num){
        if (num > 40){
            bmiValue = 40;
        } else if (num < 0) {
            bmiValue = 0;
        } else {
            bmiValue = num;
        }

        invalidate();
    }
}
