package evdarix.milibrisreader;

/** One of the roles of the shared measurement helper (ByteRangeCopier). */
public interface ByteRangeCopier {
}
