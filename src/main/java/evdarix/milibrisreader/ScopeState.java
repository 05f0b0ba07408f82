package evdarix.milibrisreader;

/** The scope a cached load runs its coroutine in. */
public interface ScopeState {
}
