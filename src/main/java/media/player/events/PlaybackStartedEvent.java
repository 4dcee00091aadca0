/*
 * Event with no payload that marks started playback by its type alone.
 */
package media.player.events;

public class PlaybackStartedEvent {
    public PlaybackStartedEvent() {}
}
