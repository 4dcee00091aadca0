/*
 * Each start command cancels any running timer and begins a new countdown, lasting as long as
 * CountdownSettings gives, with a tick every second. Every tick broadcasts the milliseconds left.
 * The end broadcasts a zero countdown, then a separate finish broadcast, and then the service
 * stops itself.
 */
package com.meldaria.relaxmelodies.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import core.common.base.util.CountdownSettings;

/**
 * Counts the sleep timer down from CountdownSettings, broadcasting the time left each second and
 * the end, then stops itself. A new start replaces a running countdown.
 */
public class TimerService extends Service {
    public static final String COUNTDOWN_BR = "relax_meditation.service.timer.countdown_br";
    public static final String FINISH_BR = "relax_meditation.service.timer.finish";
    private CountDownTimer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this cancel, a second start would leave two timers both broadcasting.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks come every 1000 ms, so a 60000 ms setting sends about sixty countdown broadcasts
        // before onFinish.
        timer = new CountDownTimer(CountdownSettings.getTimerMillis(this), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBroadcast(new Intent(COUNTDOWN_BR).putExtra("countdown", millisUntilFinished).putExtra("finishTime", false));
            }

            @Override
            public void onFinish() {
                // Sends a final zero with finishTime true, so countdown listeners see the end
                // without also listening for FINISH_BR.
                sendBroadcast(new Intent(COUNTDOWN_BR).putExtra("countdown", 0L).putExtra("finishTime", true));
                sendBroadcast(new Intent(FINISH_BR).putExtra("finishTime", true));
                stopSelf();
            }
        }.start();
        // If the process is killed, the system does not restart the service, so the countdown is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks once the service is destroyed, whether by stopSelf or by an outside
        // stop.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }
}
