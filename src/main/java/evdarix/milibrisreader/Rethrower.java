package evdarix.milibrisreader;

/**
 * Rethrows a caught exception, checked or not, without wrapping it.
 */
public final class Rethrower {
    private Rethrower() {
    }

    public static void rethrow(Throwable error) {
        Rethrower.<RuntimeException>throwAs(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable error) throws T {
        throw (T) error;
    }
}
