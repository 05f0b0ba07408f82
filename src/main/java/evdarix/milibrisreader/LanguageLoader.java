package evdarix.milibrisreader;

import java.util.concurrent.Callable;

/** Looks up the version of the throttler's library, off the calling thread. */
public final class LanguageLoader implements Callable<String> {
    public final BarcodeThrottler throttler;
    public final int kind;

    public LanguageLoader(BarcodeThrottler throttler, int kind) {
        this.throttler = throttler;
        this.kind = kind;
    }

    @Override
    public String call() {
        return LanguageDefaults.INSTANCE.resolve(throttler.languageCode);
    }
}
