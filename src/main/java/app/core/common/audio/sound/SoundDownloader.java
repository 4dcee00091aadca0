package app.core.common.audio.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.core.common.util.FileDownloader;

import com.meldaria.relaxmelodies.data.model.Item;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;

/**
 * The trendy pages' player: fetches a sound into the download folder once, prepares it, and plays,
 * pauses and stops it on PlaySoundEvent, PauseSoundEvent and StopSoundEvent.
 */
public class SoundDownloader {
    private final Context context;
    private MediaPlayer player;

    public SoundDownloader(Context context) {
        this.context = context;
        // Registering in the constructor means the bus holds this object until release()
        // unregisters it, so every instance must be released.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the URL into the download folder under its file name, then prepares it.
     */
    public void download(String url) throws IOException {
        // The folder path ends in a separator, so plain joining works: a URL ending in "rain.mp3"
        // becomes the "sounds/rain.mp3" file.
        File file = new File(FileDownloader.getDirectory(context) + Uri.parse(url).getLastPathSegment());
        FileDownloader.fetch(url, file, null);
        prepare(file);
    }

    /**
     * Prepares the item's file, which is already in the download folder.
     */
    public void download(Item item) throws IOException {
        prepare(new File(FileDownloader.getDirectory(context) + item.getId() + "." + item.getType()));
    }

    private synchronized void prepare(File file) throws IOException {
        // The previous player is freed first, so at most one player ever holds audio.
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getPath());
        player.setLooping(true);
        // This prepare is synchronous, so download() blocks its caller until the file is ready to
        // play.
        player.prepare();
        // This is assigned only after prepare succeeds, so a failed prepare leaves the field null
        // rather than holding an unprepared player.
        this.player = player;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onPlay(PlaySoundEvent event) {
        // The guards ignore play and pause commands that arrive before a sound is prepared or that
        // repeat the current state.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onPause(PauseSoundEvent event) {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onStop(StopSoundEvent event) {
        releasePlayer();
    }

    public synchronized void release() {
        EventBus.getDefault().unregister(this);
        releasePlayer();
    }

    /**
     * Callers hold the lock, so this is not synchronized itself.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
