package evdarix.milibrisreader;

/**
 * Field tag given to an encoder registration.
 */
public final class ComponentSeed {
    public final int tag;

    public ComponentSeed(int tag) {
        this.tag = tag;
    }
}
