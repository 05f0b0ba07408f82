package evdarix.milibrisreader;

/**
 * The component on whose behalf a message dialog is shown.
 */
public interface DialogOwner {
}
