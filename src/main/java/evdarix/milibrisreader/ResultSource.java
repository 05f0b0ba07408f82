package evdarix.milibrisreader;

/**
 * A result base that also exposes a source handle.
 */
public interface ResultSource extends ResultBase {
    SourceHandle getSource();
}
