/*
 * Holds the fragment and its binding, and each accepted tap calls the fragment's onClickViewNight.
 * The base class turns clicks off after a tap and posts their re-enable to the main thread.
 * Further taps on any view using that base class are dropped until the re-enable runs.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the night tile to onClickViewNight.
 */
class NightClickListener extends DebouncingOnClickListener{
    final TrendyFragment_ViewBinding binding;
    final TrendyFragment fragment;

    NightClickListener(TrendyFragment_ViewBinding binding, TrendyFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickViewNight();
    }
}
