package evdarix.milibrisreader;

/** Settings of the futures: whether a cancellation keeps a cause with the caller's stack. */
public final class FutureCore {
    public static final boolean generateCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private FutureCore() {
    }
}
