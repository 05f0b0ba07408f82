package evdarix.milibrisreader;

/** The audio attributes a player currently plays with. */
public final class AudioAttributeState {
    public final AudioAttributes attributes;

    public AudioAttributeState(AudioAttributes attributes) {
        this.attributes = attributes;
    }
}
