/*
 * Event carrying a new AudioPlayer.PlaybackState, such as COMPLETED from the completion listener.
 */
package media.player.events;

public class PlaybackStateEvent {
    public final AudioPlayer.PlaybackState state;
    public PlaybackStateEvent(AudioPlayer.PlaybackState state) {
        this.state = state;
    }
}
