package evdarix.milibrisreader;

/**
 * One entry of a session: its id, the item it stands for and its time offset. A released entry
 * lets go of its item.
 */
public final class SessionEntry {
    public long id;
    public Object item;
    public long offset;
    public boolean released;

    public void release() {
        this.released = true;
        this.item = null;
    }
}
