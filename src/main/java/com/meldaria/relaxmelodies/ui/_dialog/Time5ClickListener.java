/*
 * Forwards a tap on the fifth preset button to TimeDialog.onClickTime5, which starts a 120-minute
 * timer; the debouncing base class drops rapid repeats.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Time5ClickListener extends DebouncingOnClickListener {
  final TimeDialog_ViewBinding binding;

  final TimeDialog dialog;

  Time5ClickListener(TimeDialog_ViewBinding binding,
      TimeDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickTime5();
  }
}
