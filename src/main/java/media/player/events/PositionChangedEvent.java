/*
 * Event carrying the playback position read from the player's MediaPlayer.
 */
package media.player.events;

public class PositionChangedEvent {
    public final int position;
    public PositionChangedEvent(int position) {
        this.position = position;
    }
}
