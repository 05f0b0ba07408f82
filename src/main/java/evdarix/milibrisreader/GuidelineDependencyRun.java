/*
 * Places a Guideline during dependency-graph layout using its start node only. setupDependencies
 * links that node to the parent's start or end node and makes the guideline's own horizontal or
 * vertical run depend on it. Orientation 1 uses the horizontal runs and X; any other value uses
 * the vertical runs and Y. update sets the position for percent guidelines, and applyPosition
 * copies the solved value onto the widget.
 */
package evdarix.milibrisreader;

public final class GuidelineDependencyRun extends DependencyRun {
    @Override // evdarix.milibrisreader.DependencyRun
    public final boolean isResolved() {
        // This run never reports itself resolved.
        return false;
    }

    @Override
    public final void update(Dependency dependency) {
        DependencyNode dependencyNode2 = this.start;
        // Solves at most once, and only after the node is marked ready to solve.
        if (dependencyNode2.readyToSolve && !dependencyNode2.resolved) {
            // Scales the first target's value and rounds half up; with target 300 and
            // relativePercent 0.25 this is 75 + 0.5, cast to 75.
            dependencyNode2.resolve((int) ((((float) dependencyNode2.targets.get(0).value) * ((Guideline) this.widget).relativePercent) + 0.5f));
        }
    }

    public GuidelineDependencyRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override // evdarix.milibrisreader.DependencyRun
    public final void setupDependencies() {
        ConstraintWidget constraintWidget = this.widget;
        Guideline guideline2 = (Guideline) constraintWidget;
        int i = guideline2.relativeBegin;
        int i2 = guideline2.relativeEnd;
        if (guideline2.orientation == 1) {
            DependencyNode dependencyNode = this.start;
            // -1 means unset, and relativeBegin wins when both are set.
            if (i != -1) {
                dependencyNode.targets.add(constraintWidget.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependencies.add(dependencyNode);
                // The margin puts the guideline this far after the parent's start.
                dependencyNode.margin = i;
            } else if (i2 != -1) {
                dependencyNode.targets.add(constraintWidget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(dependencyNode);
                // The margin is negative, so relativeEnd 20 places it 20 before the parent's end.
                dependencyNode.margin = -i2;
            } else {
                // Percent case: the node targets the parent's end, and update scales that value by
                // relativePercent.
                dependencyNode.delegateToWidgetRun = true;
                dependencyNode.targets.add(constraintWidget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(dependencyNode);
            }
            // The guideline's own start and end both follow this one node.
            addDependency(this.widget.horizontalRun.start);
            addDependency(this.widget.horizontalRun.end);
            return;
        }
        DependencyNode dependencyNode2 = this.start;
        if (i != -1) {
            dependencyNode2.targets.add(constraintWidget.parent.verticalRun.start);
            this.widget.parent.verticalRun.start.dependencies.add(dependencyNode2);
            dependencyNode2.margin = i;
        } else if (i2 != -1) {
            dependencyNode2.targets.add(constraintWidget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(dependencyNode2);
            dependencyNode2.margin = -i2;
        } else {
            dependencyNode2.delegateToWidgetRun = true;
            dependencyNode2.targets.add(constraintWidget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(dependencyNode2);
        }
        addDependency(this.widget.verticalRun.start);
        addDependency(this.widget.verticalRun.end);
    }

    @Override // evdarix.milibrisreader.DependencyRun
    public final void applyPosition() {
        ConstraintWidget constraintWidget = this.widget;
        int i = ((Guideline) constraintWidget).orientation;
        DependencyNode dependencyNode = this.start;
        if (i == 1) {
            // X or Y comes only from the start node.
            constraintWidget.X = dependencyNode.value;
        } else {
            constraintWidget.Y = dependencyNode.value;
        }
    }

    @Override // evdarix.milibrisreader.DependencyRun
    public final void reset() {
        this.start.clear();
    }

    /**
     * Links both ways: the given node becomes a dependent of start, and start becomes one of its
     * targets.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode dependencyNode2 = this.start;
        dependencyNode2.dependencies.add(dependencyNode);
        dependencyNode.targets.add(dependencyNode2);
    }
}
