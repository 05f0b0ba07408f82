package evdarix.milibrisreader;

import java.util.Random;

/**
 * Stand-in for the ad SDK's URL resolver, whose service can't be reached here: it takes no URL
 * as one it handles, and a URL resolves to itself.
 */
public class CodecProvider {
    public static boolean isSupported(String url) {
        return false;
    }

    public ListenableFuture2 resolve(String url, Random random) {
        return new Resolved(url);
    }

    /** A future already holding its value. */
    static final class Resolved extends AbstractFutureBase {
        Resolved(Object value) {
            set(value);
        }
    }
}
