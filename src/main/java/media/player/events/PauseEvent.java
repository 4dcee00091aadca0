package media.player.events;

/**
 * Command to AudioPlayer: pause.
 */
public class PauseEvent {
}
