package evdarix.milibrisreader;

/**
 * Chooses how an image appears once loaded; {@link #variant} tells the transition. {@link #NONE}
 * shows it at once.
 */
public final class TransitionFactory {
    public static final TransitionFactory NONE = new TransitionFactory(0);

    public final int variant;

    public TransitionFactory(int variant) {
        this.variant = variant;
    }
}
