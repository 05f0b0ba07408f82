/*
 * Immutable pair naming the backend used by collector calls and by cmp calls; equality, hash and
 * text form derive from both.
 */
package evdarix.milibrisreader;

/**
 * Represents an SDK environment
 */
final public class SdkEnvironment {

    /** The server set the SDK's calls go to. */
    public enum Backend {
        PROD, FEATURE_1, FEATURE_2, FEATURE_3
    }

    public final Backend collector;

    public final Backend cmp;


    static {
        new SdkEnvironment(Backend.PROD, Backend.PROD);
    }

    public SdkEnvironment(Backend collector, Backend cmp) {
        this.collector = collector;
        this.cmp = cmp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and because the class is final it matches only this exact
        // type.
        if (!(o instanceof SdkEnvironment)) return false;
        SdkEnvironment that = (SdkEnvironment) o;
        return collector == that.collector && cmp == that.cmp;
    }
    @Override
    public int hashCode() {
        // Enum hash codes are identity-based, so these hashes are stable only within one process.
        int result = collector.hashCode();
        result = 31 * result + cmp.hashCode();
        return result;
    }
    @Override
    public String toString() {
        return "SdkEnvironment(collector=" + collector + ", cmp=" + cmp + ")";
    }
}
