package evdarix.milibrisreader;

/** The event loop of each thread, made on the thread's first use. */
public final class EventLoops {
    private static final ThreadLocal<Subscriber> LOOP = ThreadLocal.withInitial(() -> new Subscriber() {
    });

    private EventLoops() {
    }

    public static Subscriber current() {
        return LOOP.get();
    }
}
