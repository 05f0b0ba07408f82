package evdarix.milibrisreader;

import android.os.Build;

/**
 * Runs version lookups for several SDK levels when the class is loaded.
 */
public abstract class SdkLevelCheck {
  // The lookups run for their side effects only; the flags value stays 0.
  public static final int baseFlags;

  static {
    baseFlags = 0;
    // All four lookups use the same R guard, so below R none run and on R or later all run.
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= Build.VERSION_CODES.R) {
      VersionLookup.lookup(Build.VERSION_CODES.R);
    }
    if (sdkInt >= Build.VERSION_CODES.R) {
      VersionLookup.lookup(Build.VERSION_CODES.S);
    }
    if (sdkInt >= Build.VERSION_CODES.R) {
      VersionLookup.lookup(Build.VERSION_CODES.TIRAMISU);
    }
    if (sdkInt >= Build.VERSION_CODES.R) {
      VersionLookup.lookup(1000000);
    }
  }
}
