/*
 * Event with no payload that marks paused playback by its type alone.
 */
package media.player.events;

public class PlaybackPausedEvent {
    public PlaybackPausedEvent() {}
}
