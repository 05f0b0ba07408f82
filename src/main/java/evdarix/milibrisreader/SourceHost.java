package evdarix.milibrisreader;

/** The source a callback task belongs to, named by its id. */
public class SourceHost {
    public final String id;

    public SourceHost(String id) {
        this.id = id;
    }
}
