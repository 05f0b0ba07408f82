/*
 * Always answers with the shared OriginalImageSize instance, returned directly.
 */
package evdarix.milibrisreader;

public final class RealSizeResolver implements ImageSizeResolver {
    @Override
    public final Object resolveSize(SuspendingContinuation2 continuation) {
        return OriginalImageSize.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // The class holds no state, so all instances are equal, and their hash is that of the
        // shared size.
        return this == obj || obj instanceof RealSizeResolver;
    }

    @Override
    public final int hashCode() {
        return OriginalImageSize.INSTANCE.hashCode();
    }

    @Override
    public final String toString() {
        return "RealSizeResolver(size=" + OriginalImageSize.INSTANCE + ')';
    }
}
