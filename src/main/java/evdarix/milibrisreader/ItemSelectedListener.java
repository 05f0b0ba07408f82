package evdarix.milibrisreader;

/**
 * Told which item of a dialog's list was picked.
 */
public interface ItemSelectedListener {
}
