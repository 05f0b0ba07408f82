package evdarix.milibrisreader;

/** Builds the text a report or log line shows for it. */
public interface Reporter {
    String toString();
}
