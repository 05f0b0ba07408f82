package evdarix.milibrisreader;

/**
 * Told of a tap on a zoomable image's view.
 */
public interface LongPressListener {
    void onViewTap();
}
