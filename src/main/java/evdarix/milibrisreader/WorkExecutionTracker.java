package evdarix.milibrisreader;

import java.util.ArrayList;

/** Tells the registered listeners when pieces of background work finish running. */
public final class WorkExecutionTracker {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
}
