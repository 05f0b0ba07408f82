/*
 * Builder type that only passes its message to the BaseFailure constructor.
 */
package evdarix.milibrisreader;

public final class ProtoMessageBuilder extends BaseFailure {
    public ProtoMessageBuilder(FailureCause message) {
        super(message);
    }
}
