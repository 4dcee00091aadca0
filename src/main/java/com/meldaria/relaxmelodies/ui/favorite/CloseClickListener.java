/*
 * Click listener for the favorites close button; it forwards to FavoriteActivity.onClickClose
 * through ButterKnife's debouncing base, which ignores a repeat tap until the first has been
 * handled.
 */
package com.meldaria.relaxmelodies.ui.favorite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
  final FavoriteActivity_ViewBinding binding;
  final FavoriteActivity activity;

  CloseClickListener(FavoriteActivity_ViewBinding binding, FavoriteActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickClose();
  }
}
