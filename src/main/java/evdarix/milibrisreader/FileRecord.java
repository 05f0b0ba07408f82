package evdarix.milibrisreader;

/** A file sent with a crash report. */
public abstract class FileRecord {
}
