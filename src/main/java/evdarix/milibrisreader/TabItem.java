package evdarix.milibrisreader;

/** One tab of a tab bar, as its selection listener is told of it. */
public interface TabItem {
}
