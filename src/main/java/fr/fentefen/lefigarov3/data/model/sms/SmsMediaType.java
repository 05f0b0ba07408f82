package fr.fentefen.lefigarov3.data.model.sms;

/**
 * Kinds of media a conversation message may carry, by the name the feed gives them; NOT_DEFINED
 * for none or an unknown one.
 */
public enum SmsMediaType {
    NOT_DEFINED(""),
    IMAGE("image"),
    EMBED("embed"),
    BRIGHTCOVE("brightcove"),
    GIF("gif");

    private final String name;

    SmsMediaType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
