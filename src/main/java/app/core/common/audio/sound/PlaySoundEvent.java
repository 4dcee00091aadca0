package app.core.common.audio.sound;

/**
 * Command to SoundDownloader: start playing.
 */
public class PlaySoundEvent {
}
