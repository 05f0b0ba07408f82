package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * One position in the layout dependency graph (a widget's start or end on one axis). It is
 * resolved to {@link #value} once every node it targets is resolved: the target's value plus
 * {@link #margin}, unless the widget run computes it ({@link #delegateToWidgetRun}).
 */
public class DependencyNode implements Edge {
    public final DependencyRun run;
    /** Nodes that wait on this one. */
    public final ArrayList<Edge> dependencies = new ArrayList<>();
    /** Nodes this one is placed from. */
    public final ArrayList<DependencyNode> targets = new ArrayList<>();
    public int margin;
    public int value;
    public boolean resolved;
    public boolean readyToSolve;
    public boolean delegateToWidgetRun;

    public DependencyNode(DependencyRun run) {
        this.run = run;
    }

    @Override
    public void update(Edge source) {
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        readyToSolve = true;
        if (!delegateToWidgetRun && !resolved && targets.size() == 1) {
            resolve(targets.get(0).value + margin);
        }
    }

    /** Fixes the value and tells the nodes waiting on this one. */
    public void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (Edge dependency : new ArrayList<>(dependencies)) {
            dependency.update(this);
        }
    }

    /** Forgets the links and the value, before the graph is built again. */
    public void clear() {
        targets.clear();
        dependencies.clear();
        resolved = false;
        readyToSolve = false;
        value = 0;
    }
}
