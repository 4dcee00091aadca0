/*
 * Turns each countdown broadcast into a TimeDialog.updateCountdown call, reading the remaining
 * milliseconds and a finish flag from the intent's extras.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerReceiver extends BroadcastReceiver {
  final TimeDialog dialog;

  TimerReceiver(TimeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      // Missing extras read as 0 ms remaining and not finished.
      long countdown = intent.getLongExtra("countdown", 0);
      boolean finish = intent.getBooleanExtra("finishTime", false);
      dialog.updateCountdown(countdown, finish);
    }
  }
}
