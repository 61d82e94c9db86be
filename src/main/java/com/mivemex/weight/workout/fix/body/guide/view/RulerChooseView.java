package com.mivemex.weight.workout.fix.body.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.math.BigDecimal;

/**
 * Horizontal ruler of lineNum + 1 lines that scroll under a fixed centre mark, like
 * TimeLengthChooseView. Line i is worth i * betweenTwoNumber above firstNumber, and every
 * betweenBigTwoNumber-th line is long and labelled. The callback gets the value of the line under
 * the mark relative to firstNumber, rounded to numberPointSave decimals, with the full value as
 * text and the line index: once on setCallBack and whenever the line changes.
 */
public class RulerChooseView extends View {

    public interface ValueBackListener {
        void valueBack(float currentvalue, String lastpostion, int currentPosition);
    }

    private int numberPointSave;
    private int firstNumber;
    private int lineNum = 100;
    private int betweenBigTwoNumber = 10;
    private float betweenTwoNumber = 1f;
    private int position;
    private final float lineSpacing;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private boolean flinging;
    private float lastX;
    private ValueBackListener callBack;

    public RulerChooseView(Context context) {
        this(context, null);
    }

    public RulerChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
    }

    public void setNumberPointSave(int numberPointSave) {
        this.numberPointSave = numberPointSave;
    }

    public void setFirstNumber(int firstNumber) {
        this.firstNumber = firstNumber;
        invalidate();
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
        invalidate();
    }

    public void setBetweenBigTwoNumber(int betweenBigTwoNumber) {
        this.betweenBigTwoNumber = betweenBigTwoNumber;
    }

    public void setBetweenTwoNumber(float betweenTwoNumber) {
        this.betweenTwoNumber = betweenTwoNumber;
    }

    public void setLastPosition(int lastPosition) {
        scroller.forceFinished(true);
        flinging = false;
        position = Math.max(0, Math.min(lineNum, lastPosition));
        scrollTo((int) (position * lineSpacing), 0);
        invalidate();
    }

    public void setCallBack(ValueBackListener callBack) {
        this.callBack = callBack;
        report();
    }

    private float valueAt(int line) {
        return new BigDecimal(line).multiply(new BigDecimal(Float.toString(betweenTwoNumber)))
                .setScale(numberPointSave, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private String labelAt(int line) {
        BigDecimal value = new BigDecimal(Float.toString(valueAt(line))).add(new BigDecimal(firstNumber));
        return value.stripTrailingZeros().toPlainString();
    }

    private void report() {
        if (callBack != null) {
            callBack.valueBack(valueAt(position), labelAt(position), position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bigLine = getHeight() / 2f;
        for (int i = 0; i <= lineNum; i++) {
            float x = centerX + i * lineSpacing;
            if (x < getScrollX() - lineSpacing * betweenBigTwoNumber || x > getScrollX() + getWidth() + lineSpacing * betweenBigTwoNumber) {
                continue;
            }
            boolean big = i % betweenBigTwoNumber == 0;
            canvas.drawLine(x, 0, x, big ? bigLine : bigLine / 2, linePaint);
            if (big) {
                canvas.drawText(labelAt(i), x, bigLine + textPaint.getTextSize() * 1.5f, textPaint);
            }
        }
        // The centre mark stays put while the lines scroll under it.
        canvas.drawRect(getScrollX() + centerX - lineSpacing / 5, 0, getScrollX() + centerX + lineSpacing / 5, bigLine * 1.2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - event.getX());
                lastX = event.getX();
                scrollToClamped(getScrollX() + dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    flinging = true;
                    scroller.fling(getScrollX(), 0, velocity, 0, 0, (int) (lineNum * lineSpacing), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    setLastPosition(position);
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        } else {
            setLastPosition(position);
        }
    }

    /**
     * Scrolls within the ruler and reports when another line comes under the centre mark.
     */
    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min((int) (lineNum * lineSpacing), x)), 0);
        int line = Math.round(getScrollX() / lineSpacing);
        if (line != position) {
            position = line;
            report();
        }
    }
}
