package evdarix.milibrisreader;

/** An audio codec string's parts: its object type and profile. */
public final class AudioCodecInfo {
    private final int objectType;
    private final int profile;

    public AudioCodecInfo(int objectType, int profile) {
        this.objectType = objectType;
        this.profile = profile;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getProfile() {
        return profile;
    }
}
