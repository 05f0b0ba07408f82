/*
 * Turns an SCSRemoteLog into the JSON payload for remote logging, and formats VAST errors before
 * passing them to a SCSVastErrorRemoteLogger. generateJSONObject first flattens the log's fields
 * and its own nodes into a map through hashmapFromLog. It then adds the caller's extra nodes and
 * converts the map to a sorted JSONObject. The class keeps no state besides its log tag.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SCSRemoteLogUtils
{

  private static final String TAG = "SCSRemoteLogUtils";

  /**
   * Create a JSONObject used by remote log
   * @param inLog the remote log
   * @param inNodes a list of SCSLogNode
   * @return a JSONObject
   */
  @Nullable
  public static JSONObject generateJSONObject(@NonNull final SCSRemoteLog inLog, @Nullable final List<SCSLogNode> inNodes)
  {
    // Fixed fields go in first and nodes are added on top by name, so a node named like a field,
    // such as "timestamp", would replace that field.
    final HashMap<String, Object> logDictionary = hashmapFromLog(inLog);
    try
    {
      if (inNodes != null)
      {
        for (final SCSLogNode node : inNodes)
        {
          // A node in inNodes whose name matches one of the log's own nodes replaces that entry,
          // because HashMap.put keeps the last value.
          logDictionary.put(node.getName(), node.getJSONObject());
        }
      }
      JSONObject jsonObject = SCSUtil.mapToSortedJSONObject(logDictionary);
      // An empty result and a JSONException both give null, so callers must handle a missing
      // payload.
      if (jsonObject.length() > 0)
      {
        return jsonObject;
      }
      else
      {
        return null;
      }
    }
    catch (final JSONException inE)
    {
      return null;
    }
  }

  /**
   * Log a Vast error
   * @param inRemoteLogger the RemoteLogger
   * @param inVastError Vast error type
   * @param inPartningParametersStats the partnerParamsStats
   */
  public static void logVastError(@Nullable final SCSVastErrorRemoteLogger inRemoteLogger, @NonNull final SCSVastConstants.VastError inVastError,
                                  @Nullable final String inPartningParametersStats, @Nullable final String inPartningOMIDStats)
  {
    // Without a logger nothing is logged, not even locally.
    if (inRemoteLogger != null)
    {
      String errorString = inVastError.getDescription();
      if (inPartningParametersStats != null && inPartningParametersStats.length() > 0)
      {
        // Example: the description "Bad XML" with stats "p=1" becomes "Bad XML (p=1 )"; null or
        // empty stats leave the description unchanged.
        errorString = errorString.concat(" (" + inPartningParametersStats + " )");
      }
      SCSLog.getSharedInstance().logDebug(TAG, errorString);
      // The enum constant name is used as the error identifier, and the last argument is always
      // null.
      inRemoteLogger.logError(inVastError.name(), errorString, inVastError.getVastErrorCode(), inVastError.getTechnicalErrorCode(), inPartningOMIDStats, null);
    }
  }

  /**
   * Create a map used by remote log
   * @param inLog the remote log
   * @return a Map
   */
  @NonNull
  private static HashMap<String, Object> hashmapFromLog(@NonNull final SCSRemoteLog inLog)
  {
    final HashMap<String, Object> logDictionary = new HashMap<>();
    logDictionary.put("timestamp", inLog.getTimestamp());
    // Null and empty strings are left out rather than written as empty values; host and type
    // follow the same rule.
    if (inLog.getMessage() != null && !inLog.getMessage().isEmpty())
    {
      logDictionary.put("message", inLog.getMessage());
    }
    if (inLog.getHost() != null && !inLog.getHost().isEmpty())
    {
      logDictionary.put("host", inLog.getHost());
    }
    // secured is present only when the ad call base URL parsed, since isSecured returns null
    // otherwise.
    if (inLog.isSecured() != null)
    {
      logDictionary.put("secured", inLog.isSecured());
    }
    logDictionary.put("samplingRate", inLog.getSamplingRate());
    if (inLog.getType() != null && !inLog.getType().isEmpty())
    {
      logDictionary.put("type", inLog.getType());
    }
    // For level NONE the severity is an empty string, and it is still written.
    logDictionary.put("severity", inLog.getLevelName());
    if (inLog.getNodes() != null)
    {
      for (final SCSLogNode node : inLog.getNodes())
      {
        logDictionary.put(node.getName(), node.getJSONObject());
      }
    }
    return logDictionary;
  }
}
