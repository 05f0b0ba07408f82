package evdarix.milibrisreader;

import java.util.Set;

/** Internal helper class. */
public final class SetView extends KeyedExecutorCache {
  public boolean modified;

  public SetView(Set set) {
    super(set);
  }

  // Listeners come with their executors; none is made on demand.
  @Override
  public Object createValue(Object key) {
    return null;
  }
}
