package evdarix.milibrisreader;

/** Receives the mute state of an ad's sound, with whether it came from the user. */
public interface SoundController {
    void updateMuted(boolean muted, boolean fromUser);
}
