package evdarix.milibrisreader;

/**
 * An event made of its id alone, such as 21 for audio becoming noisy.
 */
public final class SimpleEvent {
    public final int id;

    public SimpleEvent(int id) {
        this.id = id;
    }
}
