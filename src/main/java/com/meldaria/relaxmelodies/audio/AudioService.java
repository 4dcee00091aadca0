/*
 * Bound foreground service that owns the app's four looping ambient sounds and shows a persistent
 * playback notification. onCreate gets the NotificationManager, starts foreground with the
 * notification, then registers players for the raw resources fire, rain, night and wave with ids 0
 * to 3, volume 50 and not playing. Clients bind to obtain the service through LocalBinder and call
 * play or pause by id, which act on AudioPlayerManager's shared list. onDestroy releases every
 * player, cancels the notifications and releases the media session.
 */
package com.meldaria.relaxmelodies.audio;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.ui.main.MainActivity;

public class AudioService extends Service {
    private NotificationManager notificationManager;
    private Intent activityIntent;
    private int requestCode = 1000;
    private MediaSessionCompat mediaSession;

    /**
     * Hands back this very service object, so it works only for clients in the same process.
     */
    private IBinder binder = new AudioService.LocalBinder();
    private static String TAG = "BoundService";         // for logging

    /**
     * The id is a list position; for an index past the list getPlayer returns null and this call
     * throws a NullPointerException.
     */
    public void play(int id) {
        AudioPlayerManager.getInstance().getPlayer(id).play();
    }

    public void pause(int id) {
        AudioPlayerManager.getInstance().getPlayer(id).pause();
    }

    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "in onCreate");

        // Both branches yield the same system NotificationManager; it must be set before
        // startForegroundPlayback, which creates the channel through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        startForegroundPlayback();
        // Insertion order matches the ids 0 to 3, so each id equals its list position and
        // getPlayer(id) finds the matching entry.
        AudioPlayerManager.getInstance().addPlayer(
                LoopedPlayer.create(getApplicationContext(), getRawResourceId("fire"), false), 50, 0, false);
        AudioPlayerManager.getInstance().addPlayer(
                LoopedPlayer.create(getApplicationContext(), getRawResourceId("rain"), false), 50, 1, false);
        AudioPlayerManager.getInstance().addPlayer(
                LoopedPlayer.create(getApplicationContext(), getRawResourceId("night"), false), 50, 2, false);
        AudioPlayerManager.getInstance().addPlayer(
                LoopedPlayer.create(getApplicationContext(), getRawResourceId("wave"), false), 50, 3, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list; since the manager outlives the service, a later onCreate starts
        // again from an empty list and adds four fresh entries.
        AudioPlayerManager.getInstance().releaseAll();
        if (null != notificationManager) {
            notificationManager.cancelAll();
            notificationManager = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when clients bind again after all have
        // unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private int getRawResourceId(String name) {
        // Looks up a raw resource by name at run time; getIdentifier returns 0 when no resource
        // has that name.
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    @SuppressLint("WrongConstant")
    private void startForegroundPlayback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "MusicService1";
            // The channel id string must match the one given to the builder and the settings extra
            // below.
            NotificationChannel mChannel = new NotificationChannel("RelaxingMusicsChannel", name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("");
            // The channel makes no sound, lights or vibration, so the ongoing notification stays
            // quiet.
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        activityIntent = new Intent(this, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activityIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "RelaxingMusicsChannel");
            activityIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        }
        // Close old PendingIntent
        PendingIntent pi = PendingIntent.getActivity(this, this.requestCode, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Creating with FLAG_CANCEL_CURRENT and then cancelling invalidates any earlier
        // PendingIntent for this request code and intent, so the one made next carries the current
        // extras.
        pi.cancel();
        // Create new PendingIntent
        pi = PendingIntent.getActivity(this, this.requestCode, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Get working instance of NotificationCompat.Builder
        NotificationCompat.Builder builder =
                                    new NotificationCompat.Builder(this, "RelaxingMusicsChannel");

        // Ongoing keeps the notification from being swiped away while the service runs in the
        // foreground; tapping it fires pi, which opens MainActivity.
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.string_content_text))
                .setTicker("Loading...")
                .setOngoing(true)
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The small icon is the same on every API level; below Lollipop no large icon is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setLargeIcon(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_launcher));
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_launcher));

                // On API 26 and up a media session is created and kept in mediaSession so
                // onDestroy can release it; on older levels the field stays null.
                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                mediaStyle.setMediaSession(
                        (mediaSession = new MediaSessionCompat(
                                this,
                                "MusicService1"
                        ))
                        .getSessionToken()
                );
                mediaStyle.setShowCancelButton(false);
                builder.setStyle(mediaStyle);

                // Public visibility shows the notification's full content on the lock screen.
                builder.setColor(Color.DKGRAY).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }

        }

        // Build the notification and display it as a status bar notification
        startForeground(31071973, builder.build());
    }
}
