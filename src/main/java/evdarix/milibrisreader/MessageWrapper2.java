/*
 * A BaseFailure built around a FailureCause, handed straight to the superclass.
 */
package evdarix.milibrisreader;

public final class MessageWrapper2 extends BaseFailure {
    public MessageWrapper2(FailureCause messageLite) {
        super(messageLite);
    }
}
