package evdarix.milibrisreader;

/**
 * State of the summary's rubric list: loading, or the loaded rubric names.
 */
public abstract class RubricState {
}
