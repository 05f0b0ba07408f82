package evdarix.milibrisreader;

/** Something guarded by a coroutine mutex, which its blocks take before they run. */
public final class LockOwner {
    public final Object asyncLock;

    public LockOwner(Object asyncLock) {
        this.asyncLock = asyncLock;
    }
}
