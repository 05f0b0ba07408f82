package evdarix.milibrisreader;

/**
 * Told that a view was tapped; {@link #invoke(Object)} is the form text views call it by.
 */
public interface ClickCallback {
    void onViewTap();

    default Object invoke(Object view) {
        onViewTap();
        return null;
    }
}
