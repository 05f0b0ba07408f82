package evdarix.milibrisreader;

/** An object that owns a coroutine scope, named in the logs when its work is cancelled. */
public interface ScopeOwner {
}
