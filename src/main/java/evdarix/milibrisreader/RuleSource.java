package evdarix.milibrisreader;

/** A downloadable rule file of an on-device model: its name, version and where to fetch it (may be null). */
public class RuleSource {
    public final String name;
    public final String version;
    public final String url;

    public RuleSource(String name, String version, String url) {
        this.name = name;
        this.version = version;
        this.url = url;
    }
}
