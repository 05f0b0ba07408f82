package evdarix.milibrisreader;

/**
 * A rubric list state that holds a list of loaded items.
 */
public abstract class ListState extends RubricState {
}
