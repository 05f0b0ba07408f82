/*
 * Holds one constant, ZERO, which is set to 0 when the class initializes.
 */
package evdarix.milibrisreader;

public abstract class ReaderConstants {
   public static final int ZERO;

   static {
      ZERO = 0;
      System.currentTimeMillis();
   }
}
