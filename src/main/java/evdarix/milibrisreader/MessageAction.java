package evdarix.milibrisreader;

/** An action button of an in-app message, with the address it opens (may be null). */
public class MessageAction {
    public final String actionUrl;

    public MessageAction(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
