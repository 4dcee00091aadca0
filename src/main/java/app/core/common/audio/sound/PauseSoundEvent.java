package app.core.common.audio.sound;

/**
 * Command to SoundDownloader: pause.
 */
public class PauseSoundEvent {
}
