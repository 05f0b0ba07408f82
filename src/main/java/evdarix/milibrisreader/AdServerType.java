package evdarix.milibrisreader;

/** The ad server a unified ad request is sent to. */
public enum AdServerType {
    GOOGLE_AD_MANAGER
}
