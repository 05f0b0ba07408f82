package evdarix.milibrisreader;

/**
 * A game's one-second timer tick: the task of the given kind run on its target (25, the seven
 * letters countdown).
 */
public final class TimerRunnable extends TaskRunnable2 {
    public TimerRunnable(Object target, int kind) {
        super(target, kind);
    }
}
