/*
 * Mirrors the seek bar's position into timeProgress as a minute count, which onSetupTimeCustom
 * later parses.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.widget.SeekBar;
import android.widget.TextView;

class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final TimeDialog dialog;

  TimeSeekBarListener(TimeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i,
        boolean fromUser) {
    // A position of 0 is shown as 1, so a custom duration is at least one minute; a position of 30
    // stays 30.
    if (i <= 0) i++;
    TextView timeProgress = dialog.timeProgress;
    if (timeProgress != null)
      timeProgress.setText(String.format("%s", i));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
