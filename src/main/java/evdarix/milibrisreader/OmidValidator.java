package evdarix.milibrisreader;

/** Checks that an Open Measurement session can still send an event from the native layer. */
final class OmidValidator {
    static void validateImpression(OmidAdSession session) {
        checkNotFinished(session);
    }

    static void validateLoaded(OmidAdSession session) {
        checkNotFinished(session);
    }

    private static void checkNotFinished(OmidAdSession session) {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
