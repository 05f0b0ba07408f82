package evdarix.milibrisreader;

/** The source a {@link SourceHolder} hands its work on to. */
public interface SourceDelegate {
}
