package evdarix.milibrisreader;

/** The article content of the reader has loaded and can be laid out. */
public final class ContentLoadedEvent extends ReaderEvent {
}
