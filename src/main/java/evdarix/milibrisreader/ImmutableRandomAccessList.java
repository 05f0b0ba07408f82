/*
 * Abstract immutable list base marked RandomAccess; it passes false to the ImmutableListBase
 * constructor.
 */
package evdarix.milibrisreader;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends ImmutableListBase implements RandomAccess, ListMarker {
    protected ImmutableRandomAccessList() {
        super(false);
    }
}
