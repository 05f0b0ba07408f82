package evdarix.milibrisreader;

/**
 * An in-app messaging campaign's message as fetched: its content, whose message type (1-based:
 * banner, modal, image only, card) tells whether and how it can be displayed.
 */
public final class CampaignMessage {
    public final Content content;

    public CampaignMessage(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    /** The displayable part of a campaign message. */
    public static final class Content {
        public final int messageType;

        public Content(int messageType) {
            this.messageType = messageType;
        }

        public int getMessageType() {
            return messageType;
        }
    }
}
