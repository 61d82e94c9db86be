/*
 * A text view the user can pull straight down from its resting place and let go, after which it
 * springs back. originY holds the resting top; it is read after the first layout and again on each
 * window visibility change. onTouchEvent moves the view with layout(), keeps it between originY
 * and 84dp below it, and records the latest top in startTop. On release animateBack slides from
 * startTop to originY, and if the drag had reached the lower limit the click listener fires when
 * that slide ends. The scroll listener hears each move and each release.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

public class DKDragView extends TextView {

    private Context context;
    /**
     * Resting top in parent coordinates; every clamp and the snap-back target are measured from
     * it.
     */
    private float originY;
    private int downY;
    private int startTop;
    /**
     * True only while the last move was held at the lower limit; read when the snap-back ends to
     * decide whether to fire the click.
     */
    private boolean overThreshold;
    private DragClickListener dragClickListener;
    private DragScrollListener scrollListener;

    public DKDragView(Context context) {
        this(context, null);
    }

    public DKDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // getY() only means something once the view has been laid out, so the first read is posted
        // to run after layout.
        post(new Runnable() {
            @Override
            public void run() {
                originY = getY();
            }
        });
    }

    public DKDragView setOnDragViewClickListener(DragClickListener dragClickListener) {
        this.dragClickListener = dragClickListener;
        return this;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        originY = getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                overThreshold = false;
                // Starting from originY makes a tap with no move animate from the resting place to
                // itself, so nothing visibly moves.
                startTop = (int) originY;
                break;
            case MotionEvent.ACTION_MOVE:
                // event.getY() is relative to the view, and the view is relaid out on every move,
                // so this is the finger's offset since the last relayout and is added to the
                // current edges.
                int moveY = y - downY;
                int left = getLeft();
                int right = getRight();
                int top = getTop() + moveY;
                int bottom = getBottom() + moveY;

                // 不允许拖到初始位置之上
                if (getTop() + moveY < originY) {
                    top = (int) originY;
                    bottom = (int) originY + getHeight();
                    overThreshold = false;
                }
                // 最多向下拖动 84dp，到达后视为触发点击
                if (bottom > (int) originY + getHeight() + dpToPx(context, 84)) {
                    top = (int) originY + dpToPx(context, 84);
                    bottom = (int) originY + getHeight() + dpToPx(context, 84);

                    overThreshold = true;
                } else {
                    overThreshold = false;
                }
                startTop = top;
                if (scrollListener != null) {
                    // Reports the shift about to be applied, the new bottom minus the old, before
                    // layout() changes getBottom().
                    scrollListener.onScrollMove(bottom - getBottom());
                }
                layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back like a release but does not count as a click.
                overThreshold = false;
                // fall through
            case MotionEvent.ACTION_UP:
                animateBack();
                if (null != scrollListener) {
                    scrollListener.onScrollUp();
                }
                break;
        }
        return true;
    }

    public int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 84dp at density
        // 2.75 gives 231.5, which truncates to 231.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void animateBack() {
        float start = (float) startTop;
        float end = originY;
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) start, (int) end);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // Keeps the height fixed while moving the top, so the view slides without
                // resizing.
                layout(getLeft(), animatedValue, getRight(), getHeight() + animatedValue);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires the click only after the view is back at rest, and only if the drag was
                // held at the lower limit when it ended.
                if (overThreshold) {
                    if (null != dragClickListener) {
                        dragClickListener.onDragClick();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void setListener(DragScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface DragScrollListener {
        void onScrollUp();

        void onScrollMove(int deltaY);
    }

    public interface DragClickListener {
        void onDragClick();
    }
}
