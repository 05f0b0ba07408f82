package evdarix.milibrisreader;

/**
 * Settings of an embedded SDK, each user reading only its own fields: whether the integrity check
 * uses the default class and the version key of its config, and the authentication id a document
 * loader is forced to use.
 */
public final class SdkConfig {
    public boolean useDefaultClass;
    public int versionKey;
    public String forcedAuthId;
}
