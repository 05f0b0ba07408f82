package evdarix.milibrisreader;

/** Told to zoom by a factor around a focus point, in view pixels. */
public interface ZoomListener {
    void zoomAt(float scaleFactor, float focusX, float focusY);
}
