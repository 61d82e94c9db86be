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

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items with the selected one in the middle row. Dragging or flinging
 * scrolls it, and on release it settles on the nearest item and reports its position. Until
 * setData is called it holds "00" to "59".
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface WheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<String> data = new ArrayList<>();
    private int selectedPosition;
    private int itemHeight;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private WheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 60; i++) {
            data.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
    }

    public void setData(List<String> data) {
        this.data = data;
        setSelectedItemPosition(Math.min(selectedPosition, data.size() - 1));
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = position;
        scroller.forceFinished(true);
        scrollTo(0, position * itemHeight);
        invalidate();
    }

    public void setOnWheelChangeListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int first = Math.max(0, (getScrollY() - getHeight() / 2) / itemHeight - 1);
        int last = Math.min(data.size() - 1, (getScrollY() + getHeight() / 2) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            // The canvas is already shifted by the scroll, so item i sits mid-view at scrollY i * itemHeight.
            float itemY = getHeight() / 2f + i * itemHeight;
            paint.setColor(i == selectedPosition ? Color.WHITE : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, itemY - (paint.descent() + paint.ascent()) / 2, paint);
        }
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
                lastY = event.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                scrollTo(0, clamp(getScrollY() + dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    setScrollState(SCROLL_STATE_SCROLLING);
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(0, clamp(scroller.getCurrY()));
            postInvalidateOnAnimation();
        } else {
            settle();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onWheelScrolled(t);
        }
    }

    /**
     * Snaps to the item nearest the middle row and reports it.
     */
    private void settle() {
        int position = Math.round(getScrollY() / (float) itemHeight);
        setSelectedItemPosition(Math.max(0, Math.min(data.size() - 1, position)));
        setScrollState(SCROLL_STATE_IDLE);
        if (listener != null) {
            listener.onWheelSelected(selectedPosition);
        }
    }

    private int clamp(int y) {
        return Math.max(0, Math.min((data.size() - 1) * itemHeight, y));
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }
}
