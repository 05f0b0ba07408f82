package evdarix.milibrisreader;

/**
 * Applies a visibility state to the views it controls.
 */
public interface VisibilityController {
    void apply(int state);
}
