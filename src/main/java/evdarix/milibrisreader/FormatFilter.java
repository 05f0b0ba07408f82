package evdarix.milibrisreader;

/** Tells how far a value, such as a media format, is accepted: 0 not at all. */
public interface FormatFilter {
    int accepts(Object value);
}
