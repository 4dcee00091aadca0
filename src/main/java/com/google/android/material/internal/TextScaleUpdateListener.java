/*
 * Keeps the transition and the text view it animates. On each animation frame it applies one value
 * to both axes, so the text grows or shrinks evenly around the view's pivot.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Sets the text view's scale from the animated value of a TextScaleTransition.
 */
class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TextScaleTransition transition;
    final TextView view;

    TextScaleUpdateListener(TextScaleTransition transition, TextView view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator of float values, for example one built with
        // ValueAnimator.ofFloat. Any other value type throws ClassCastException.
        float scale = (float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
