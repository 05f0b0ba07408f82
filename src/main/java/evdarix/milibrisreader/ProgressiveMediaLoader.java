package evdarix.milibrisreader;

/**
 * Media period of a progressive stream whose content length may be known (-1 when it is not);
 * an unknown length and duration make the stream live.
 */
public class ProgressiveMediaLoader extends ExtractorMediaLoader {
    public long contentLength = -1L;
}
