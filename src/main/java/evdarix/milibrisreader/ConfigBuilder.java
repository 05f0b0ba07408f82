package evdarix.milibrisreader;

/**
 * Holds values read or set one by one before they are used together. As an MPEG audio frame
 * header (setForHeader) it gives the frame's format and size; as a reader viewport configuration
 * it carries the bounds ReaderConfig2 copies. variant names the stream the header reader serves.
 */
public final class ConfigBuilder {
    private static final String[] MIME_TYPE_BY_LAYER = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLING_RATE_V1 = {44100, 48000, 32000};
    private static final int[] BITRATE_V1_L1 = {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    private static final int[] BITRATE_V2_L1 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    private static final int[] BITRATE_V1_L2 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    private static final int[] BITRATE_V1_L3 = {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    private static final int[] BITRATE_V2 = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};

    public final int variant;

    public int version;
    public Object mimeType;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int bitrate;
    public int samplesPerFrame;

    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public Object policy;
    public int padding;
    public int margin;

    public ConfigBuilder(int variant) {
        this.variant = variant;
    }

    /**
     * Reads a 32-bit MPEG audio frame header. Returns false, leaving the fields as they were, when
     * the sync word is missing or the header uses a reserved value.
     */
    public boolean setForHeader(int header) {
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return false;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int samplingRateIndex = (header >>> 10) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || samplingRateIndex == 3) {
            return false;
        }
        this.version = version;
        this.mimeType = MIME_TYPE_BY_LAYER[3 - layer];
        int sampleRate = SAMPLING_RATE_V1[samplingRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        this.sampleRate = sampleRate;
        int paddingBit = (header >>> 9) & 1;
        this.samplesPerFrame = layer == 3 ? 384 : layer == 2 || version == 3 ? 1152 : 576;
        if (layer == 3) {
            this.bitrate = version == 3 ? BITRATE_V1_L1[bitrateIndex - 1] : BITRATE_V2_L1[bitrateIndex - 1];
            this.frameSize = (12 * this.bitrate / sampleRate + paddingBit) * 4;
        } else {
            if (version == 3) {
                this.bitrate = layer == 2 ? BITRATE_V1_L2[bitrateIndex - 1] : BITRATE_V1_L3[bitrateIndex - 1];
                this.frameSize = 144 * this.bitrate / sampleRate + paddingBit;
            } else {
                this.bitrate = BITRATE_V2[bitrateIndex - 1];
                this.frameSize = (layer == 1 ? 72 : 144) * this.bitrate / sampleRate + paddingBit;
            }
        }
        // Channel mode 3 is single channel.
        this.channels = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}
