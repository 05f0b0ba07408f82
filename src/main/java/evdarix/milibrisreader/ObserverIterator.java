package evdarix.milibrisreader;

import java.util.Iterator;

/** Iterator over the observers of a table tracker, which tolerates removals while iterating. */
public interface ObserverIterator extends Iterator<Object> {
}
