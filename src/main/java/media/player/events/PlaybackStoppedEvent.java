/*
 * Event with no payload that marks stopped playback by its type alone.
 */
package media.player.events;

public class PlaybackStoppedEvent {
    public PlaybackStoppedEvent() {}
}
