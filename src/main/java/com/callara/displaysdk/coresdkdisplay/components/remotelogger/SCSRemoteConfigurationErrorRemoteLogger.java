package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.Nullable;

/**
 * Interface providing a method to log.
 */
public interface SCSRemoteConfigurationErrorRemoteLogger
{
  /**
   * Send a wrong SiteID log
   */
  void logWrongSiteIDError();

  /**
   * Tells logInvalidAdditionalParameters which kind of additional parameters were rejected; that
   * method also accepts null.
   */
  enum AdCallAdditionalParametersType
  {
    POST,
    GET
  }

  /**
   * Send an invalid AdditionalParameters log
   */
  void logInvalidAdditionalParameters(@Nullable AdCallAdditionalParametersType inType);
}
