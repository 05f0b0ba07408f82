/*
 * Immutable holder tying a slot's owner and content to an index, all fixed at construction.
 */
package evdarix.milibrisreader;

public final class SlotInfo {
    public final SlotOwner owner;
    public final SlotContent value;
    public final int index;

    public SlotInfo(final SlotOwner owner, final SlotContent value, final int index, final long n) {
        this.owner = owner;
        this.value = value;
        this.index = index;
    }
}
