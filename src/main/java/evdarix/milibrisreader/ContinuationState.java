/*
 * Holds the suspended state of a CachedLoader.fetch coroutine. invokeSuspend stores the resumed
 * result, flags suspendState and re-enters outer.fetch with null and this continuation.
 */
package evdarix.milibrisreader;

import java.util.LinkedHashMap;

public final class ContinuationState extends Continuation2 {
    public final CachedLoader outer;
    public Object result;
    public String key;
    public ScopeState coroutineScope;
    public CachedLoader owner;
    public LinkedHashMap cache;
    public int suspendState;

    public ContinuationState(CachedLoader outer, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set here; the lower bits of the state are left unchanged.
        this.suspendState |= Integer.MIN_VALUE;
        return outer.fetch(null, this);
    }
}
