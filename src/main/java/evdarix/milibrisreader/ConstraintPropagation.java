/*
 * Computes how far a position can be pushed along one axis by following chains of dependency
 * nodes, using depth-first recursion over each node's dependencies. traverseMax carries a position
 * forward, adding each dependent node's margin. At a run's start node it also adds the run's
 * wrapDimension to reach the run's end node. traverseMin mirrors this, taking the minimum and
 * subtracting the run size from an end node to reach its start. The walk stops at any node whose
 * run is a StartNode.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class ConstraintPropagation {
    public DependencyRun run;
    public ArrayList runs;

    public static long traverseMax(DependencyNode node, long position) {
        DependencyRun run = node.run;
        ArrayList dependencies = node.dependencies;
        // A StartNode run ends the walk, and the position reached so far is the result.
        if (run instanceof StartNode) {
            return position;
        }
        int size = dependencies.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Edge edge = (Edge) dependencies.get(i);
            if (edge instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) edge;
                // Nodes of the same run are skipped here; moving from a run's start to its end is
                // handled below using the run's size.
                if (next.run != run) {
                    result = Math.max(result, traverseMax(next, next.margin + position));
                }
            }
        }
        DependencyNode start = run.start;
        DependencyNode end = run.end;
        if (node == start) {
            long offset = run.wrapDimension() + position;
            // Example: position 10, wrapDimension 40 and end.margin 5 give offset 50. The result
            // is the largest of the dependency result, the end node's own walk from 50, and 45.
            return Math.max(Math.max(result, traverseMax(end, offset)), offset - end.margin);
        }
        return result;
    }

    public static long traverseMin(DependencyNode node, long position) {
        DependencyRun run = node.run;
        ArrayList dependencies = node.dependencies;
        if (run instanceof StartNode) {
            return position;
        }
        int size = dependencies.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Edge edge = (Edge) dependencies.get(i);
            if (edge instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) edge;
                if (next.run != run) {
                    result = Math.min(result, traverseMin(next, next.margin + position));
                }
            }
        }
        DependencyNode end = run.end;
        DependencyNode start = run.start;
        if (node == end) {
            // Mirror of the start-node case above: from an end node the run's size is subtracted
            // to reach its start, and the smallest value wins.
            long offset = position - run.wrapDimension();
            return Math.min(Math.min(result, traverseMin(start, offset)), offset - start.margin);
        }
        return result;
    }
}
