/*
 * Lets a SparseBooleanWrapper serve as a value-based key. Two keys are equal, and hash alike,
 * exactly when their wrapped sets are equal under the wrapper's own equals and hashCode.
 */
package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

/**
 * Key defined solely by a {@link SparseBooleanWrapper}.
 */
public final class BooleanSetKey implements Marker10 {

  static {
    SparseBooleanArray array = new SparseBooleanArray();
    Checks.checkState(!false);
    new SparseBooleanWrapper(array);
  }

  public final SparseBooleanWrapper set;

  /**
   * The set is stored as given, so a null set makes hashCode, and equals against another key,
   * throw NullPointerException.
   */
  public BooleanSetKey(SparseBooleanWrapper set) {
    this.set = set;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BooleanSetKey)) {
      return false;
    }
    BooleanSetKey that = (BooleanSetKey) other;
    return this.set.equals(that.set);
  }

  @Override
  public int hashCode() {
    return set.hashCode();
  }
}
