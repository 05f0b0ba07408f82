package evdarix.milibrisreader;

/**
 * Marks the tasks of a call for tracing: a task begins (or enters) a traced scope and links to
 * the call that scheduled it through {@link #LINK}. Marks are counted per thread.
 */
public final class TraceScope {
    /** Link to the call the current task was scheduled from. */
    public static final TraceLink LINK = new TraceLink();
    private static final ThreadLocal<int[]> MARKS = ThreadLocal.withInitial(() -> new int[1]);

    private TraceScope() {
    }

    /** Begins a traced task on this thread. */
    public static void begin() {
        MARKS.get()[0]++;
    }

    /** Enters a traced scope on this thread, as {@link #begin()} does. */
    public static void enter() {
        begin();
    }

    /** Links the current task to the call that scheduled it. */
    public static void link() {
        MARKS.get()[0]++;
    }

    /** Number of marks made on this thread. */
    public static int marks() {
        return MARKS.get()[0];
    }
}
