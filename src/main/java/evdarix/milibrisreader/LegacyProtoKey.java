/*
 * Key type with no parameters: getParameters always throws UnsupportedOperationException.
 */
package evdarix.milibrisreader;

public final class LegacyProtoKey extends KeyBase {
    public LegacyProtoKey() {
        super();
    }

    @Override
    public final KeyParameters getParameters() {
        throw new UnsupportedOperationException("Cannot get parameters on LegacyProtoKey");
    }
}
