package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog.LogLevel;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.util.List;

/**
 * Edge Logging interface
 */
public interface SCSRemoteLoggerInterface {

    /**
     * Creates a log with the given parameters.
     *
     * @param message the message to log
     * @param level   the severity of the log
     * @return the created log
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level);

    /**
     * Creates a log with the given parameters.
     * The <code>source</code> parameter is an identifier added to the internal logging to
     * help you identify your logs. It is optional.
     *
     * @param message the message to log
     * @param level   the severity of the log
     * @param source  an identifier identifying the source of the log: `Core`, a module name,...
     * @return the created log
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source);

    /**
     * Creates a log with the given parameters.
     * The <code>source</code> and <code>name</code> parameters are identifiers added to the internal logging to
     * help you identify your logs. Both are optional parameters
     *
     * @param message the message to log
     * @param level   the severity of the log
     * @param source  an identifier identifying the source of the log: `Core`, a module name,...
     * @param name    an identifier identifying the source of the log: `Core`, a module name,...
     * @return the created log
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source, @Nullable String name);

    /**
     * Creates a log with the given parameters.
     * The <code>source</code>, <code>name</code> and <code>_extra</code> parameters are additional data which could be
     * added to the internal logging to help you identify your context or give you more information about the context
     * when the log happened. All are optional parameters.
     *
     * @param message the message to log
     * @param level   the severity of the log
     * @param source  an identifier identifying the source of the log: `Core`, a module name,...
     * @param name    an identifier identifying the source of the log: `Core`, a module name,...
     * @param _extra  a list containing different node of information about the environment
     * @return the created log
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source, @Nullable String name, @Nullable List<SCSLogNode> _extra);

    /**
     * Creates a log defined by the given parameter and contextual information.
     *
     * @param _log   the log to send
     * @param _extra an optional list of SCSLogNode containing more information about the environment
     */
    void log(@NonNull SCSRemoteLog _log, @Nullable List<SCSLogNode> _extra);

    /**
     * Update the endpoint on which the logs should be sent
     *
     * @param endPoint the endpoint on which the logs sent be sent
     */
    void updateEndPoint(@NonNull String endPoint);

    /**
     * Update the sampling rate for the 4 different levels managed by the RemoteLogger.
     * <p>
     * A value equal to <code>null</code> is not updated and keep its value. Any negative value is
     * replaced by <code>0</code>.
     *
     * @param debug   the sampling rate for `SCSRemoteLog.LogLevel.debug`, <code>null</code> keeps the old value
     * @param info    the sampling rate for `SCSRemoteLog.LogLevel.info`, <code>null</code> keeps the old value
     * @param warning the sampling rate for `SCSRemoteLog.LogLevel.warning`, <code>null</code> keeps the old value
     * @param error   the sampling rate for `SCSRemoteLog.LogLevel.error`, <code>null</code> keeps the old value
     */
    void updateSamplingRates(@Nullable Integer debug, @Nullable Integer info, @Nullable Integer warning, @Nullable Integer error);

    /**
     * Update the logger configuration with the given logger configuration.
     *
     * @param configuration the logger configuration, or <code>null</code> if none is available
     */
    void configureFromRemoteConfig(@Nullable SCSRemoteConfig.LoggerConfig configuration);

    /**
     * Set the minimum log level to be logged.
     *
     * @param level a mini log level required when sending new log
     */
    void setMinimumLogLevel(@NonNull LogLevel level);
}
