package evdarix.milibrisreader;

/** Takes decoded video frames to show them. */
public interface VideoDecoderOutputBufferRenderer {
    void setOutputBuffer(OutputBuffer outputBuffer);
}
