/*
 * Mutable holder for one int, so callers can share or update it.
 */
package media.player.events;

public class IntValueHolder {
    public int value;
}
