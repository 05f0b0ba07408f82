/*
 * Passes its FailureCause message to the BaseFailure constructor and adds nothing else.
 */
package evdarix.milibrisreader;

public final class MessageWrapper extends BaseFailure {
    public MessageWrapper(FailureCause message) {
        super(message);
    }
}
