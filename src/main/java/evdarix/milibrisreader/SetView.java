package evdarix.milibrisreader;

import java.util.Set;

/** Internal helper class. */
public final class SetView extends KeyedExecutorCache {
  public boolean modified;

  public SetView(Set set) {
    super(set);
  }
}
