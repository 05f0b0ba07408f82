/*
 * Adds no behaviour of its own and hands the given FailureCause straight to the BaseWrapper
 * constructor.
 */
package evdarix.milibrisreader;

public final class PassthroughWrapper extends BaseWrapper {
    public PassthroughWrapper(FailureCause message2) {
        super(message2);
    }
}
