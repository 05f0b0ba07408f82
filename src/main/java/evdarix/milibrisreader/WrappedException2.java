/*
 * Checked exception carrying only a cause; the constructor accepts nothing else.
 */
package evdarix.milibrisreader;

public final class WrappedException2 extends Exception {
   public WrappedException2(Throwable cause) {
      super(cause);
   }
}
