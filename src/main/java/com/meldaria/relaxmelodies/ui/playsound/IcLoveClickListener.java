/*
 * Debounced listener on the favorite checkbox itself. The tap has already toggled the box, so
 * onClickIcLove saves the new checked state as an add or a remove.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IcLoveClickListener extends DebouncingOnClickListener {
  final PlaySoundActivity_ViewBinding binding;
  final PlaySoundActivity activity;

  IcLoveClickListener(PlaySoundActivity_ViewBinding binding, PlaySoundActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClickIcLove();
  }
}
