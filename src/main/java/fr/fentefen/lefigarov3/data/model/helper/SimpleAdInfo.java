package fr.fentefen.lefigarov3.data.model.helper;

/**
 * A debug log entry that is a plain message, such as a bidding result or an ad url.
 */
public class SimpleAdInfo extends AdInfo {

    private final String description;

    public SimpleAdInfo(String description) {
        this.description = description;
    }

    @Override
    public String shortInfo() {
        return getTime() + " " + description;
    }

    @Override
    public String toString() {
        return getTime() + "\n" + description;
    }
}
