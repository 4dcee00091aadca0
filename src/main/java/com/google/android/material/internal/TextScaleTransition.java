/*
 * Animates a TextView's scale value between two scene states as a transition. Start and end
 * captures both record getScaleX() under one key; createAnimator reads the pair, treats a missing
 * value as 1, and returns a float animator from start to end whose updates go to a
 * TextScaleUpdateListener bound to this transition and the end view. It returns null when either
 * side is absent, is not a TextView, or the two scales are equal.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScaleTransition extends Transition{

    /**
     * Map key under which both captures store the scale, so createAnimator can compare the start
     * and end values.
     */
    private static final String PROPNAME_SCALE = "android:textscale:scale";
    private void captureScale(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Views that are not TextViews get no entry, and createAnimator declines them.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.values.put(PROPNAME_SCALE, Float.valueOf(textView.getScaleX()));
        }
    }
    @Override public void captureStartValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }
    @Override public void captureEndValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }
    @Override
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues startTransitionValues, TransitionValues endTransitionValues) {
        // One side is null when the view appears or disappears between scenes; no animator is made
        // then.
        if (startTransitionValues == null
                || endTransitionValues == null
                || !(startTransitionValues.view instanceof TextView)
                || !(endTransitionValues.view instanceof TextView)) {
            return null;
        } else {
            TextView view = (TextView) endTransitionValues.view;
            Map<String, Object> startValues = startTransitionValues.values;
            Map<String, Object> endValues = endTransitionValues.values;
            // For example a captured start of 0.5 and end of 1.0 give an animator running 0.5 to
            // 1.0; a missing entry counts as 1.
            float startSize = startValues.get(PROPNAME_SCALE) != null
                    ? (float) startValues.get(PROPNAME_SCALE) : 1f;
            float endSize = endValues.get(PROPNAME_SCALE) != null
                    ? (float) endValues.get(PROPNAME_SCALE) : 1f;
            // Exact float comparison; returning null tells the transition framework there is
            // nothing to run for this view.
            if (startSize == endSize) {
                return null;
            } else {
                ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
                animator.addUpdateListener(new TextScaleUpdateListener(this, view));
                return animator;
            }
        }
    }
}
