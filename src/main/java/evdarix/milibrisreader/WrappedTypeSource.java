/*
 * TypeSource that wraps a MediaFormat2 and always reports the same fixed integer type code.
 */
package evdarix.milibrisreader;

public final class WrappedTypeSource implements TypeSource {
    public final MediaFormat2 source;

    public WrappedTypeSource(MediaFormat2 source) {
        this.source = source;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
