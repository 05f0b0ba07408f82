package evdarix.milibrisreader;

/** Which ad server a unified ad request goes to. */
public final class AdServerConfig {
    public final AdServerType type;

    public AdServerConfig(AdServerType type) {
        this.type = type;
    }
}
