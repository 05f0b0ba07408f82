package evdarix.milibrisreader;

import java.util.List;

/**
 * The format of a media track's samples, built once from a {@link FormatBuilder}: its MIME type,
 * language, caption channel, codec initialisation data, attached metadata and the offset added to
 * its sample times ({@code Long.MAX_VALUE} when there is none).
 */
public final class MediaFormat2 {
    public final String mimeType;
    public final String language;
    public final int channel;
    public final List initData;
    public final Object metadata;
    public final long timeOffsetUs;

    public MediaFormat2(FormatBuilder builder) {
        this.mimeType = builder.sampleMimeType;
        this.language = builder.language;
        this.channel = builder.channel;
        this.initData = builder.initData;
        this.metadata = builder.metadata;
        this.timeOffsetUs = builder.timeOffsetUs;
    }

    @Override
    public String toString() {
        return "Format(" + this.mimeType + ", " + this.language + ", " + this.channel + ")";
    }
}
