package evdarix.milibrisreader;

import java.util.WeakHashMap;

/** The views with property animators in flight, held weakly so a view can still be collected. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
    public static final WeakHashMap viewMap = views;

    private ViewRegistry() {
    }
}
