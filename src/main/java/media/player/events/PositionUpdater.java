/*
 * Runnable that reads the player's current position each time it runs and posts it on the default
 * EventBus.
 */
package media.player.events;

import org.greenrobot.eventbus.EventBus;

class PositionUpdater implements Runnable {

    final AudioPlayer player;

    PositionUpdater(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Nothing is posted when there is no MediaPlayer or it is not playing.
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            int currentPosition = player.mediaPlayer.getCurrentPosition();
            EventBus.getDefault().post(new PositionChangedEvent(currentPosition));
        }
    }
}
