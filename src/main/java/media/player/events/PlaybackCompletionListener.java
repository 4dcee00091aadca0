/*
 * Bridges MediaPlayer completion callbacks to the AudioPlayer and the default EventBus. It flags
 * the player as completed, logs the completion, then posts events.
 */
package media.player.events;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    PlaybackCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.setPlaybackCompleted(true);
        player.log("MediaPlayer playback completed");
        // Posts a specific completion event first and a generic COMPLETED state event second, so
        // subscribers to either kind hear about it.
        EventBus.getDefault().post(new PlaybackCompletedEvent());
        EventBus.getDefault().post(new PlaybackStateEvent(AudioPlayer.PlaybackState.COMPLETED));
    }
}
