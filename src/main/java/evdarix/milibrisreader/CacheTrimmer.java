package evdarix.milibrisreader;

/** One of the roles of the shared measurement helper (CacheTrimmer). */
public interface CacheTrimmer {
}
