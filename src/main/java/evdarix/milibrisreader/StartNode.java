package evdarix.milibrisreader;

/** The run of the root container, where walks through the dependency graph stop. */
public abstract class StartNode extends DependencyRun {
    protected StartNode(ConstraintWidget widget) {
        super(widget);
    }
}
