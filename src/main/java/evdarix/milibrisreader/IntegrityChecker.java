package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks whether a configured class declares a method matching a configured pattern. */
public final class IntegrityChecker {
  public final Context context;
  public final SdkConfig sdkConfig;
  public final TaskExecutor taskExecutor;
  /**
   * Empty means nothing cached yet. The value is never null.
   */
  public final AtomicReference<String> cachedValue = new AtomicReference<>("");

  public IntegrityChecker(
      final Context context,
      final SdkConfig config,
      final TaskExecutor taskExecutor) {
    this.context = context; 
    sdkConfig = config;
    this.taskExecutor = taskExecutor;
  }

  public static final String xorDecode(final String value) {
    final String encrypted = (String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_KEY);
    
    final String decryptionKey =
        new String(Base64.decode(encrypted, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
    final byte[] decoded = Base64.decode(value, Base64.DEFAULT);

    // XOR every character with the repeating key
    final char[] chars = new String(decoded).toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // The key repeats, so with a 3-character key, character 3 reuses key character 0.
      chars[i] ^= decryptionKey.charAt(i % decryptionKey.length());
    }
    return new String(chars);
  }

  /**
   * @return the cached result if the check is enabled and all required params are non-empty.
   *     Otherwise null; when nothing is cached yet, a refresh is started.
   */
  public final String getCachedValue() {
    // All four config values must be non-empty. Otherwise null is returned and no refresh is
    // started.
    if ((boolean) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_CHECK_ENABLED)
        && !((String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_CLASS_NAMES)).isEmpty()
        && !((String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_METHOD_PATTERN)).isEmpty()
        && !((String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_KEY)).isEmpty()) {
      String value = cachedValue.get();
      if (value.isEmpty()) {
        // This call still returns null. The refresh runs on taskExecutor, so a later call may find
        // a cached value.
        taskExecutor.execute(new RefreshTask(this, 11));
      } else {
        return value;
      }
    }
    return null;
  }

  /**
   * Checks the configured class for a declared method whose name matches the configured pattern.
   * Possible responses:
   * <ul>
   *   <li> 1: A declared method name matches the pattern</li>
   *   <li> 0: No declared method name matches the pattern</li>
   *   <li> 2: No class name is available</li>
   *   <li> 3: No method pattern is available</li>
   *   <li> 4: The class was not found</li>
   *   <li> 5: The pattern is invalid</li>
   *   <li> 6: The class definition was not found</li>
   *   <li> 7: Access was denied</li>
   * </ul>
   */
  public final String probeClassStatus() {
    String className = null;

    if (sdkConfig.useDefaultClass) {
      className = NoopHandler.class.getName();
    } else {
      try {
        // The decoded config is a JSON object keyed by versionKey as a string. On failure
        // className stays null, giving "2".
        className =
            (String) new JSONObject(xorDecode((String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_CLASS_NAMES)))
                .get(Integer.toString(sdkConfig.versionKey));
      }
      catch (IllegalArgumentException | JSONException | ClassCastException | NullPointerException e) {
        if ((boolean) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_LOG_ERRORS)) {
          SdkRuntime.INSTANCE.errorReporter.report("SdkIE", e);
        }
      }
    }

    if (!TextUtils.isEmpty(className)) {
      String pattern = null;
      try {
        pattern = xorDecode((String) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_METHOD_PATTERN));
      } catch (IllegalArgumentException e) {
        if ((boolean) AppComponents.INSTANCE.configValues.get(ConfigKeys.INTEGRITY_LOG_ERRORS)) {
          SdkRuntime.INSTANCE.errorReporter.report("SdkIE", e);
        }
      }
      // An undecodable or empty pattern yields "3".
      if (TextUtils.isEmpty(pattern)) {
        return "3";
      }

      try {
        Method[] declaredMethods = context.getClassLoader().loadClass(className).getDeclaredMethods();
        for (Method method : declaredMethods) {
          // An invalid pattern throws only at the first matches call, so a class with no declared
          // methods returns "0", not "5". Matching must cover the whole name, and inherited
          // methods are not checked.
          if (method.getName().matches(pattern)) {
            return "1";
          }
        }
        return "0";
      } catch (ClassNotFoundException e) {
        return "4";
      } catch (PatternSyntaxException e) {
        return "5";
      } catch (NoClassDefFoundError e) {
        return "6";
      } catch (SecurityException e) {
        return "7";
      }
    }
    return "2";
  }
}
