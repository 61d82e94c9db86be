/*
 * Shows a horizontally scrolling ruler for picking a push-up count and reports each choice through
 * ValueListener. The scroll offset is the selection: offset 0 puts the "∞" mark at centerX, and
 * position p from 1 to 141 sits at (p + 4) × itemSpacing. Positions 1–51 cover values 5 to 100 and
 * positions 52–141 cover 110 to 1000. Drags move the offset through scrollClamped, a fast release
 * hands over to FlingRunner, and when motion ends settleHandler snaps to a tick and reports; while
 * moving, setBack reports the nearest position. A position given to setLastPosition before the
 * first layout is scrolled to, and setCallBack reports it at once.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

import java.math.BigDecimal;

public class RepetitionPushUpCountView extends View {

    /**
     * Base x for the next move delta, rounded to whole pixels. It advances only once dragging has
     * started, so the slop is measured from where the finger went down.
     */
    private int lastTouchX;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * False while a finger is down and true after up or cancel; scrollClamped snaps on a zero step
     * only when this is true.
     */
    boolean settled = true;
    Paint linePaint;
    Paint tickPaint;
    Paint textPaint;
    Paint highlightTextPaint;

    private Context context;

    private ValueListener callback;

    /**
     * Position drawn highlighted: 0 for "∞", 1 to 141 for the ticks.
     */
    private int selectedIndex = 0;

    /**
     * Holds dp until convertSizesToPx replaces it with pixels in the constructor. contentWidth is
     * derived once from the converted spacing, so changing these public fields later does not
     * resize the ruler.
     */
    public float itemSpacing = 20;

    public float shortTickLength = 10;
    public float longTickLength = 30;

    /**
     * Makes contentWidth 145 spacings, which is the offset of position 141 (141 + 4) and the
     * furthest the ruler scrolls when the view is fully visible.
     */
    public int maxSteps = 145;

    /**
     * 0 means the width is not yet known; onLayout uses that as its first-layout test.
     */
    public float centerX = 0;
    public float contentWidth = 0;

    /**
     * 0 is idle, 1 is dragging past the touch slop and 2 is flinging.
     */
    private int scrollState = 0;

    private int activePointerId = ACTIVE_POINTER_ID_NONE;

    private static final int ACTIVE_POINTER_ID_NONE = -1;


    public RepetitionPushUpCountView(Context context) {
        this(context, null);
    }

    public RepetitionPushUpCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepetitionPushUpCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Reports the value for lastPosition at once, using the same mapping as notifyCallback, so a
     * new listener starts with the saved selection. A null listener is stored and nothing is
     * reported.
     */
    public void setCallBack(ValueListener callback) {
        this.callback = callback;
        if (callback != null) {
            if (lastPosition == 0) {
                if (callback != null) callback.valueBack(0, "∞", lastPosition);
            } else if (lastPosition > 0 && lastPosition <= 6) {
                if (lastPosition == 1) {
                    if (callback != null) callback.valueBack(5, "'", lastPosition);
                } else {
                    if (callback != null) callback.valueBack(lastPosition + 5 - 1, "", lastPosition);
                }
            } else if (lastPosition > 6 && lastPosition <= 51) {
                if (callback != null) callback.valueBack((lastPosition - 6) * 2 + 10, "", lastPosition);
            } else if (lastPosition > 51 && lastPosition <= 141) {
                if (callback != null) callback.valueBack((lastPosition - 51) * 10 + 100, "", lastPosition);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Setup runs only while centerX is 0, so it repeats until a layout gives a nonzero width.
        // A saved position is scrolled to (lastPosition + 4) × itemSpacing, so position 10 with 60
        // px spacing goes to 840, and selectedIndex is set so the highlight matches.
        if (centerX == 0) {
            centerX = (getWidth() / 2);
            if (lastPosition != 0) {
                selectedIndex = lastPosition;
                setScrollX((int) ((lastPosition + 4) * itemSpacing));
            }
        }
    }

    /**
     * Each paint is created only if it is absent. Minor ticks and the two rules use linePaint,
     * long ticks use tickPaint, labels use textPaint and the selected label uses
     * highlightTextPaint.
     */
    private void initPaints() {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#F4F4F4"));
            linePaint.setStrokeWidth(DensityUtil.dp2px(2));
            linePaint.setAntiAlias(true);
        }

        if (tickPaint == null) {
            tickPaint = new Paint();
            tickPaint.setColor(Color.parseColor("#DADADA"));
            tickPaint.setStrokeWidth(DensityUtil.dp2px(2));
            tickPaint.setAntiAlias(true);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#CDD0DA"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DensityUtil.sp2px(20));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (highlightTextPaint == null) {
            highlightTextPaint = new Paint();
            highlightTextPaint.setColor(Color.parseColor("#0D2B47"));
            highlightTextPaint.setAntiAlias(true);
            highlightTextPaint.setTextSize(DensityUtil.sp2px(20));
            highlightTextPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Order matters: DensityUtil is reset before any dp conversion, and contentWidth is computed
     * after itemSpacing is in pixels. The view has no size yet, so getWidth() is 0 here and
     * centerX stays 0 for onLayout to fill in.
     */
    private void init(Context context) {
        this.context = context;
        DensityUtil.resetDensity(context);
        initPaints();
        convertSizesToPx();
        centerX = (getWidth() / 2);
        contentWidth = (maxSteps * itemSpacing) + getWidth();


        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);

        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Overwrites the dp values in place, so all later code reads these fields as pixels.
     */
    private void convertSizesToPx() {
        itemSpacing = DensityUtil.dp2px(itemSpacing);
        shortTickLength = DensityUtil.dp2px(shortTickLength);
        longTickLength = DensityUtil.dp2px(longTickLength);
    }


    /**
     * Everything is drawn in content coordinates and shifted by the scroll offset, so the item at
     * content x centerX + scrollX appears mid-view. The first loop draws ticks 0–50 starting 5
     * spacings right of the "∞" tick; the second loop draws the coarse ticks after them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.WHITE);
        // The rules at 0 and 88 dp run past the content so that they still reach the right edge at
        // the largest offset.
        canvas.drawLine(0, DensityUtil.dp2px(0), contentWidth + getWidth(), DensityUtil.dp2px(0), linePaint);
        canvas.drawLine(0, DensityUtil.dp2px(88), contentWidth + getWidth(), DensityUtil.dp2px(88), linePaint);
        canvas.drawLine(centerX, DensityUtil.dp2px(5), centerX, DensityUtil.dp2px(5) + (longTickLength), tickPaint);
        canvas.drawText("∞", centerX, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, "∞") / 2, textPaint);
        for (int i = 0; i <= 50; ++i) {
            if (i % 5 == 0) {
                canvas.drawLine(centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(5), centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(5) + (longTickLength), tickPaint);
                if (i == 0) {
                    canvas.drawText("5", centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, "5") / 2, textPaint);
                } else {
                    // i × 10 / 5 is 2i, so tick 5 shows 10 and tick 50 shows 100.
                    canvas.drawText(i * 10 / 5 + "", centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, i / 6 + "'") / 2, textPaint);
                }
            } else {
                canvas.drawLine(centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(5), centerX + ((itemSpacing * 5)) + ((i) * itemSpacing), DensityUtil.dp2px(5) + (shortTickLength), linePaint);
            }
        }

        for (int i = 0; i <= 90; ++i) {
            if (i % 10 == 0) {
                // The coarse segment starts 55 spacings from the "∞" tick, where the first loop's
                // last tick already sits. Tick i here is position 51 + i, and every 10th tick is
                // long.
                canvas.drawLine(centerX + (itemSpacing * 5) + (itemSpacing * 50) + ((i) * itemSpacing), DensityUtil.dp2px(5), centerX + ((itemSpacing * 5)) + (itemSpacing * 50) + ((i) * itemSpacing), DensityUtil.dp2px(5) + (longTickLength), tickPaint);
                // Tick 0 shares the spot of the first segment's "100" label, so it is left
                // unlabelled; tick 10 shows 200 and tick 90 shows 1000.
                if (i != 0) {
                    canvas.drawText((i * 10 + 100) + "", centerX + (itemSpacing * 5) + (itemSpacing * 50) + ((i) * itemSpacing), DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, (i * 5 / 10 + 10) + "'") / 2, textPaint);
                }
            } else {
                canvas.drawLine(centerX + (itemSpacing * 5) + (itemSpacing * 50) + ((i) * itemSpacing), DensityUtil.dp2px(5), centerX + ((itemSpacing * 5)) + (itemSpacing * 50) + ((i) * itemSpacing), DensityUtil.dp2px(5) + (shortTickLength), linePaint);
            }
        }

        drawChooseText(canvas);
    }

    /**
     * Redraws the selected label in highlightTextPaint over the plain one, at (selectedIndex + 4)
     * × itemSpacing past centerX. Positions with no label on the ruler get no highlight. On the
     * first segment position p is tick p − 1 and is labelled when p − 1 is a multiple of 5; on the
     * second it is labelled when p − 1 is a multiple of 10, so p = 61 shows 200.
     */
    public void drawChooseText(Canvas canvas) {
        if (selectedIndex == 0) {
            canvas.drawText("∞", centerX + (selectedIndex ) * itemSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(highlightTextPaint, "∞") / 2, highlightTextPaint);

        } else if (selectedIndex > 0 && selectedIndex <= 51) {
            if (selectedIndex - 1 == 0) {
                canvas.drawText("5", centerX + (selectedIndex + 4) * itemSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(highlightTextPaint, "5") / 2, highlightTextPaint);
            } else if ((selectedIndex - 1) % 5 == 0) {
                canvas.drawText((selectedIndex - 1) * 10 / 5 + "", centerX + (selectedIndex + 4) * itemSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(highlightTextPaint, (selectedIndex - 1) / 5 + "") / 2, highlightTextPaint);
            }

        } else if (selectedIndex > 51 && selectedIndex <= 141) {
            if ((selectedIndex - 1) % 10 == 0) {
                canvas.drawText(((selectedIndex - 51) * 10 + 100) + "", centerX + (selectedIndex + 4) * itemSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, ((selectedIndex - 51) * 10 + 100) + "") / 2, highlightTextPaint);
            }
        }
    }

    /**
     * Returns true for every event except a move whose active pointer is missing. Each event is
     * copied so the velocity tracker gets it exactly once: inside ACTION_UP before the velocity is
     * read, otherwise after the switch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean eventAddedToVelocityTracker = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        MotionEvent vtev = MotionEvent.obtain(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Moving to state 0 stops any fling in progress, so a touch catches the moving
                // ruler.
                setScrollState(0);
                settled = false;
                activePointerId = ev.getPointerId(0);
                lastTouchX = (int) (ev.getX() + 0.5f);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                activePointerId = ev.getPointerId(actionIndex);
                settled = false;
                lastTouchX = (int) (ev.getX(actionIndex) + 0.5f);

            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Only the active pointer drives the scroll; if its index is gone, the event is
                // dropped.
                final int index = ev.findPointerIndex((activePointerId));
                if (index < 0) {
                    return false;
                }
                settled = false;
                final int x = (int) (ev.getX(index) + 0.5f);
                // Positive when the finger moves left, which raises the scroll offset so the
                // content follows the finger.
                int deltaX = lastTouchX - x;
                if (scrollState != 1) {
                    boolean startScroll = false;
                    // Dragging starts only past the touch slop, and the slop is subtracted from
                    // that first delta so the content does not jump. With a slop of 24 px, a 30 px
                    // move scrolls 6 px.
                    if (Math.abs(deltaX) > touchSlop) {
                        if (deltaX > 0) {
                            deltaX -= touchSlop;
                        } else {
                            deltaX += touchSlop;
                        }
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(1);
                    }
                }
                if (scrollState == 1) {
                    lastTouchX = x;
                    scrollClamped(deltaX, 0);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                settled = true;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated because a leftward finger velocity must raise the scroll offset, and the
                // fling's x is measured in that direction.
                final float xVel = -VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);
                float velocity = xVel;
                // A release below the minimum fling velocity counts as a stop and the offset is
                // snapped at once.
                if (Math.abs(xVel) < minFlingVelocity) {
                    velocity = 0;
                } else {
                    velocity = Math.max(-maxFlingVelocity, Math.min(xVel, maxFlingVelocity));
                }
                if (velocity != 0) {
                    flingRunner.fling((int) velocity);
                } else {
                    setScrollState(0);
                    settleHandler.sendEmptyMessage(1);
                }
                clearVelocityTracker();

            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = actionIndex;
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the active finger lifts, the other of the first two pointers takes over and
                // its x becomes the new base, which avoids a jump.
                if (pointerId == activePointerId) {
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    lastTouchX = (int) (ev.getX(newIndex) + 0.5f);

                }
            }
            break;
            // A cancel is handled like a release with no fling: the offset is snapped where it
            // stands.
            case MotionEvent.ACTION_CANCEL:
                clearVelocityTracker();
                settled = true;
                setScrollState(0);
                settleHandler.sendEmptyMessage(1);
                break;
        }
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();


        return true;
    }

    private void clearVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Drives a fling one animation frame at a time. The OverScroller starts from 0 with unbounded
     * limits, and each frame scrolls by the change in its x since the previous frame, so
     * scrollClamped enforces the real ends. When the scroller finishes, the state returns to 0 and
     * settleHandler snaps the offset.
     */
    private class FlingRunner implements Runnable {
        private int lastFlingX = 0;
        private boolean inRunLoop = false;
        private boolean repostPending = false;
        private OverScroller scroller;

        public FlingRunner() {
            scroller = new OverScroller(getContext(), scrollInterpolator);
        }

        @Override
        public void run() {
            beginRun();
            final OverScroller scroller = this.scroller;

            if (scroller.computeScrollOffset()) {
                final int x = scroller.getCurrX();
                final int dx = (x - lastFlingX);
                lastFlingX = x;
                scrollClamped(dx, 0);
                schedule();
            } else {
                setScrollState(0);
                settleHandler.sendEmptyMessage(1);
            }
            this.endRun();
        }

        public void fling(int velocityX) {
            lastFlingX = 0;

            setScrollState(2);
            scroller.fling(0, 0, velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            this.schedule();
        }

        public void stop() {
            RepetitionPushUpCountView.this.removeCallbacks(this);
            scroller.abortAnimation();
        }

        private void beginRun() {
            this.repostPending = false;
            this.inRunLoop = true;
        }

        private void endRun() {
            this.inRunLoop = false;
            if (repostPending) {
                this.schedule();
            }
        }

        /**
         * A call made during run only marks a repost, which endRun then performs once. Outside
         * run, any pending post is removed before posting for the next frame, so at most one
         * callback is queued.
         */
        void schedule() {
            if (inRunLoop) {
                this.repostPending = true;
            } else {

                RepetitionPushUpCountView.this.removeCallbacks(this);
                ViewCompat.postOnAnimation(RepetitionPushUpCountView.this, this);
            }
        }
    }

    private final FlingRunner flingRunner = new FlingRunner();
    /**
     * Quintic ease-out: (t − 1)^5 + 1 rises from 0 at t = 0 to 1 at t = 1 and flattens near the
     * end; t = 0.5 gives 0.96875.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }

    };

    /**
     * Repeated states are ignored. Any state other than 2 stops FlingRunner, so a down, a drag
     * start or a cancel ends a running fling.
     */
    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }

        scrollState = state;
        if (state != 2) {
            flingRunner.stop();
        }
    }

    /**
     * Clamps the step so the offset stays between 0 and contentWidth + getWidth() − visible width.
     * When the whole view is visible that maximum is contentWidth. At offset 10, a step of −30
     * becomes −10.
     */
    private void scrollClamped(int diffX, int y) {
        invalidate();
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        int width = rect.width();
        int scrollX = getScrollX();

        final boolean canScrollX = contentWidth + getWidth() - scrollX - diffX >= width;
        if (!canScrollX)
            diffX = (int) (contentWidth + getWidth() - scrollX - width);

        if (-scrollX - diffX > 0)
            diffX = -scrollX;
        // Reports the nearest position for the offset before this step, from a task run later on
        // the view's message queue.
        setBack(getScrollX());
        scrollBy(diffX, y);
        // A zero step after the finger is up, outside a fling, means the motion stopped or hit an
        // end, so the offset is snapped to a tick. A fling snaps when its scroller finishes.
        if (diffX == 0 && settled && scrollState != 2) {
            settleHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Saved position from setLastPosition. It is read by onLayout on the first sized layout and by
     * setCallBack.
     */
    private int lastPosition;

    // Snaps the scroll offset to the nearest tick and reports the selected value.
    private Handler settleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At or past the first tick, the offset rounds half up to the nearest spacing. With 60
            // px spacing, offset 400 is 6.67 spacings and snaps to 420.
            if (getScrollX() >= (itemSpacing * 5)) {
                if (getScrollX() % itemSpacing != 0) {
                    float i = getScrollX() / itemSpacing;
                    BigDecimal b = new BigDecimal(i);
                    int i1 = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    scrollTo((int)(i1 * itemSpacing), 0);
                }
            } else {
                // There are no ticks between "∞" and position 1, so the offset snaps to 0 or to 5
                // spacings. The quotient is under 1, so rounding gives only 0 or 1; for example,
                // 130 of 300 px gives 0.43 and snaps to 0.
                if (getScrollX() % (itemSpacing * 5) != 0) {
                    float i = getScrollX() / (itemSpacing * 5);
                    BigDecimal b = new BigDecimal(i);
                    int i1 = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    if (i1 == 0) {
                        scrollTo((int)(i1 * itemSpacing), 0);
                    } else if (i1 == 1) {
                        scrollTo((int)((itemSpacing * 5)), 0);
                    }
                }
            }

            // Reports only when the offset now lies exactly on a multiple of itemSpacing. Offsets
            // of 5 or more spacings map to position offset / spacing − 4, so 420 / 60 = 7 gives
            // position 3, which has value 7.
            if (getScrollX() % itemSpacing == 0) {
                int i = (int) (getScrollX() / itemSpacing);
                if (i > 0) {
                    i -= 4;
                    selectedIndex = i;
                } else {
                    selectedIndex = i;
                }

                invalidate();

                // Uses the same value mapping as notifyCallback.
                if (i == 0) {
                    if (callback != null) callback.valueBack(0, "∞", i);
                } else if (i > 0 && i <= 6) {
                    if (i == 1) {
                        if (callback != null) callback.valueBack(5, "'", i);
                    } else {
                        if (callback != null) callback.valueBack(i + 5 - 1, "", i);
                    }
                } else if (i > 6 && i <= 51) {
                    if (callback != null) callback.valueBack((i - 6) * 2 + 10, "", i);
                } else if (i > 51 && i <= 141) {
                    if (callback != null) callback.valueBack((i - 51) * 10 + 100, "", i);
                }
            }
        }
    };

    /**
     * Posts a task that finds the position nearest to offset i with settleHandler's rounding, then
     * moves the highlight and reports it, so the listener follows the ruler during drags and
     * flings. Offsets already on a tick are skipped and left to settleHandler. With 60 px spacing,
     * 310 px is 5.17 spacings and gives position 1.
     */
    private void setBack(final int i) {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (i >= (itemSpacing * 5)) {
                    if (i % itemSpacing != 0) {
                        float v = i / itemSpacing;
                        BigDecimal b = new BigDecimal(v);
                        int i1 = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        selectedIndex = i1 - 4;
                        notifyCallback(selectedIndex);
                    }
                } else {
                    if (i % (itemSpacing * 5) != 0) {
                        float v = i / (itemSpacing * 5);
                        BigDecimal b = new BigDecimal(v);
                        int i1 = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        selectedIndex = i1;

                        notifyCallback(selectedIndex);
                    }
                }
            }
        });
    }

    /**
     * Positions 2–6 give 6–10, positions 7–51 step by 2 from 12 to 100, and positions 52–141 step
     * by 10 from 110 to 1000. Position 10 gives 18 and position 60 gives 190. Positions outside
     * 0–141 report nothing.
     */
    private void notifyCallback(int i) {
        if (i == 0) {
            if (callback != null) callback.valueBack(0, "∞", i);
        } else if (i > 0 && i <= 6) {
            if (i == 1) {
                if (callback != null) callback.valueBack(5, "'", i);
            } else {
                if (callback != null) callback.valueBack(i + 5 - 1, "", i);
            }
        } else if (i > 6 && i <= 51) {
            if (callback != null) callback.valueBack((i - 6) * 2 + 10, "", i);
        } else if (i > 51 && i <= 141) {
            if (callback != null) {
                callback.valueBack((i - 51) * 10 + 100, "", i);
            }
        }
    }


    /**
     * Height of the text's tight bounding box in pixels; labels are pushed down by half of it.
     */
    private int measureTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Receives each reported selection: value 0 with "∞" for position 0, 5 with "'" for position
     * 1, and otherwise the count with an empty unit.
     */
    public interface ValueListener {
        /**
         * @param curValue the current push-up count
         * @param unitStr  the symbol shown with the value: "∞", "'" or empty
         * @param position the current scroller position
         */
        void valueBack(int curValue, String unitStr, int position);
    }


    /**
     * Zero or negative positions are ignored. The scroll is restored only by onLayout while
     * centerX is still 0, so a call after the first sized layout changes only what setCallBack
     * reports.
     */
    public void setLastPosition(int lastPosition) {
        if (lastPosition > 0) {
            this.lastPosition = lastPosition;
            invalidate();
        }

    }
}
