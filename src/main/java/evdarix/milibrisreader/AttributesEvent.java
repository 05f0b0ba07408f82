package evdarix.milibrisreader;

/** Tells each player listener of the set that the audio attributes changed. */
public final class AttributesEvent implements ListenerEvent {
    public final AudioAttributesConfig attributes;
    public final int kind;

    public AttributesEvent(AudioAttributesConfig attributes, int kind) {
        this.attributes = attributes;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onAudioAttributesChanged(
                    new AudioAttributes(attributes.contentType, attributes.flags, attributes.usage));
        }
    }
}
