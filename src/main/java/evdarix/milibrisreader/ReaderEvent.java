package evdarix.milibrisreader;

/**
 * Event of the reader's article screens, posted by their view model: the content has loaded, or
 * loading failed.
 */
public abstract class ReaderEvent {
}
