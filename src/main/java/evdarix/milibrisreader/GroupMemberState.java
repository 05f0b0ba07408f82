package evdarix.milibrisreader;

/** What may be done with one member of a dynamic route group. */
public class GroupMemberState {
    public final boolean unselectable;
    public final boolean groupable;
    public final boolean transferable;

    public GroupMemberState(boolean unselectable, boolean groupable, boolean transferable) {
        this.unselectable = unselectable;
        this.groupable = groupable;
        this.transferable = transferable;
    }
}
