package evdarix.milibrisreader;

/**
 * Parses the subtitle cues of one text track format.
 */
public interface CueParser {
}
