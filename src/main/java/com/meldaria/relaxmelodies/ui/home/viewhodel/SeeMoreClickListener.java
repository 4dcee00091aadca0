/*
 * Forwards a debounced tap on a home row's see-more view to that row holder's onClickSeeMore,
 * which opens the detail screen for the row's sound.
 */
package com.meldaria.relaxmelodies.ui.home.viewhodel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SeeMoreClickListener extends DebouncingOnClickListener {
  final SoundViewHodel_ViewBinding binding;
  final SoundViewHodel viewHolder;

  SeeMoreClickListener(SoundViewHodel_ViewBinding binding, SoundViewHodel viewHolder) {
    super();
    this.binding = binding;
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    this.viewHolder.onClickSeeMore();
  }
}
