/*
 * Draws a horizontally scrollable line chart with two y axes: BMI against the left axis and weight
 * against the right, one point per record day, with date labels along the x axis. setData inserts
 * or replaces one record at a time. It keeps timestamps newest first, while the value lists and
 * date labels run oldest first, so the last value is plotted at scrollX and each earlier one steps
 * left by pointSpacing. notifyView widens the y ranges to fit the data and redraws. onDraw layers
 * the grid and x axis, both curves, both y axes and the legend in that order, and drag gestures
 * move scrollX within bounds.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Every size field starts in dp or sp and holds pixels once the constructor has run initSizes, so
 * later code must treat them as pixels.
 */
public class ChartView extends View {
    private int viewWidth;
    private int viewHeight;
    /**
     * clearPaint is white to match backgroundColor, because its strips hide scrolled-off parts of
     * the curves by painting over them, not by erasing them.
     */
    private Paint axisPaint, bmiPaint, clearPaint;
    private Paint weightPaint;
    private Paint textPaint;
    private int pointSpacing = 65;  //相邻两个点之间相距dip
    /**
     * One third of pointSpacing, set in initSizes. It is the gap between the x axis and the lowest
     * grid row, and it sets the length of the stubs above each y axis.
     */
    private int halfSpacing;
    private int rowSpacing = 23;    //y轴各个点间距px
    //x坐标轴的日期标示值
    private List<String> dateLabels = new ArrayList<String>();
    //栈顶元素记录时间离{@link timestamps.get(0)}毫秒值最近
    private List<Float> bmiValues = new LinkedList<Float>(),
                        weightValues = new LinkedList<>();
    /**
     * Record days sorted newest first; index n here pairs with index size-1-n in bmiValues and
     * weightValues.
     */
    private List<Long> timestamps = new ArrayList<Long>();
    private int textSize = 12; //刻度值/标题sp    左右坐标内容大小
    private int topPadding = 60;   //顶部留出的空白区域dp
    private int bottomY; //x轴所在直线y坐标px
    private int leftBound;   //左侧开始绘图位置x坐标px
    private int maxOffset = 60;      //最开始绘制时，左侧留出的空白宽度 dp
    private int rightPadding = 60; //右侧留出的空白宽度dp
    private int bottomPadding = 30; //底部留出空白高度dp
    private int tickLength = 5;     //刻度线高度dp
    private int labelGap = 5;       //刻度值/点与坐标轴间隙dp
    private int legendLength = 17;  //图例两点宽度dp

    private int minScrollX;  //水平滚动临界值px
    private int lastScrollX;//记录上次滚动位置
    private int scrollX;    //控制滚动条位置x坐标
    /**
     * Six rows give five intervals between each range's min and max, so every y range is split
     * into fifths.
     */
    private int gridCount = 6;      //栅格行数
    private GestureDetector gestureDetector;
    private int pointRadius = 2; //图标点半径dp
    private int ringRadius = 1; //图标圆环半径dp
    private String bmiLabel,weightLabel;
    /**
     * Starting y ranges; notifyView only widens these to cover the data and never narrows them.
     */
    private float bmiMin = 10f,
            bmiMax = 30f,
            weightMin = 20f,
            weightMax = 80f;

    private Context context;
    private int backgroundColor = Color.parseColor("#FFFFFF");

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bmiLabel= context.getResources().getString(R.string.bmi);
        weightLabel=context.getResources().getString(R.string.weight);
        initSizes();
        // initSizes must run first, because initPaints reads the converted textSize for textPaint.
        initPaints();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * 将所有单位dp/sp转换成px
     */
    private void initSizes() {
        textSize = DensityUtil.sp2px(textSize);
        topPadding = DensityUtil.dp2px(topPadding);
        maxOffset = DensityUtil.dp2px(maxOffset);
        rightPadding = DensityUtil.dp2px(rightPadding);
        bottomPadding = DensityUtil.dp2px(bottomPadding);
        tickLength = DensityUtil.dp2px(tickLength);
        labelGap = DensityUtil.dp2px(labelGap);
        pointSpacing = DensityUtil.dp2px(pointSpacing);
        rowSpacing = DensityUtil.dp2px(rowSpacing);
        legendLength = DensityUtil.dp2px(legendLength);
        pointRadius = DensityUtil.dp2px(pointRadius);
        ringRadius = DensityUtil.dp2px(ringRadius);
        // Computed after pointSpacing is converted, so it is in pixels: at density 2, 65dp is
        // 130px and 130/3 gives 43.
        halfSpacing = pointSpacing/3;
    }

