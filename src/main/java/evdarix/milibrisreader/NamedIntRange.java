/*
 * Adds nothing to NamedIntRangeBase; the constructor passes the string and both ints straight to
 * it.
 */
package evdarix.milibrisreader;

public final class NamedIntRange extends NamedIntRangeBase {
  public NamedIntRange(String str, int i, int i2) {
    super(str, i, i2);
  }
}
