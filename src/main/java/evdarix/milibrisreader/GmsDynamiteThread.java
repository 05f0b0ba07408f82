package evdarix.milibrisreader;

/**
 * The idle thread whose context class loader the dynamic-module loader reads; it only waits
 * until it is interrupted.
 */
public final class GmsDynamiteThread extends Thread {
    public GmsDynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
