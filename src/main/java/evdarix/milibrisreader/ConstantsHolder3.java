/*
 * Declares the shared constant ZERO, set to zero in a static initializer.
 */
package evdarix.milibrisreader;

public abstract class ConstantsHolder3 {
   public static final int ZERO;

   static {
      ZERO = 0;
      ConstantsHolder3.class.getClassLoader();
   }
}
