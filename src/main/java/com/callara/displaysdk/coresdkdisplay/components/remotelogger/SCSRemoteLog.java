package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Object Model for API Log
 */
public class SCSRemoteLog
{

  /**
   * Log level
   * NONE is not to be used for logging message
   */
  public enum LogLevel
  {
    /**
     * Numeric levels rise with severity; NONE (4) is above ERROR, so it is never a message level.
     */
    DEBUG(0),
    INFO(1),
    WARNING(2),
    ERROR(3),
    NONE(4);

    private int level;

    private LogLevel(final int level)
    {
      this.level = level;
    }

    public int getLevel()
    {
      return level;
    }

    /**
     *
     * @param inLevel String name of the LogLevel
     * @return The LogLevel object
     */
    @NonNull
    public static LogLevel logLevelByName(@NonNull final String inLevel)
    {
      LogLevel type;
      // Matching is exact and case-sensitive: "Debug", "ERROR" or any unknown name yields NONE. A
      // null name makes the string switch throw NullPointerException.
      switch (inLevel)
      {
        case "debug":
          type = LogLevel.DEBUG;
          break;
        case "info":
          type = LogLevel.INFO;
          break;
        case "warning":
          type = LogLevel.WARNING;
          break;
        case "error":
          type = LogLevel.ERROR;
          break;
        default:
          type = LogLevel.NONE;
          break;
      }

      return type;
    }
  }

  /**
   * Log timestamp
   */
  @NonNull
  private String timestamp;

  /**
   * Log message
   */
  @Nullable
  private String message;

  /**
   * Log category
   */
  @NonNull
  private String category;

  /**
   * Log level
   */
  @NonNull
  private LogLevel level;

  /**
   * Log sampling rate
   */
  @IntRange(from = 0)
  private int samplingRate;

  /**
   * Log type
   */
  @Nullable
  private String type;

  /**
   * Log nodes
   */
  @Nullable
  private List<SCSLogNode> nodes;

  /**
   * Ad call baseURL
   */
  @Nullable
  private URL baseUrl;

  /**
   * @param inTimestamp    Log timestamp
   * @param inMessage      Log message
   * @param inCategory     Log category
   * @param inLevel        Log level
   * @param inSamplingRate Log sampling rate
   * @param inType         Log type
   * @param inAdCallBaseURLString   Ad call base URL in order to extract host and protocol. Can be null.
   * @param inNodes        Node list to be attached to the log. Can be null.
   */
  public SCSRemoteLog(@NonNull final String inTimestamp, @Nullable final String inMessage, @NonNull final String inCategory,
                      @NonNull final LogLevel inLevel, @IntRange(from = 0) final int inSamplingRate, @Nullable final String inType, @Nullable final String inAdCallBaseURLString,
                      @Nullable final List<SCSLogNode> inNodes)
  {
    timestamp = inTimestamp;
    message = inMessage;
    category = inCategory;
    level = inLevel;
    samplingRate = inSamplingRate;
    type = inType;
    nodes = inNodes;
    try
    {
      // new URL(null) throws MalformedURLException too, so a null or malformed string leaves
      // baseUrl null. getHost and isSecured then return null.
      baseUrl = new URL(inAdCallBaseURLString);
    }
    catch (final MalformedURLException inE)
    {
      // Do nothing
    }
  }

  /**
   * Getter for the category
   *
   * @return the category
   */
  @NonNull
  public String getCategory()
  {
    return category;
  }

  /**
   * Getter for the host
   *
   * @return The host
   */
  @Nullable
  public String getHost()
  {
    if (baseUrl != null)
    {
      return baseUrl.getHost();
    }
    return null;
  }

  /**
   * Getter for the log level
   *
   * @return The log level
   */
  @NonNull
  public LogLevel getLevel()
  {
    return level;
  }

  /**
   * Getter for the log level name
   *
   * @return The log level name
   */
  @NonNull
  public String getLevelName()
  {
    // Inverse of logLevelByName for the four real levels; NONE gives "", and logLevelByName("")
    // maps back to NONE.
    return logLevelName(level);
  }

  /**
   * Getter for the message
   *
   * @return the message
   */
  @Nullable
  public String getMessage()
  {
    return message;
  }

  /**
   * Getter for the node list
   *
   * @return The list of node
   */
  @Nullable
  public List<SCSLogNode> getNodes()
  {
    return nodes;
  }

  /**
   * Getter for the sampling rate
   *
   * @return The sampling rate
   */
  @IntRange(from = 0)
  public int getSamplingRate()
  {
    return samplingRate;
  }

  /**
   * Getter for the timestamp
   *
   * @return The timestamp
   */
  @NonNull
  public String getTimestamp()
  {
    return timestamp;
  }

  /**
   * Getter for the log type
   *
   * @return The log type
   */
  @Nullable
  public String getType()
  {
    return type;
  }

  /**
   * Whether the ad call base URL uses https
   *
   * @return true if secured, null if there is no base URL
   */
  @Nullable
  public Boolean isSecured()
  {
    if (baseUrl != null)
    {
      // Scheme comparison ignores case; any other scheme, such as http, gives false, never null.
      return baseUrl.getProtocol().toLowerCase().equals("https");
    }
    return null;
  }

  @Override
  public boolean equals(final Object inO)
  {
    if (this == inO)
    {
      return true;
    }
    if (!(inO instanceof SCSRemoteLog))
    {
      return false;
    }
    final SCSRemoteLog that = (SCSRemoteLog) inO;
    // baseUrl is left out, so two logs that differ only in their ad call URL are equal. Keep this
    // field set identical to hashCode.
    return samplingRate == that.samplingRate && (timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null)
        && (message != null ? message.equals(that.message) : that.message == null)
        && (category != null ? category.equals(that.category) : that.category == null)
        && level == that.level && (type != null ? type.equals(that.type) : that.type == null)
        && (nodes != null ? nodes.equals(that.nodes) : that.nodes == null);
  }

  @Override
  public int hashCode()
  {
    // Same fields as equals, baseUrl excluded; samplingRate is boxed into the array.
    return Arrays.hashCode(new Object[]{timestamp, message, category, level, samplingRate, type, nodes});
  }

  /**
   * Getter for the log level name
   *
   * @param inLevel log level
   * @return The log level name
   */
  @NonNull
  private String logLevelName(@NonNull final LogLevel inLevel)
  {
    String levelName = "";
    switch (inLevel)
    {
      case DEBUG:
        levelName = "debug";
        break;
      case INFO:
        levelName = "info";
        break;
      case WARNING:
        levelName = "warning";
        break;
      case ERROR:
        levelName = "error";
        break;
      // NONE keeps the empty default, so it is serialized as severity "".
      case NONE:
        break;
    }
    return levelName;
  }
}
