package evdarix.milibrisreader;

/**
 * Makes the subtitle parser of a track format, for the formats it supports.
 */
public interface FormatParserFactory {
    boolean supportsFormat(TrackFormat format);

    /** How new cues of the format replace earlier ones. */
    int getCueReplacementBehavior(TrackFormat format);

    CueParser createParser(TrackFormat format);
}
