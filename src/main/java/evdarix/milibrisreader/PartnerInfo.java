package evdarix.milibrisreader;

/** The integration partner reported to the ad measurement script: its name and version. */
public final class PartnerInfo {
    public final String name;
    public final String version;

    public PartnerInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
