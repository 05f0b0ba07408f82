package evdarix.milibrisreader;

/** Binds a screen's views and handles the clicks they receive. */
public interface ViewBinder {
    void handleClick();
}
