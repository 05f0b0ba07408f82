package fr.fentefen.lefigarov3.data.model.agora.helper;

/**
 * One newsletter of the reader's account, as the newsletter service lists them: its id and
 * whether the reader receives it.
 */
public class NewsletterResponse {

    private String id;
    private boolean subscribed;

    public String getId() {
        return id;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
