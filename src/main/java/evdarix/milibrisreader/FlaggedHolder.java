/*
 * DisplayItem subclass that adds one public boolean flag and passes its object to DisplayItem.
 */
package evdarix.milibrisreader;

public abstract class FlaggedHolder extends DisplayItem {
    public boolean flagged;

    public FlaggedHolder(Object obj) {
        super(obj);
    }
}
