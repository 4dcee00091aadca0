/*
 * Immutable event carrying one duration value as its payload.
 */
package media.player.events;

public class DurationEvent {
    public final int duration;
    public DurationEvent(int duration) {
        this.duration = duration;
    }
}
