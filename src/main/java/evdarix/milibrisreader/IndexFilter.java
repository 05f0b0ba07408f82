package evdarix.milibrisreader;

/** One of the roles of the shared measurement helper (IndexFilter). */
public interface IndexFilter {
}
