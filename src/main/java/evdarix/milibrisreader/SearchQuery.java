package evdarix.milibrisreader;

/** The format of a media track as the decoders see it: sample MIME type and DRM data. */
public final class SearchQuery {
    /** MIME type of the samples, or null when unknown. */
    public String sampleType;
    /** Data needed to decrypt the track, or null for a clear track. */
    public Object drmInitData;
}
