package evdarix.milibrisreader;

/** An in-app message handed to the display, with the metadata of the campaign it belongs to. */
public class FiamMessage {
    public final Metadata metadata;

    public FiamMessage(Metadata metadata) {
        this.metadata = metadata;
    }

    /** Campaign metadata: whether the message is a test message, for which no metrics are logged. */
    public static final class Metadata {
        public final boolean testMessage;

        public Metadata(boolean testMessage) {
            this.testMessage = testMessage;
        }
    }
}
