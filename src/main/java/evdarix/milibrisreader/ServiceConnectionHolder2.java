/*
 * Mutable record for one service component: its pending-item queue, the bound binder, a bound flag
 * and an int state starting at 0.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ServiceConnectionHolder2 {
    public final ArrayDeque pendingQueue;
    public final ComponentName componentName;
    public ServiceBinder service;
    public boolean bound = false;
    public int state = 0;

    public ServiceConnectionHolder2(ComponentName componentName) {
        this.pendingQueue = new ArrayDeque();
        this.componentName = componentName;
    }
}
