package com.mivemex.weight.workout.fix.body.app.anim;

import android.animation.Animator;

/**
 * An AnimatorListener whose callbacks do nothing: callers override the one they need.
 */
public class AnimationEndAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
