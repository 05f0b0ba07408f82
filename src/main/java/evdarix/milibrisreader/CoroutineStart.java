package evdarix.milibrisreader;

/**
 * How a launched coroutine starts: dispatched at once, only when first needed, dispatched without
 * a chance to cancel first, or run on the current thread until it first suspends.
 */
public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
