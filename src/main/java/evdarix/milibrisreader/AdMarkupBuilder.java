package evdarix.milibrisreader;

/** Prepares an ad's HTML for its web view; the extra script, when set, is appended to the markup. */
public class AdMarkupBuilder {
    public final String extraScript;

    public AdMarkupBuilder(String extraScript) {
        this.extraScript = extraScript;
    }
}
