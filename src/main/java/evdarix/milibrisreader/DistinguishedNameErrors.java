package evdarix.milibrisreader;

/** Failures of the certificate name parser: the message names the problem, then the name. */
public final class DistinguishedNameErrors {
    private DistinguishedNameErrors() {
    }

    public static void throwIllegalString(String name, String problem) {
        throw new IllegalStateException(problem + name);
    }

    public static void throwIllegalState(String name, String problem) {
        throw new IllegalStateException(problem + name);
    }
}
