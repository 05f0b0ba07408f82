package evdarix.milibrisreader;

/**
 * Factory of video frame processors handed to the video graph factory.
 */
public final class FrameProcessorFactory {
}
