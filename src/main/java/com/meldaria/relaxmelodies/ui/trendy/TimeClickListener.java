/*
 * Forwards each tap that the debouncing base class lets through to the fragment's onClickTime.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the timer button to onClickTime.
 */
class TimeClickListener extends DebouncingOnClickListener{
    final TrendyFragment_ViewBinding binding;
    final TrendyFragment fragment;

    TimeClickListener(TrendyFragment_ViewBinding binding, TrendyFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is not read; the fragment alone decides what a timer tap does.
        this.fragment.onClickTime();
    }
}
