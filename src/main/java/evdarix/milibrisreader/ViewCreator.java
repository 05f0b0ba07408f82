package evdarix.milibrisreader;

/** Creates the view a list position is bound to. */
public interface ViewCreator {
}
