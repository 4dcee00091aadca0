/*
 * Keeps one long, the timer length in milliseconds, in a private shared-preferences file; apply
 * writes it in the background, and a timer that was never set reads back as 0.
 */
package core.common.base.util;

import android.content.Context;

/**
 * The length of the sleep timer that TimerService counts down.
 */
public class CountdownSettings {
    private static final String PREFERENCES = "countdown_settings";
    private static final String KEY_TIMER_MILLIS = "timer_millis";

    public static void setTimerMillis(Context context, long millis) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(KEY_TIMER_MILLIS, millis).apply();
    }

    public static long getTimerMillis(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_TIMER_MILLIS, 0);
    }
}
