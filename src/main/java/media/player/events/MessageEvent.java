/*
 * Event carrying a message; the buffer reference is final, but its contents can change.
 */
package media.player.events;

public class MessageEvent {
    public final StringBuffer message;
    public MessageEvent(StringBuffer message) {
        this.message = message;
    }
}
