package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Interface that provides callback for remote configuration loading result.
 */
public interface SCSRemoteConfigManagerListener
{
  /**
   * Required callback; the map-based overload below is a no-op by default, so implementers only
   * need this one.
   */
  void onConfigurationFetched(@NonNull SCSRemoteConfig configuration);

  /**
   * Deprecated no-op default; it does nothing unless an implementer overrides it.
   */
  @Deprecated
  default void onConfigurationFetched(@NonNull Map<String, Object> inConfiguration,
                                      @Nullable Map<String, Object> inDefaultConfig)
  {
  }

  /**
   * Callback method that will be called after the loading or parsing of the configuration file failed.
   *
   * @param inException The exception that caused the failure
   */
  void onConfigurationFetchFailed(@NonNull Exception inException);
}