    private void initPaints() {
        /**  x轴、两侧y轴画笔  */
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.WHITE);
        axisPaint.setStyle(Paint.Style.STROKE);

        /**bmi曲线画笔    */
        bmiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bmiPaint.setColor(Color.parseColor("#0198cd"));
        bmiPaint.setStrokeWidth(DensityUtil.dp2px(2f));
        bmiPaint.setAntiAlias(true);
        bmiPaint.setStyle(Paint.Style.STROKE);

        /** 清除画笔 */
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.parseColor("#FFFFFF"));
        clearPaint.setStyle(Paint.Style.FILL);

        /**WEIGHT曲线画笔    */
        weightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weightPaint.setColor(Color.RED);
        weightPaint.setStrokeWidth(DensityUtil.dp2px(2f));
        weightPaint.setAntiAlias(true);
        weightPaint.setStyle(Paint.Style.STROKE);

        /**  记录画笔 */
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#1F2630"));
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(DensityUtil.dp2px(1f));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {// changed是控件大小位置发生变化
            viewWidth = getWidth();  //测量控件尺寸
            viewHeight = getHeight(); //测量控件尺寸
            // Left axis x. At density 2, maxOffset is 120px and (3*43)/2 is 64 in integer math, so
            // leftBound is 56.
            leftBound = maxOffset - (3 * halfSpacing) / 2;
            bottomY = viewHeight - bottomPadding;
            // The newest point starts rightPadding away from the right edge; onScroll never lets
            // scrollX drop below this value.
            scrollX = (int) (viewWidth - rightPadding);  //初始偏移
            // onScroll recomputes minScrollX from the current scrollX before it uses it.
            minScrollX = viewWidth - leftBound - (dateLabels.size() - 1) * pointSpacing - halfSpacing;
            lastScrollX = scrollX;
            setBackgroundColor(backgroundColor);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters. Each curve is followed by a white strip over the left margin that
        // also hides date labels scrolled past the axis. The right strip is drawn in drawLeftAxis,
        // before drawRightAxis places its labels on top.
        drawXAxis(canvas);
        drawBmiCurve(canvas);
        drawWeightCurve(canvas);
        drawLeftAxis(canvas);
        drawRightAxis(canvas);
        drawLegend(canvas);
    }


    /**
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawWeightCurve(Canvas canvas) {
        // The filter turns on anti-aliasing and bitmap filtering for every later draw on this
        // canvas.
        PaintFlagsDrawFilter filter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(filter);
        // Pixels per kilogram, so that weightMin lands on the lowest grid row and weightMax on the
        // top row. In dp terms, the default 20..80 gives 5*23/60, about 1.92dp per unit.
        float pxLength = (gridCount - 1) * rowSpacing / (weightMax - weightMin);
        Path mPath = new Path();
        //倒着绘制曲线
        for (int i = 0; i < weightValues.size(); i++) {
            if (i == 0) {
                // y is the baseline row minus (value - weightMin) * pxLength. With the defaults, a
                // weight of 50 sits about 57.5dp above the lowest grid row.
                mPath.moveTo(scrollX, viewHeight - bottomPadding - halfSpacing
                        - weightValues.get(weightValues.size() - i - 1) * pxLength + weightMin * pxLength);
            } else {
                mPath.lineTo(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                        - weightValues.get(weightValues.size() - i - 1) * pxLength + weightMin * pxLength);
            }
        }
        canvas.drawPath(mPath, weightPaint);
        //绘制离散点
        for (int i = 0; i < weightValues.size(); i++) {
            // The filled dot and the smaller ring are drawn at the same points as the path
            // vertices.
            canvas.drawCircle(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                    - weightValues.get(weightValues.size() - i - 1) * pxLength + weightMin * pxLength, pointRadius, weightPaint);
            canvas.drawCircle(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                    - weightValues.get(weightValues.size() - i - 1) * pxLength + weightMin * pxLength, ringRadius, weightPaint);
        }
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Covers everything left of the left axis so that points scrolled past it disappear.
        canvas.drawRect(new RectF(0, 0, leftBound, viewHeight), clearPaint);
        canvas.save();
        canvas.restore();
    }

    /**
     * 绘制X轴
     * @param canvas
     */
    private void drawXAxis(Canvas canvas) {
        Path mPath = new Path();
        mPath.moveTo(leftBound, bottomY);
        textPaint.setColor(Color.parseColor("#1F2630"));
        //绘制刻度线
        for (int i = dateLabels.size() - 1; i >= 0; i--) {
            // The x axis segment is added once per label. With no labels the path holds only its
            // start point, and no axis line is drawn.
            mPath.lineTo(viewWidth - rightPadding, bottomY);
            canvas.drawLine(scrollX - (dateLabels.size() - 1 - i) * pointSpacing, bottomY,
                    scrollX - (dateLabels.size() - 1 - i) * pointSpacing, bottomY - tickLength, axisPaint);
            //画刻度值
            canvas.drawText(dateLabels.get(i),
                    scrollX - measureTextWidth(textPaint, "17.01") / 2
                            - (dateLabels.size() - 1 - i) * pointSpacing,
                    bottomY + labelGap + measureTextHeight(textPaint, "17.01") - DensityUtil.dp2px(20f), textPaint);
        }
        //绘制x轴
        canvas.drawPath(mPath, axisPaint);

        //绘制栅格线
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#BCC1CB"));
        //虚线无首尾顶点，线条对称
        Path linePath = new Path();
        // In pixels: 8 on, 10 off, repeating.
        PathEffect pathEffect = new DashPathEffect(new float[]{8, 10, 8, 10}, 0);
        linePaint.setPathEffect(pathEffect);
        for (int i = 0; i < gridCount; i++) {    //绘制栅格线
            // Row i sits halfSpacing above the x axis plus i rowSpacings, the same rows the curves
            // and axis labels use.
            linePath.moveTo(leftBound, viewHeight - bottomPadding - halfSpacing - rowSpacing * i);
            // The lines end at viewWidth-leftBound, where the right axis is drawn, so the grid is
            // symmetric.
            linePath.lineTo(viewWidth-leftBound, viewHeight - bottomPadding - halfSpacing - rowSpacing * i);
        }
        canvas.drawPath(linePath, linePaint);
    }


    /**
     * 绘制曲线
     * @param canvas
     */
    private void drawBmiCurve(Canvas canvas) {
        //抗锯齿
        canvas.save();
        PaintFlagsDrawFilter filter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(filter);
        // Pixels per BMI unit. In dp terms, the default 10..30 gives 5*23/20, or 5.75dp per unit.
        float pxLength = (gridCount - 1) * rowSpacing / (bmiMax - bmiMin);
        Path mPath = new Path();
        //倒着绘制曲线
        for (int i = 0; i < bmiValues.size(); i++) {
            if (i == 0) {
                mPath.moveTo(scrollX, viewHeight - bottomPadding - halfSpacing
                        - bmiValues.get(bmiValues.size() - i - 1) * pxLength + bmiMin * pxLength);
            } else {
                mPath.lineTo(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                        - bmiValues.get(bmiValues.size() - i - 1) * pxLength + bmiMin * pxLength);
            }
        }
        canvas.drawPath(mPath, bmiPaint);
        //绘制离散点
        for (int i = 0; i < bmiValues.size(); i++) {
            canvas.drawCircle(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                    - bmiValues.get(bmiValues.size() - i - 1) * pxLength + bmiMin * pxLength, pointRadius, bmiPaint);
            canvas.drawCircle(scrollX - i * pointSpacing, viewHeight - bottomPadding - halfSpacing
                    - bmiValues.get(bmiValues.size() - i - 1) * pxLength + bmiMin * pxLength, ringRadius, bmiPaint);
        }
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Hides BMI points scrolled past the left axis; the canvas state is then restored, which
        // drops the draw filter set above.
        canvas.drawRect(new RectF(0, 0, leftBound, viewHeight), clearPaint);
        canvas.restore();

    }

    /**
     * 绘制左侧y轴及刻度
     *
     * @param mCanvas
     */
    private void drawLeftAxis(Canvas mCanvas) {
        mCanvas.save();
        Path mPath = new Path();
        mPath.moveTo(leftBound, bottomY);    //移动到原点
        textPaint.setColor(Color.parseColor("#0198cd"));
        for (int i = 0; i < gridCount; i++) {
            if (i == 0) {
                // The axis runs from the x axis up through each grid row to the top row.
                mPath.lineTo(leftBound, viewHeight - bottomPadding-halfSpacing);
            } else {
                mPath.lineTo(leftBound, viewHeight - bottomPadding - halfSpacing - rowSpacing * i);
            }
            int bottomY = viewHeight - bottomPadding - halfSpacing - rowSpacing * i;
            if (i == gridCount - 1) {
                // Adds a stub one halfSpacing above the top grid row.
                int topY = bottomY - halfSpacing;
                mCanvas.drawLine(leftBound, bottomY, leftBound, topY, axisPaint);
            }
        }
        mCanvas.drawPath(mPath, axisPaint);

        //绘制y轴刻度值
        float valueSpacing = (bmiMax - bmiMin) / (gridCount - 1);
        // Labels are rounded to two integer digits. The default 10..30 in steps of 4 gives 10, 14,
        // 18, 22, 26, 30.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        List<String> leftYValues = new ArrayList<String>();
        for (int i = 0; i < gridCount; i++) {
            leftYValues.add(decimalFormat.format(bmiMin + i * valueSpacing));
        }
        for (int i = 0; i < leftYValues.size(); i++) {
            // Labels sit left of the axis in a slot the width of the sample "000". The text height
            // is added so each label centres vertically on its grid row.
            mCanvas.drawText(leftYValues.get(i), leftBound - labelGap
                            - measureTextWidth(textPaint, "000"),
                    viewHeight - bottomPadding - halfSpacing - rowSpacing * i
                            + measureTextHeight(textPaint, "000") / 2, textPaint);
        }
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Hides curve parts right of the right axis. drawRightAxis runs after this, so its labels
        // stay visible.
        mCanvas.drawRect(new RectF(viewWidth - leftBound, 0, viewWidth, viewHeight), clearPaint);
        mCanvas.restore();
    }

    /**
     * 绘制右侧y轴及刻度
     *
     * @param mCanvas
     */
    private void drawRightAxis(Canvas mCanvas) {
        mCanvas.save();
        Path mPath = new Path();
        textPaint.setColor(Color.RED);
        mPath.moveTo(viewWidth-leftBound, bottomY);    //移动到原点
        for (int i = 0; i < gridCount; i++) {
            if (i == 0) {
                mPath.lineTo(viewWidth-leftBound, viewHeight - bottomPadding-halfSpacing);
            } else {
                mPath.lineTo(viewWidth-leftBound, viewHeight - bottomPadding - halfSpacing - rowSpacing * i);
            }
            int bottomY = viewHeight - bottomPadding - halfSpacing - rowSpacing * i;
            if (i == gridCount - 1) {
                // The right stub is halfSpacing plus halfSpacing/2 tall, longer than the left one.
                int topY = bottomY - halfSpacing-halfSpacing/2;
                mCanvas.drawLine(viewWidth-leftBound, bottomY,viewWidth-leftBound, topY, axisPaint);
            }
        }
        mCanvas.drawPath(mPath, axisPaint);

        //绘制y轴刻度值
        float valueSpacing = (weightMax - weightMin) / (gridCount - 1);
        // The default 20..80 in steps of 12 gives 20, 32, 44, 56, 68, 80.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        List<String> rightYValues = new ArrayList<String>();
        for (int i = 0; i < gridCount; i++) {
            rightYValues.add(decimalFormat.format(weightMin + i * valueSpacing));
        }
        for (int i = 0; i < rightYValues.size(); i++) {
            // Weight labels start labelGap to the right of the right axis.
            mCanvas.drawText(rightYValues.get(i), viewWidth - leftBound
                            + labelGap,
                    viewHeight - bottomPadding - halfSpacing - rowSpacing * i
                            + measureTextHeight(textPaint, "00") / 2, textPaint);
        }
        mCanvas.restore();
    }

    /**
     * 曲线图例
     *
     * @param canvas
     */
    private void drawLegend(Canvas canvas) {
        int left = DensityUtil.dp2px(15f);
        // Centres the legend vertically in the band under the x axis, using the height of a sample
        // string.
        int y = viewHeight - (bottomPadding - labelGap - measureTextHeight(textPaint, "06.00")) / 2;
        canvas.save();
        // Each legend item is a line two legendLength units long with a dot and ring at its
        // middle, drawn with the curve's own paint so it follows setBmiPaintColor.
        canvas.drawLine(left, y, left + legendLength * 2, y, bmiPaint);
        canvas.drawCircle(left + legendLength, y, pointRadius, bmiPaint);
        canvas.drawCircle(left + legendLength, y, ringRadius, bmiPaint);
        textPaint.setColor(Color.parseColor("#0198cd"));
        canvas.drawText(bmiLabel, left + legendLength * 2
                + DensityUtil.dp2px(5f), (measureTextHeight(textPaint, bmiLabel) / 2) + y-2, textPaint);

        // The weight item starts 10dp after the BMI label's measured width.
        canvas.drawLine(left + legendLength * 2+measureTextWidth(textPaint, bmiLabel)
                +DensityUtil.dp2px(10f), y,
                left + legendLength * 2+measureTextWidth(textPaint, bmiLabel)
                        +DensityUtil.dp2px(10f)+legendLength*2,y, weightPaint);
        canvas.drawCircle(left + legendLength * 2+measureTextWidth(textPaint, bmiLabel)
                        +DensityUtil.dp2px(10f)+legendLength, y, pointRadius,
                weightPaint);
        canvas.drawCircle(left + legendLength * 2+measureTextWidth(textPaint, bmiLabel)
                +DensityUtil.dp2px(10f)+legendLength, y, ringRadius,
                weightPaint);
        textPaint.setColor(Color.RED);
        // The weight text is offset by 15dp rather than 10dp, which leaves the same 5dp gap after
        // its line that the BMI text has.
        canvas.drawText(weightLabel, left + legendLength * 2+measureTextWidth(textPaint, bmiLabel)
                +DensityUtil.dp2px(15f)+legendLength*2, (measureTextHeight(textPaint, bmiLabel)
                / 2) + y-2, textPaint);
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //是否可以滑动
        if (bmiValues.size() >= (viewWidth - maxOffset - rightPadding) / pointSpacing + 2) {
            // Scrolling needs at least visible slots plus two BMI points. With viewWidth 720px,
            // both margins 120px and spacing 130px, 480/130 is 3, so 5 points are needed.
            // Otherwise returning false leaves the event to other handlers.
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * 父容器不拦截ChartView的点击事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent may not intercept from the first touch until release or cancel, so a
                // vertical scroller does not take horizontal drags, even when the chart itself
                // cannot scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //左移，越来越小
            minScrollX = scrollX - (dateLabels.size() - 1) * pointSpacing;
            // minScrollX is now the x of the oldest point; maxX is the span from the oldest point
            // to the newest.
            int maxX = (dateLabels.size() - 1) * pointSpacing;
            // Drags are handled only when they start inside the plot area between the margins.
            if (e1.getX() > leftBound && e1.getX() < viewWidth - rightPadding
                    && e1.getY() > topPadding
                    && e1.getY() < (viewHeight - bottomPadding)) {
                // GestureDetector reports the previous position minus the current one, so a
                // negative distanceX means the finger moves right and older points come into view.
                if (distanceX < 0) {//右滑
                    if (minScrollX - distanceX < minScrollX) {
                        scrollX = viewWidth - rightPadding;
                    } else if (minScrollX - distanceX > maxOffset) {
                        // Stops the oldest point at maxOffset from the left edge by placing the
                        // newest point maxX further right.
                        scrollX = maxX + maxOffset;
                    } else {
                        scrollX -= distanceX;
                    }
                } else {//左滑动
                    // Moving back left is clamped at the starting position, where the newest point
                    // sits rightPadding from the right edge.
                    if (scrollX - distanceX < viewWidth - rightPadding) {
                        scrollX = viewWidth - rightPadding;
                    } else {
                        scrollX -= distanceX;
                    }
                }
                invalidate();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * 获取文字宽度
     *
     * @param paint
     * @param str
     * @return 文字宽度像素
     */
    private int measureTextWidth(Paint paint, String str) {
        // The width is truncated to whole pixels.
        return (int) paint.measureText(str);
    }

    /**
     * 获取文字高度
     *
     * @param paint
     * @param str
     * @return 文字高度
     */
    private int measureTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        // The bounds depend on the glyphs in the string, so callers measure fixed sample strings
        // to get stable offsets.
        paint.getTextBounds(str, 0, str.length(), rect);
        int height = rect.height();
        return height;
    }

    public void setBmiPaintColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Axis and
        // legend text colours are set separately in the draw methods and do not follow this paint.
        bmiPaint.setColor(Color.parseColor(color));
    }
    public void setWeightPaintColor(String color) {
        weightPaint.setColor(Color.parseColor(color));
    }

    public void notifyView(){
        // Widens weightMin and weightMax so every value fits. For example, weights 85 and 78 with
        // the default 20..80 raise weightMax to 85 and leave weightMin at 20.
        for(int i=0;i<weightValues.size();i++){
            if(weightValues.size()==1){
                if(weightValues.get(0)>=weightMax){
                    weightMax=weightValues.get(0);
                }
                if(weightValues.get(0)<=weightMin){
                    weightMin=weightValues.get(0);
                }
            }else{
                if(weightValues.get(i)>weightMax){
                    weightMax=weightValues.get(i);
                }
                if(weightValues.get(i)<weightMin){
                    weightMin=weightValues.get(i);
                }
            }

        }

        // Same widening for the BMI range.
        for(int i=0;i<bmiValues.size();i++) {
            if (bmiValues.size() == 1) {
                if(bmiValues.get(0)>bmiMax){
                    bmiMax=bmiValues.get(i);
                }
                if(bmiValues.get(0)<bmiMin){
                    bmiMin=bmiValues.get(i);
                }
            } else {
                if (bmiValues.get(i) > bmiMax) {
                    bmiMax = bmiValues.get(i);
                }
                if (bmiValues.get(i) < bmiMin) {
                    bmiMin = bmiValues.get(i);
                }
            }
        }
        invalidate();
    }

    /**
     * Ignores null and does not redraw; callers run notifyView afterwards to rescale and
     * invalidate.
     */
    public void setData(WeightRecord record){
        if(record!=null){
            // Labels are month/day in the default locale and time zone.
            SimpleDateFormat format=new SimpleDateFormat("MM/dd");
            long day=record.getDay();
            float w=record.getWeight();
            float h=record.getHeight();
            if(timestamps.size()==0){
                timestamps.add(day);
                weightValues.add(w);
                // BMI is weight over height squared: w=70 and h=1.75 give 70/3.0625, about 22.86.
                // A zero height yields Infinity, not an exception.
                bmiValues.add(w/(h*h));
                dateLabels.add(format.format(new Date(timestamps.get(0))));
            }else {
                // A day equal to a stored timestamp replaces that day's values in place, and the
                // date labels stay as they are.
                if (isHaveThisLong(day)) {
                    for (int i = timestamps.size() - 1; i >= 0; i--) {
                        if (timestamps.get(i) == day) {
                            // Converts the newest-first timestamp index to the oldest-first value
                            // index.
                            bmiValues.set(timestamps.size() - 1 - i, w/(h*h));
                            weightValues.set(timestamps.size() - 1 - i,w);
                        }
                    }
                }else {
                    // The labels are rebuilt after the insert because the new day can fall
                    // anywhere in the order.
                    dateLabels.clear();
                    timestamps.add(day);
                    // Sorted, then reversed, so timestamps run newest first.
                    Collections.sort(timestamps);
                    Collections.reverse(timestamps);
                    // The new day's position in the newest-first list.
                    int n=indexOfTimestamp(day);
                    //若集合只有两个元素，按位置直接添加到表头或表尾
                    if(timestamps.size()==2){
                        // n==0 means the new day is the newest, so it goes at the end of the
                        // oldest-first value lists; n==1 means it is the oldest.
                        if(n==0){
                            bmiValues.add(w/(h*h));
                            weightValues.add(w);
                        }else if(n==1){
                            bmiValues.add(0,w/(h*h));
                            weightValues.add(0,w);
                        }
                    }else{
                        // n equal to the old list size means the new day is the oldest, so it goes
                        // at the front.
                        if(n==bmiValues.size()){
                            bmiValues.add(0,w/(h*h));
                        }else{
                            // For example, timestamps [D3, D1] with values [v1, v3]: inserting D2
                            // gives n=1 and index 3-1-1=1, so the values become [v1, v2, v3].
                            bmiValues.add(timestamps.size()-n-1, w/(h*h));
                        }
                        if(n==weightValues.size()){
                            weightValues.add(0,w);
                        }else{
                            weightValues.add(timestamps.size()-n-1,w);
                        }
                    }
                    // Walks the timestamps backwards so the labels come out oldest first, matching
                    // the value lists.
                    for (int i = timestamps.size()-1; i >=0; i--) {
                        dateLabels.add(format.format(new Date(timestamps.get(i))));
                    }
                }
            }
        }

    }

    /**
     * Returns the last matching index, or 0 if the day is absent, which the caller rules out by
     * checking isHaveThisLong first.
     */
    private int indexOfTimestamp(long day) {
        int n=0;
        for(int i=0;i<timestamps.size();i++){
            if(timestamps.get(i)==day){
                n=i;
            }
        }
        return n;
    }

    /**
     * The stored Long is unboxed, so this compares numeric values, not object identity.
     */
    public boolean isHaveThisLong(long s){
        boolean have=false;
        if(timestamps.size()!=0){
            for(int i=0;i<timestamps.size();i++){
                if(s==timestamps.get(i)){
                    have= true;
                }
            }
        }
        return have;
    }
}
