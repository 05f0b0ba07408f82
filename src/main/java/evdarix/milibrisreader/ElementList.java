/*
 * A List that also exposes a current element through getCurrent().
 */
package evdarix.milibrisreader;

import java.util.List;

public interface ElementList extends List {
    Object getCurrent();
}
