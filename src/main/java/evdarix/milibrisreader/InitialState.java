package evdarix.milibrisreader;

/** The state of a file before its load has given a result. */
public final class InitialState {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
    }
}
