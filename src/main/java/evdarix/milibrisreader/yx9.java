package evdarix.milibrisreader;

/**
 * A value a visitor is handed back to.
 */
public interface yx9 {
}
