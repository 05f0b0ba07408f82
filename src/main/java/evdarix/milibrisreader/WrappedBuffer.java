/*
 * A BaseFailure subclass that only passes its MessageData to the superclass constructor.
 */
package evdarix.milibrisreader;

public final class WrappedBuffer extends BaseFailure {
    public WrappedBuffer(MessageData message) {
        super(message);
    }
}
