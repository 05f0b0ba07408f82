package evdarix.milibrisreader;

/** Default values of a fragmented track's samples; here the sample description they use. */
public final class SampleDefaults {
    public final int descriptionIndex;

    public SampleDefaults(int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }
}
