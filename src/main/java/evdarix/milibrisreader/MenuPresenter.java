package evdarix.milibrisreader;

/**
 * Shows a toolbar's action menu.
 */
public interface MenuPresenter {
}
