package evdarix.milibrisreader;

/** Companion of {@link ReaderActivity}: the reader's class-level members, reached as ReaderActivity.Companion. */
public final class ReaderActivityCompanion {
}
