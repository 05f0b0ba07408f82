package evdarix.milibrisreader;

/**
 * Marks the helpers that build requests for the media of an adaptive-streaming manifest.
 */
public interface ManifestSupport {
}
