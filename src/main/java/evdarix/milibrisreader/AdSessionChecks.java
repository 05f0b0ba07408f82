package evdarix.milibrisreader;

/**
 * State checks of ad measurement sessions.
 */
public final class AdSessionChecks {
    private AdSessionChecks() {
    }

    /** Throws unless the session has started and has not finished. */
    public static void b(HtmlAdMeasurementSession session) {
        if (!session.f) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (session.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
