/*
 * Debounced listener on the love button, which is separate from the favorite checkbox. onClickLove
 * flips that checkbox itself and adds or removes the favorite to match.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoveClickListener extends DebouncingOnClickListener {
  final PlaySoundActivity_ViewBinding binding;
  final PlaySoundActivity activity;

  LoveClickListener(PlaySoundActivity_ViewBinding binding, PlaySoundActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClickLove();
  }
}
