package media.player.events;

/**
 * Command to AudioPlayer: start playing.
 */
public class PlayEvent {
}
