package evdarix.milibrisreader;

/** Fill paint settings carried by a ShapeDrawableState. */
public final class FillPaintSpec {
}
