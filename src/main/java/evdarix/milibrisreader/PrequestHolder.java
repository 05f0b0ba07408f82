package evdarix.milibrisreader;

/** The outside privacy context of a logged event. */
public abstract class PrequestHolder {
}
