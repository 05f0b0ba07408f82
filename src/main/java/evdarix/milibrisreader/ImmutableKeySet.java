/*
 * Presents a map's keys as an immutable set: contains and size ask the map, while iteration and
 * array copies use the key list, so the two must hold the same keys in the same count.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

/** An immutable key set backed by a map and a list of its keys. */
public final class ImmutableKeySet extends ImmutableSetBase {

  public final transient ImmutableMapBase map;
  public final transient ImmutableListBase list;

  public ImmutableKeySet(ImmutableMapBase map, ImmutableListBase list) {
    super(0);
    this.map = map;
    this.list = list;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    return list.copyIntoArray(dst);
  }

  @Override
  public final boolean contains(Object object) {
    return map.get(object) != null;
  }

  @Override
  public final Iterator iterator() {
    return list.listIterator(0);
  }

  @Override
  public final int size() {
    return map.size;
  }
}
