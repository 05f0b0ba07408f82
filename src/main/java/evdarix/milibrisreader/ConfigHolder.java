/*
 * Holds process-wide static settings: a default BuilderOptions, a second BuilderOptions assembled
 * from explicit parts, an integer flag value and two mutable booleans.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ConfigHolder {
  public static final BuilderOptions DEFAULT_CONFIG = new BuilderOptions();

  /**
   * Built from the exclusion factory singleton, fresh empty collections, and the default policy
   * and number strategies declared on BuilderOptions.
   */
  public static final BuilderOptions config =
      new BuilderOptions(
          ClassExclusionFactory.INSTANCE,
          1,
          new HashMap<>(),
          false,
          BuilderOptions.defaultPolicy,
          new ArrayList<>(),
          new ArrayList<>(),
          new ArrayList<>(),
          BuilderOptions.defaultObjectToNumberStrategy,
          BuilderOptions.defaultNumberToNumberStrategy,
          new ArrayList<>());

  public static int defaultFlags = 48;

  public static boolean initialized = false;

  /** Whether the resources of the activity now shown are the night ones. */
  public static boolean isNightMode;
}
