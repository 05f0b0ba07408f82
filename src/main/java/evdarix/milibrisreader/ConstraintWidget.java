package evdarix.milibrisreader;

/** A widget of a constraint layout: its parent, its run on each axis and its resolved position. */
public class ConstraintWidget {
    public ConstraintWidget parent;
    public DependencyRun horizontalRun;
    public DependencyRun verticalRun;
    public int X;
    public int Y;
}
