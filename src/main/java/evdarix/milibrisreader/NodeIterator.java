/*
 * Walks a NodeList's linked nodes from head to tail and stays usable when nodes are removed. As a
 * removal listener, it moves its cursor back to the removed node's predecessor, so the next call
 * continues after that node. With no predecessor, it resets so the next call returns the head
 * again.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class NodeIterator extends NodeRemovalListener implements Iterator {

    public final NodeList owner;
    /**
     * True until the first next(), and again after the cursor's node is removed with no
     * predecessor. While true, next() returns the list's head.
     */
    public boolean started;
    public LinkedNode current;

    public NodeIterator(NodeList nodeList) {
        this.owner = nodeList;
        this.started = true;
    }

    @Override
    public final void handle(LinkedNode node) {
        LinkedNode current = this.current;
        // Example: with the cursor at B in A-B-C, removing B moves it to A, so next() returns
        // whatever then follows A.
        if (node == current) {
            current = current.previous;
            this.current = current;
            this.started = current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.started) {
            return this.owner.head != null;
        }
        LinkedNode current = this.current;
        return current != null && current.next != null;
    }

    @Override
    public final Object next() {
        if (this.started) {
            this.started = false;
            LinkedNode linkedNode = this.owner.head;
            this.current = linkedNode;
            return linkedNode;
        }
        LinkedNode current = this.current;
        // Past the end, or with no cursor, next() returns null rather than throwing
        // NoSuchElementException.
        LinkedNode linkedNode2 = current != null ? current.next : null;
        this.current = linkedNode2;
        return linkedNode2;
    }
}
