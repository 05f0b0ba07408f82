/*
 * Writes log lines under the tag FIAM.Headless; debug and info first check that the tag is
 * loggable at their level, warn does not.
 */
package evdarix.milibrisreader;

import android.util.Log;

public abstract class HeadlessLog {

  public static HeadlessLogger logger;

  public static void debug(String str) {
    if (Log.isLoggable("FIAM.Headless", 3)) {
      Log.d("FIAM.Headless", str);
    }
  }

  public static void info(String str) {
    if (Log.isLoggable("FIAM.Headless", 4)) {
      Log.i("FIAM.Headless", str);
    }
  }

  public static void warn(String str) {
    Log.w("FIAM.Headless", str);
  }

  // Copies source into target when i is 1 and leaves target unchanged when i is 0
  public static void mixArrays(long[] target, long[] source, int i) {
    for (int index = 0; index < 10; index++) {
      int value1 = (int) target[index];
      int oValue = ((int) source[index]) ^ value1;
      // -i is all ones for 1 and zero for 0, so the mask selects source's value or keeps target's.
      target[index] = value1 ^ (-i & oValue);
    }
  }

}
