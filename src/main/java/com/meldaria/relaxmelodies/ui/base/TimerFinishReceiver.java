/*
 * Receives the timer-finish broadcast that BaseActivity registers for and, when its finishTime
 * extra is true, posts a StopTimerEvent on the default EventBus so subscribers can stop the timer.
 */
package com.meldaria.relaxmelodies.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.core.common.event.StopTimerEvent;

class TimerFinishReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    TimerFinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra counts as false, so broadcasts without it are ignored.
            boolean isFinished = intent.getBooleanExtra("finishTime", false);
            if (isFinished) {
                EventBus.getDefault().post(new StopTimerEvent(true));
            }
        }
    }
}
