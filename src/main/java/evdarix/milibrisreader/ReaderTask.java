package evdarix.milibrisreader;

/** A task of the reader's plan, named for the logs. */
public class ReaderTask {
    public final String name;

    public ReaderTask(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
