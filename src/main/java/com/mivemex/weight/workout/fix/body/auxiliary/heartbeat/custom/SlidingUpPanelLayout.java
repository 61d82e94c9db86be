package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the main content (first child) and a panel (second child) that slides up over it. A
 * collapsed panel shows only its top panelHeight; a tap on it expands it, and a tap on the
 * content while expanded goes to the fade click listener.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(newState == PanelState.HIDDEN ? GONE : VISIBLE);
            panel.animate().translationY(panelOffset()).setDuration(250);
            for (PanelSlideListener listener : listeners) {
                listener.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
                listener.onPanelStateChanged(panel, previous, newState);
            }
        }
    }

    /**
     * Slides an expanded panel back down to its collapsed height.
     */
    public void smoothToBottom() {
        setPanelState(PanelState.COLLAPSED);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float panelOffset() {
        View panel = getPanel();
        return state == PanelState.EXPANDED ? 0 : Math.max(0, panel.getHeight() - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (panel != null) {
            panel.setTranslationY(panelOffset());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View panel = getPanel();
        if (panel == null || event.getAction() != MotionEvent.ACTION_UP || state == PanelState.HIDDEN) {
            return false;
        }
        boolean onPanel = event.getY() >= panel.getTop() + panel.getTranslationY();
        if (state == PanelState.COLLAPSED && onPanel) {
            setPanelState(PanelState.EXPANDED);
            return true;
        }
        if (state == PanelState.EXPANDED && !onPanel && fadeOnClickListener != null) {
            fadeOnClickListener.onClick(this);
            return true;
        }
        return false;
    }
}
