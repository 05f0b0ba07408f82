/*
 * Immutable pair of ints with value equality: equals requires exactly this class, not a subclass,
 * and both fields equal, and hashCode combines them in the same order.
 */
package evdarix.milibrisreader;

public final class IntPair2
{
  public final int first;
  public final int second;

  public IntPair2(int first, int second)
  {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object others)
  {
    if (this == others) {
      return true;
    }
    if ((others != null) && (IntPair2.class == others.getClass())) {
      IntPair2 other = (IntPair2)others;
      if (first != other.first) {
        return false;
      }
      if (second == other.second) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    // For example, (2, 3) hashes to 2 * 31 + 3 = 65, while (3, 2) gives 95.
    return first * 31 + second;
  }

  @Override
  public final String toString()
  {
    return BuilderUtils.appendAndClose(new StringBuilder("(").append(first).append(", "), second, ')');
  }
}
