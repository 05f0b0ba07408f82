/*
 * Wraps a GeneratedMessageBase by passing it unchanged to BaseWrapper.
 */
package evdarix.milibrisreader;

public final class OmidSessionAdapter extends BaseWrapper {
    public OmidSessionAdapter(GeneratedMessageBase gb) {
        super(gb);
    }
}
