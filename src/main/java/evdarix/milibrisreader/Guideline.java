package evdarix.milibrisreader;

/**
 * A guideline widget: placed at a fixed offset from the parent's begin or end (-1 when unset) or
 * at a fraction of its size; orientation 1 is vertical (it sets X), any other horizontal.
 */
public class Guideline extends ConstraintWidget {
    public float relativePercent = -1f;
    public int relativeBegin = -1;
    public int relativeEnd = -1;
    public int orientation;
}
