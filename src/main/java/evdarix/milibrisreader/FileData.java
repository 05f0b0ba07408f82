package evdarix.milibrisreader;

/** A file sent with a crash report: its name and its bytes. */
public final class FileData extends FileRecord {
    public final String name;
    public final byte[] contents;

    public FileData(String name, byte[] contents) {
        this.name = name;
        this.contents = contents;
    }
}
