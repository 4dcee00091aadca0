/*
 * Wraps one MediaPlayer driven by bus events. load prepares a file or stream and posts its
 * duration. PlayEvent starts playback and a main-looper ticker, and PauseEvent pauses it. The
 * ticker runs PositionUpdater and reposts itself every second only while playing, so it stops by
 * itself after a pause or at the end. The object is on the bus from construction, so release must
 * run to unregister it, cancel the ticker and free the MediaPlayer; after release the null checks
 * make play and pause do nothing.
 */
package media.player.events;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.common.util.FileDownloader;

import com.meldaria.relaxmelodies.data.model.Item;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * The player screen's audio: plays on PlayEvent and pauses on PauseEvent, and posts its duration,
 * its position about once a second while playing, and its state changes.
 */
public class AudioPlayer {
    public enum PlaybackState { PLAYING, PAUSED, COMPLETED }

    private static final String TAG = "AudioPlayer";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PositionUpdater positionUpdater = new PositionUpdater(this);
    /**
     * One Runnable instance is kept so that removeCallbacks in release matches and cancels the
     * pending tick.
     */
    private final Runnable positionTicker = this::updatePosition;
    MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean playbackCompleted;

    public AudioPlayer(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Prepares the item's downloaded file.
     */
    public void loadItem(Item item) throws IOException {
        // The path is the download directory plus id, a dot and type, the same name FileDownloader
        // writes, for example 3.wav for item 3 of type wav.
        load(FileDownloader.getDirectory(context) + item.getId() + "." + item.getType());
    }

    /**
     * Prepares a stream.
     */
    public void loadUrl(String url) throws IOException {
        load(url);
    }

    private void load(String source) throws IOException {
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed, so a second load after an earlier one works.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(source);
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        // prepare blocks until the source is ready, and getDuration below needs the prepared
        // state.
        mediaPlayer.prepare();
        log("MediaPlayer prepared " + source);
        EventBus.getDefault().post(new DurationEvent(mediaPlayer.getDuration()));
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlay(PlayEvent event) {
        // A PlayEvent while already playing is ignored, so a second ticker chain is never started.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlaybackCompleted(false);
            EventBus.getDefault().post(new PlaybackStartedEvent());
            EventBus.getDefault().post(new PlaybackStateEvent(PlaybackState.PLAYING));
            // post rather than postDelayed, so the first position goes out at 0 ms and the next
            // ones at 1000, 2000 and so on.
            handler.post(positionTicker);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPause(PauseEvent event) {
        // isPlaying also covers a released player, whose mediaPlayer is null.
        if (isPlaying()) {
            mediaPlayer.pause();
            EventBus.getDefault().post(new PlaybackPausedEvent());
            EventBus.getDefault().post(new PlaybackStateEvent(PlaybackState.PAUSED));
        }
    }

    private void updatePosition() {
        positionUpdater.run();
        if (isPlaying()) {
            handler.postDelayed(positionTicker, 1000);
        }
    }

    void setPlaybackCompleted(boolean playbackCompleted) {
        this.playbackCompleted = playbackCompleted;
    }

    void log(String message) {
        Log.d(TAG, message);
    }

    public void release() {
        // Unregistering first means no PlayEvent or PauseEvent reaches the player while it is
        // being freed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(positionTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
