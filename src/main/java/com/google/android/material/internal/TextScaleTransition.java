package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.n.E;
import b.n.M;

import java.util.Map;

/**
 * Animates a TextView's scaleX value between the two captured states. Views that are not TextViews
 * never get a value and get no animator.
 */
public class TextScaleTransition extends E{

    private static final String PROPNAME_SCALE = "android:textscale:scale";
    private void captureScale(M transitionValues) {
        View view = transitionValues.b;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only scaleX is recorded. The animation is driven from this single value.
            transitionValues.a.put(PROPNAME_SCALE, Float.valueOf(textView.getScaleX()));
        }
    }
    @Override public void a(M transitionValues) {
        captureScale(transitionValues);
    }
    @Override public void c(M transitionValues) {
        captureScale(transitionValues);
    }
    @Override
    public Animator a(ViewGroup viewGroup, M startTransitionValues, M endTransitionValues) {
        if (startTransitionValues == null
                || endTransitionValues == null
                || !(startTransitionValues.b instanceof TextView)
                || !(endTransitionValues.b instanceof TextView)) {
            return null;
        } else {
            TextView view = (TextView) endTransitionValues.b;
            Map<String, Object> startValues = startTransitionValues.a;
            Map<String, Object> endValues = endTransitionValues.a;
            // A missing entry counts as scale 1, so a view captured before it became a TextView
            // still animates from 1.
            float startSize = startValues.get(PROPNAME_SCALE) != null
                    ? (float) startValues.get(PROPNAME_SCALE) : 1f;
            float endSize = endValues.get(PROPNAME_SCALE) != null
                    ? (float) endValues.get(PROPNAME_SCALE) : 1f;
            // Equal scales return no animator, which avoids a zero-change animation.
            if (startSize == endSize) {
                return null;
            } else {
                ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
                animator.addUpdateListener(new h(this, view));
                return animator;
            }
        }
    }
}
