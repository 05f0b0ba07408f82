package evdarix.milibrisreader;

/** Takes the SEI message of a video sample, with the sample's presentation time. */
public interface SeiConsumer {
    void dispatch(long presentationTimeUs, ParsableByteArray seiBuffer);
}
