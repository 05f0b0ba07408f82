package evdarix.milibrisreader;

/**
 * The handler a deferred component starts with, before any listener is queued: it ignores the
 * provider. mode names the variant.
 */
public final class ModeHandler implements ProviderHandler {
    public final int mode;

    public ModeHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onAvailable(ValueProvider provider) {
        // Nothing waits yet, so nobody is told.
    }
}
