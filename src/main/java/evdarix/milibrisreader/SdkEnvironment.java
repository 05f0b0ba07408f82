package evdarix.milibrisreader;

/**
 * Represents an SDK environment
 */
final public class SdkEnvironment {

    public final CoroutineDispatcherPair backend;

    public final CoroutineDispatcherPair cdn;


    static {
        new SdkEnvironment(CoroutineDispatcherPair.PROD, CoroutineDispatcherPair.PROD);
    }

    public SdkEnvironment(CoroutineDispatcherPair backend, CoroutineDispatcherPair cdn) {
        this.backend = backend;
        this.cdn = cdn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is enough here because the class is final.
        if (!(o instanceof SdkEnvironment)) return false;
        SdkEnvironment that = (SdkEnvironment) o;
        // Compares the pairs by reference. Both must be non-null for hashCode.
        return backend == that.backend && cdn == that.cdn;
    }
    @Override
    public int hashCode() {
        int result = backend.hashCode();
        result = 31 * result + cdn.hashCode();
        return result;
    }
    @Override
    public String toString() {
        return "SdkEnvironment(backend=" + backend + ", cdn=" + cdn + ")";
    }
}
