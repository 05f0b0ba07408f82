package evdarix.milibrisreader;

/**
 * A toolbar used as the window's action bar decor.
 */
public interface ToolbarDecor {
}
