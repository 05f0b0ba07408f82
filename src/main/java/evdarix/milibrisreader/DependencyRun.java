package evdarix.milibrisreader;

/**
 * The part of a widget's layout on one axis: a start and an end node, resolved through the
 * dependency graph and then applied to the widget.
 */
public abstract class DependencyRun {
    public final ConstraintWidget widget;
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);
    /** Size the widget takes when it wraps its content. */
    public int wrapValue;

    protected DependencyRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    public abstract boolean isResolved();

    public abstract void update(Dependency dependency);

    public abstract void setupDependencies();

    public abstract void applyPosition();

    public abstract void reset();

    /** Size of the run when its widget wraps its content. */
    public long wrapDimension() {
        return wrapValue;
    }
}
