/*
 * Debounced listener on the download button. onClickDown opens the download dialog only when the
 * item isn't marked downloaded and the device is online.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownClickListener extends DebouncingOnClickListener {
  final PlaySoundActivity_ViewBinding binding;
  final PlaySoundActivity activity;

  DownClickListener(PlaySoundActivity_ViewBinding binding, PlaySoundActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClickDown();
  }
}
