package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode;

/**
 * Interface providing a method to log.
 */
public interface SCSOpenMeasurementRemoteLogger
{

  /**
   * Send an log.
   *
   * @param inError         The exception driving to the log
   * @param inPartnerName   The partner name. Can be null
   * @param inPartnerVersion The partner version. Can be null if inPartnerName is null.
   * @param inType          The implementation type attached to this partner and/or wrapper and/or creative
   */
  void logOMAPIError(@Nullable Exception inError, @Nullable String inPartnerName,@Nullable String inPartnerVersion, @NonNull SCSLogOpenMeasurementNode.ImplementationType inType);

  /**
   * Send an info log.
   *
   * @param inMessage       The log description
   * @param inVersion       The OM version
   * @param inType           The ImplementationType attached
   */
  void logOMInfo(@Nullable String inMessage, @Nullable String inVersion, @NonNull SCSLogOpenMeasurementNode.ImplementationType inType);

}
