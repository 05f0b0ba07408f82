package evdarix.milibrisreader;

/** A stream of bytes read in chunks, as the I/O library defines it. */
public interface SourceStream extends okio.Source {
}
