/*
 * Wraps a message in the BaseFailure parent and adds nothing beyond the constructor.
 */
package evdarix.milibrisreader;

public final class BaseMessageAdapter extends BaseFailure {
    public BaseMessageAdapter(FailureCause generatedmessage) {
        super(generatedmessage);
    }
}
