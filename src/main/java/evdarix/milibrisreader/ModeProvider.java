package evdarix.milibrisreader;

/**
 * The provider of a component that is not available: it gives null. mode names the variant.
 */
public final class ModeProvider implements ValueProvider {
    public final int mode;

    public ModeProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object get() {
        return null;
    }
}
