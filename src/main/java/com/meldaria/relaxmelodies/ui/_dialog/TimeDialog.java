/*
 * A sleep-timer dialog docked at the bottom of the screen that shows one of three panels at a
 * time: preset durations, a seek-bar custom duration, or a running countdown. Picking a duration
 * stores it in CountdownSettings, starts TimerService and switches to the countdown panel.
 * TimerReceiver then feeds each broadcast tick into updateCountdown, which refreshes the time text
 * or, once the timer has finished, returns to the presets. The receiver is registered in onCreate
 * and unregistered in dismiss, so the dialog must be created before it is dismissed.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldaria.relaxmelodies.R;
import app.core.common.event.StopTimerEvent;

import com.meldaria.relaxmelodies.receiver.TimerService;
import core.common.base.util.CountdownSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeDialog extends AppCompatDialog {
    /**
     * Called from showCountdown, so it fires on every duration pick and on every unfinished
     * countdown tick, not just once.
     */
    OnTimerFinishListener listener;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Bound to R.id.view3; this is the panel shown while a countdown runs.
     */
    @BindView(R.id.view3)
    View viewShowTime;
    @BindView(R.id.timeShow)
    TextView timeShow;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.timeProgress)
    TextView timeProgress;
    private BroadcastReceiver timerReceiver = new TimerReceiver(this);
    private Context context;

    public TimeDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
    }

    public TimeDialog setListener(OnTimerFinishListener listener) {
        this.listener = listener;
        return this;
    }

    private void showCountdown() {
        if (listener != null)
            listener.onTimerFinish();
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        viewShowTime.setVisibility(View.VISIBLE);
    }

    private void showTimeOptions() {
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        viewShowTime.setVisibility(View.GONE);
    }

    private void showCustomTime() {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        viewShowTime.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnCancelShow)
    protected void btnCancelShow() {
        context.stopService(new Intent(context, TimerService.class));
        // The cancelled flag on the event tells other EventBus subscribers that this stop was a
        // cancellation.
        StopTimerEvent event = new StopTimerEvent();
        event.setCancelled(true);
        EventBus.getDefault().post(event);
        showTimeOptions();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, and the isShowing check in onBack keeps
        // repeat taps from reaching this line twice.
        context.unregisterReceiver(timerReceiver);
    }

    @OnClick(R.id.back)
    protected void onBack() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.btnCancel)
    protected void onCancelCustom() {
        showTimeOptions();
    }

    @OnClick(R.id.btnTime1)
    protected void onClickTime1() {
        // TimerService is started with no extras, so the only duration it can get is the one
        // stored just before it starts; one minute is 60,000 ms.
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(1));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    @OnClick(R.id.btnTime2)
    protected void onClickTime2() {
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(20));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    @OnClick(R.id.btnTime3)
    protected void onClickTime3() {
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(30));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    @OnClick(R.id.btnTime4)
    protected void onClickTime4() {
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(60));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    @OnClick(R.id.btnTime5)
    protected void onClickTime5() {
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(120));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    @OnClick(R.id.btnTime6)
    protected void onClickTime6() {
        // Only switches panels; the timer starts later, from onSetupTimeCustom.
        showCustomTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        ButterKnife.bind(this);
        final Window window = getWindow();
        WindowManager.LayoutParams params =
                (window != null) ? window.getAttributes() : null;
        if (params != null) {
            // Bottom gravity with full width docks the dialog along the bottom edge, and the
            // transparent window background leaves only the layout's own views drawn.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Only broadcasts carrying this exact action string reach TimerReceiver.
        context.registerReceiver(timerReceiver, new IntentFilter("relax_meditation.service.timer.countdown_br"));
        // Each newly created dialog opens on the presets, even if a timer is already running; the
        // next tick switches it to the countdown.
        showTimeOptions();
        seekBar.setOnSeekBarChangeListener(new TimeSeekBarListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.btnSetup)
    protected void onSetupTimeCustom() {
        // Reads the minute count that TimeSeekBarListener last wrote, so a text of "45" stores
        // 2,700,000 ms.
        int time = Integer.parseInt(timeProgress.getText().toString());
        CountdownSettings.setTimerMillis(context, TimeUnit.MINUTES.toMillis(time));
        context.startService(new Intent(context, TimerService.class));
        showCountdown();
    }

    final void updateCountdown(long countdown, boolean finish) {
        if (!finish) {
            // Each unit is taken modulo 60; 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and
            // 3,725 % 60 = 5 seconds, shown as "01 :02 : 05".
            String time = String.format(Locale.getDefault(), "%02d :%02d : %02d",
                    TimeUnit.MILLISECONDS.toHours(countdown) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toMinutes(countdown) % TimeUnit.MINUTES.toSeconds(1),
                    TimeUnit.MILLISECONDS.toSeconds(countdown) % TimeUnit.MINUTES.toSeconds(1));
            if (timeShow != null)
                timeShow.setText(time);
            showCountdown();
        } else {
            // When finish is true the countdown value is ignored and the presets come back.
            showTimeOptions();
        }
    }

    public interface OnTimerFinishListener {
        void onTimerFinish();
    }

}
