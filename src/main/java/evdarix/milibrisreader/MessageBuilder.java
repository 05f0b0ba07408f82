/*
 * Failure type that only passes its cause to BaseFailure.
 */
package evdarix.milibrisreader;

public final class MessageBuilder extends BaseFailure {
    public MessageBuilder(FailureCause failureCause) {
        super(failureCause);
    }
}
