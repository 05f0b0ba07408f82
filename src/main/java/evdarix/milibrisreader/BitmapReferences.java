package evdarix.milibrisreader;

/** One of the roles of the shared measurement helper (BitmapReferences). */
public interface BitmapReferences {
}
