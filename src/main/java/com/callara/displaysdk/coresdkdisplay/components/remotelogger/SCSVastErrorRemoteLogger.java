/*
 * Declares a single callback for reporting an ad error with its source, lifecycle id, raw and
 * mapped VAST error codes, and optional instance id and extra info.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface SCSVastErrorRemoteLogger {
    void logError(@NonNull String errorSource, @NonNull String adLifeCycleId,
                  int errorCode, int errorCodeMappedToVastErrorCode, @Nullable String adInstanceId, @Nullable
                          Map<String, Object> adLifeCycleExtraInfo);
}
