/*
 * Event with no payload that marks finished playback by its type alone.
 */
package media.player.events;

public class PlaybackCompletedEvent {
    public PlaybackCompletedEvent() {}
}
