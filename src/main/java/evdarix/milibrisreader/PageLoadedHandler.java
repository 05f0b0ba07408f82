package evdarix.milibrisreader;

/** A reader screen that a page view holder reports to once its page has been drawn. */
public interface PageLoadedHandler extends ReaderCallback {
}
