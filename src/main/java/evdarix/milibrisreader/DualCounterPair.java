/*
 * Holds two head/tail index pairs and reports whether one pair has more than one pending item.
 */
package evdarix.milibrisreader;

public final class DualCounterPair {
    public int primaryHead;
    public int primaryTail;
    public int secondaryHead;
    public int secondaryTail;

    public DualCounterPair(int headA, int tailA, int headB, int tailB) {
        this.primaryHead = headA;
        this.primaryTail = tailA;
        this.secondaryHead = headB;
        this.secondaryTail = tailB;
    }

    public DualCounterPair() {
    }

    /**
     * Kind 1 reads the primary pair and any other kind the secondary; head 5, tail 3 gives true,
     * head 4, tail 3 gives false.
     */
    public boolean hasPendingItems(int kind) {
        int headIndex = kind == 1 ? this.primaryHead : this.secondaryHead;
        int tailIndex = kind == 1 ? this.primaryTail : this.secondaryTail;
        return (headIndex - tailIndex) > 1;
    }
}
