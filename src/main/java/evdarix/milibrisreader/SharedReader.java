package evdarix.milibrisreader;

/** The reader shared by the whole process, handed out by {@link SharedReaderProvider}. */
public final class SharedReader {
}
