package evdarix.milibrisreader;

import java.util.List;

/** Collects the fields of a track format before the format itself is made from it. */
public final class FormatBuilder {
    public String id;
    public String sampleMimeType;
    public int maxInputSize = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int channel = -1;
    public String language;
    public List initData;
    public Object metadata;
    /** Offset of sample times; Long.MAX_VALUE means the times are relative to each sample. */
    public long timeOffsetUs = Long.MAX_VALUE;

    public FormatBuilder setMimeType(String mimeType) {
        this.sampleMimeType = mimeType;
        return this;
    }
}
