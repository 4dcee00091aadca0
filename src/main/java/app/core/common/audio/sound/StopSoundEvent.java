package app.core.common.audio.sound;

/**
 * Command to SoundDownloader: stop and let the prepared sound go.
 */
public class StopSoundEvent {
}
