package evdarix.milibrisreader;

/**
 * Runs a task later, of the given kind.
 */
public final class yn7 implements Runnable {
    public final Runnable task;
    public final int kind;

    public yn7(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
