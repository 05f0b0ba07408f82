package evdarix.milibrisreader;

/** Stroke settings carried by a ShapeDrawableState. */
public final class StrokeStateSpec {
}
