package evdarix.milibrisreader;

/** The transition framework fragment transitions run with: the platform's. */
public final class TransitionHelper {
    public static final TransitionImpl IMPL = new TransitionImpl() {
    };

    private TransitionHelper() {
    }
}
