/*
 * A slide-to-confirm strip: a centred row holding a hint text and three animated arrows that the
 * user drags to the right. While state is 1, each move shifts the row right by the finger's
 * distance from the touch-down point. On release, a drag longer than 7/15 of the view's width, or
 * a fast enough fling, calls the listener, pushes the row far to the right and sets state to 2,
 * which ignores further drags. A shorter drag puts the row back at startX. resetPlankViewWidth
 * returns to state 1 and the start position so the strip can be used again.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class PlankScrollView extends RelativeLayout {
    private LinearLayout container;
    private TextView titleView;
    private ImageView arrowOne, arrowTwo, arrowThree;
    /**
     * 1 accepts drags; 2 is set after a successful slide and blocks dragging until
     * resetPlankViewWidth is called.
     */
    private int state = 1;
    /**
     * dragDistance is the signed pixel distance from touchDownX; startX is the row's resting x,
     * read after layout.
     */
    private float dragDistance, dimension, touchDownX, startX;
    private VelocityTracker velocityTracker;
    /**
     * lastWidth is refreshed on each draw and is the width the success threshold is taken from.
     */
    private int textColor, lastWidth;
    private String hintText;
    private ScrollOverListener scrollOverListener;
    private Context context;

    public PlankScrollView(Context context) {
        this(context, null);
    }

    public PlankScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlankScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil.resetDensity(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlankScrollView);
        dimension = a.getDimensionPixelSize(0, 15);
        textColor = a.getColor(1, Color.BLACK);
        // Appending "" turns a missing attribute into the text "null", which initViews replaces
        // with the default hint.
        hintText = (a.getText(2) + "").toString();
        this.context = context;
        a.recycle();
        initViews(this.context);
    }

    public PlankScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlankScrollView);
        dimension = a.getDimensionPixelSize(0, 15);
        textColor = a.getColor(1, Color.BLACK);
        hintText = (a.getText(2) + "").toString();
        this.context = context;
        a.recycle();
        initViews(this.context);
        // Only this constructor obtains the tracker up front; the others rely on onTouchEvent
        // creating it on the first touch.
        velocityTracker = VelocityTracker.obtain();
    }

    private void initViews(Context mContext) {
        container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(mContext);
        if (hintText.equals("null") || hintText == null || hintText.equals("")) {
            hintText = context.getString(R.string.slide_right);
        }
        titleView.setText(hintText);
        titleView.setTextColor(Color.parseColor("#CDD0DA"));
        titleView.setTextSize(24);
        arrowOne = new ImageView(mContext);
        arrowTwo = new ImageView(mContext);
        arrowThree = new ImageView(mContext);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(layoutparams);

        // The three arrows share one params object: wrap width, 15dp tall, and a 15 px left
        // margin.
        LinearLayout.LayoutParams ivArrowsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(15.0F));
        ivArrowsLayoutParams.setMargins(15, 0, 0, 0);

        arrowOne.setLayoutParams(ivArrowsLayoutParams);
        arrowTwo.setLayoutParams(ivArrowsLayoutParams);
        arrowThree.setLayoutParams(ivArrowsLayoutParams);

        container.addView(titleView, 0, layoutparams);
        container.addView(arrowOne, 1);
        container.addView(arrowTwo, 2);
        container.addView(arrowThree, 3);
        LayoutParams layoutparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(container, layoutparams1);

        // The row's x is only known after it is laid out, so startX is read in a posted runnable.
        container.post(new Runnable() {
            @Override
            public void run() {
                startX = container.getX();
            }
        });

        startArrowAnimations();
    }

    private void startArrowAnimations() {
        // Each drawable is cast to AnimationDrawable, so these resources must be frame animations.
        arrowOne.setImageResource(R.drawable.plankarrowlist);
        AnimationDrawable animation1 = (AnimationDrawable) arrowOne.getDrawable();
        animation1.start();

        arrowTwo.setImageResource(R.drawable.plankarrowlist2);
        AnimationDrawable animation2 = (AnimationDrawable) arrowTwo.getDrawable();
        animation2.start();

        arrowThree.setImageResource(R.drawable.plankarrowlist3);
        AnimationDrawable animation3 = (AnimationDrawable) arrowThree.getDrawable();
        animation3.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        lastWidth = getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Velocity is in pixels per millisecond, capped at 10, which is the unit the
        // greater-than-4 test on release uses.
        velocityTracker.computeCurrentVelocity(1, 10);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 1) {
                    // Measured from the touch-down point rather than from the last move, so the
                    // row tracks the finger directly.
                    dragDistance = event.getX() - touchDownX;
                    setProgress((int) dragDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == 1) {
                    // With a width of 750, the threshold is 750 * 7 / 15 = 350 px in integer math.
                    // A drag of 351 px succeeds even if slow, as does any release faster than 4
                    // px/ms.
                    if (dragDistance > lastWidth * 7 / 15     // 拖动的长度大于总长度7/15时，调用滑动成功接口
                            || velocityTracker.getXVelocity() > 4) {    // 如果滑动速度大于4，则可以直接来
                        scrollOverListener.ScrollOver();
                        // Moving the row 10000 px to the right takes it out of view.
                        container.setX(startX + 10000);
                        requestLayout();
                        state = 2;
                    } else {
                        container.setX(startX);
                        requestLayout();
                    }
                }
                break;
            // A cancelled gesture in state 1 returns the row to its start without calling the
            // listener.
            case MotionEvent.ACTION_CANCEL:
                if (state == 1) {
                    container.setX(startX);
                    requestLayout();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Cleared after recycling so a later touch obtains a fresh tracker instead of using
            // the recycled one.
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * 设置滑动长度
     */
    private void setProgress(int distance) {
        // True only for a positive distance, so a drag to the left leaves the row where the last
        // rightward move put it.
        if (startX + distance > startX) {
            container.setX(startX + distance);
            container.requestLayout();
        }
    }

    public void resetPlankViewWidth() {
        // Needed after a success, since state 2 makes onTouchEvent ignore moves and releases.
        state = 1;
        container.setX(startX);
        this.requestLayout();
    }

    public void setSrcollListener(ScrollOverListener scrollListener) {
        this.scrollOverListener = scrollListener;
    }

    public interface ScrollOverListener {
        void ScrollOver();
    }
}
