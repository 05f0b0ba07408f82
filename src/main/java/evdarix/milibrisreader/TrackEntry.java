package evdarix.milibrisreader;

/** One track of a Matroska/WebM file, as its TrackEntry element describes it; -1 means unset. */
public final class TrackEntry {
    public String name;
    public String codecId;
    public int id;
    public int type;
    public int defaultDuration;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean defaultTrackFlag;
    public boolean flagDefault;
    public boolean flagForced;
    public boolean flagOriginal;
    public boolean webm;
    public byte[] codecPrivate;
    public byte[] codecInit;
    public byte[] colorData;
    public byte[] projectionPrivate;
    public EncryptionInfo encryption;
    /** The output the track's samples go to, once it is set up. */
    public Object codecInfo;

    public int width;
    public int height;
    public int bitDepth;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int stereoMode;
    public int stereoMode3D;
    public int projectionType;
    public float projectionYaw;
    public float projectionPitch;
    public float projectionRoll;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxLuminance;
    public int minLuminance;
    public float maxCll;
    public float maxFall;
    public float primaryRedX;
    public float primaryRedY;
    public float primaryGreenX;
    public float primaryGreenY;
    public float primaryBlueX;
    public float primaryBlueY;
    public float whitePointX;
    public float whitePointY;

    public int channelCount;
    public int sampleRate;
    public long codecDelay;
    public long seekPreRoll;
    public String language;
}
