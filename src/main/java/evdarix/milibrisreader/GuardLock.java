package evdarix.milibrisreader;

/** The lock a suspended collector holds while it waits. */
public interface GuardLock {
}
