/*
 * Holds a delegate and two sets, pending and completed, both created empty and never replaced.
 */
package evdarix.milibrisreader;

import java.util.HashSet;

public final class SyncState
{
    public final HashSet completed;
    public final StateDelegate delegate;
    public final HashSet pending;
    
    public SyncState(final StateDelegate delegate) {
        this.pending = new HashSet();
        this.completed = new HashSet();
        this.delegate = delegate;
    }
}
