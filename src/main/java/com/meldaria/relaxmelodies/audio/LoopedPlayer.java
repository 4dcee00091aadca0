/*
 * Plays one raw audio resource in a loop. From API 16 it keeps two MediaPlayers, the current one
 * chained through setNextMediaPlayer to a prepared next one; when the current finishes, the
 * completion listener releases it, promotes next to current and prepares a fresh next, so playback
 * continues without a gap. Older levels fall back to setLooping on a single player. start and
 * pause act only on the current player, and release frees both.
 */
package com.meldaria.relaxmelodies.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class LoopedPlayer {
    private Context context = null;
    private int resId = -1;
    /**
     * Used only in the log line; it starts at 1 and increases by one per completed loop.
     */
    private int loopCount = 1;
    private MediaPlayer currentPlayer = null;
    private MediaPlayer nextPlayer = null;
    /**
     * Applied to each newly created next player; 1.0 is full volume on both channels.
     */
    private float volume = 1.0f;
    private MediaPlayer.OnCompletionListener completionListener =
            new LoopCompletionListener(this);

    class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

        final LoopedPlayer owner;

        LoopCompletionListener(LoopedPlayer owner) {
            this.owner = owner;
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            // By now the framework has already switched playback to the chained next player, so
            // the finished one can be released before it is replaced.
            mediaPlayer.release();
            // Set next player as current
            owner.currentPlayer = owner.nextPlayer;

            // Create new next player
            owner.setupNextPlayer();

            // Formats and then increments, so the first completion logs "Loop #1" and the count
            // becomes 2.
            Log.d("LoopedPlayer", String.format("Loop #%d", owner.loopCount++));
        }
    }

    private LoopedPlayer(Context context, int resId, boolean isPlaying) {
        this.context = context;
        this.resId = resId;
        this.currentPlayer = createPlayer(context, resId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setupNextPlayer();
        } else {
            // createPlayer returns null when the resource could not be prepared; nothing is looped
            // then.
            if (currentPlayer != null) {

                currentPlayer.setLooping(true);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupNextPlayer() {
        // Create next player
        nextPlayer = createPlayer(context, resId);


        // createPlayer can return null, so volume is set only on a real player.
        if (nextPlayer != null) {

            // Make sure next player has correct volume
            nextPlayer.setVolume(volume, volume);

        }

        if (currentPlayer != null) {

            // Chain players, so that when 'currentPlayer'
            // finishes, start playing 'nextPlayer'
            currentPlayer.setNextMediaPlayer(nextPlayer);

            // Set OnCompletionListener on 'currentPlayer'
            // and handle updating of 'currentPlayer' and
            // 'nextPlayer' references, i.e. scroll the tape
            currentPlayer.setOnCompletionListener(completionListener);

        }

    }

    /**
     * Fields are cleared after release, so later start or pause calls find null and do nothing.
     */
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    public void start() {
        // The isPlaying check stops a second start; only the current player is started, since the
        // next one starts through the chain.
        if (currentPlayer != null && !currentPlayer.isPlaying()) {
            currentPlayer.start();
        }
    }

    public static LoopedPlayer create(Context context, int resId, boolean isPlaying) {
        return new LoopedPlayer(context, resId, isPlaying);
    }

    private MediaPlayer createPlayer(Context context, int resId) {
        MediaPlayer mp = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int sessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .generateAudioSessionId();

            // A valid session id lets the player be created with music and media audio attributes;
            // on ERROR the plain create below is used.
            if (sessionId != AudioManager.ERROR) {

                try {
                    // Any Throwable from this create is swallowed and the attribute-less create is
                    // tried instead.
                    mp = MediaPlayer.create(context, resId,
                            new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build(), sessionId);
                } catch (Throwable t) {}
                if (mp == null) {
                    mp = MediaPlayer.create(context, resId);
                }
                if (mp != null) {
                    // A partial wake lock keeps the CPU running during playback while the screen
                    // is off.
                    mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                }
                return mp;
            }

        }

        // Fallback when no audio session could be generated or on older API levels
        mp = MediaPlayer.create(context, resId);

        if (mp != null) {
            mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }

        return mp;
    }

    public void pause() {
        // Only the current player can be playing; the chained next one has not started, so pausing
        // the current one is enough.
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
        }
    }
}
