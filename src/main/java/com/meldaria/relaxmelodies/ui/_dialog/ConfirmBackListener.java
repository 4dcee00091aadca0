/*
 * Routes a tap on the confirm dialog's back view to ConfirmDialog.onBack; the debouncing base
 * class drops rapid repeat taps.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmBackListener extends DebouncingOnClickListener {
  final ConfirmDialog_ViewBinding binding;

  final ConfirmDialog dialog;

  ConfirmBackListener(ConfirmDialog_ViewBinding binding,
      ConfirmDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onBack();
  }
}
