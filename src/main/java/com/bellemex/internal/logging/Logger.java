/*
 * Implements the SLF4J logger interface on top of android.util.Log, writing every message under
 * one fixed tag. Each level method passes through prepareMessageAndLog(). That method first checks
 * the enabled flag and minimum level, then expands SLF4J "{}" placeholders and sends the text to
 * the matching Log call. Before writing, each message gets a prefix naming the class, method and
 * line that called the logger. The caller is found by scanning the current stack for a class whose
 * name matches the logger's name. Marker-taking variants come from MarkerIgnoringBase, which drops
 * the marker.
 */
package com.bellemex.internal.logging;

import android.util.Log;

import java.util.regex.Pattern;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * Our custom logging implementation that feels SLF4J.
 */
public class Logger extends MarkerIgnoringBase {
	private static final String LOG_TAG = "BELLEMEX SDK";
	private static final String NO_MESSAGE = "";
	/**
	 * The fallback caller when no stack frame matches, which produces the prefix "[::0] ".
	 */
	private static final StackTraceElement NOT_FOUND = new StackTraceElement(NO_MESSAGE, NO_MESSAGE, NO_MESSAGE, 0);

	/**
	 * Maps each logging level to its Android priority, so levels can be ordered by plain integer
	 * comparison.
	 */
	private enum LogLevel {
		TRACE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), WTF(Log.ASSERT);

		private final int androidLevel;

		LogLevel(int androidLevel) {
			this.androidLevel = androidLevel;
		}

		public int androidLogLevel() {
			return this.androidLevel;
		}
	}

	/**
	 * A master switch checked before the level, so disable() silences every level at once.
	 */
	private boolean loggingEnabled = true;
	private final Pattern classNamePattern;
	/**
	 * The minimum level that is written; lower levels are dropped before any formatting.
	 */
	private LogLevel currentLoggingLevel;

	/**
	 * TRACE maps to the lowest Android priority, so by default every level is written.
	 */
	public Logger(String name) {
		this(name, LogLevel.TRACE);
	}

	public Logger(String name, LogLevel logLevel) {
		// name is the field inherited from the SLF4J base class.
		this.name = name;
		// Matches the logger name alone or followed by "$" and a suffix. For example, a logger
		// named "com.a.Foo" matches frames from "com.a.Foo$1" and "com.a.Foo$Inner" as well as
		// "com.a.Foo".
		classNamePattern = Pattern.compile(name + "(\\$+.*)?"); // anonymous
		// name$nnn
		// or inner
		// class name$name
		currentLoggingLevel = logLevel;
	}

	/**
	 * Captures the current stack through a new exception and returns the first frame matching the
	 * logger name. Caller prefixes are therefore right only when the logger is named after the
	 * class that uses it.
	 */
	private StackTraceElement determineCaller() {
		final StackTraceElement[] stack = new IllegalStateException().getStackTrace();

		for (final StackTraceElement element : stack) {
			if (classNamePattern.matcher(element.getClassName()).matches()) {
				return element;
			}
		}

		return NOT_FOUND;
	}

	private String formattedMessage(final String message) {
		final StackTraceElement caller = determineCaller();

		return "[" + getClassNameOnly(caller.getClassName()) + ":" + caller.getMethodName() + ":" + caller.getLineNumber()
				+ "] " + message;
	}

	private static String getClassNameOnly(final String className) {
		// Strips the package: "com.a.Foo$1" becomes "Foo$1", and a name without dots is returned
		// as is.
		final int index = className.lastIndexOf('.');
		if (index == -1) {
			return className;
		}
		return className.substring(index + 1);
	}

	private boolean isLevelEnabled(LogLevel level) {
		// Compares Android priorities, so with the minimum set to WARN only WARN, ERROR and WTF
		// pass.
		return loggingEnabled && (level.androidLogLevel() >= currentLoggingLevel.androidLogLevel());
	}

	/**
	 * Each logAndroid method picks the Log overload with or without a throwable, so a null
	 * throwable never reaches Log.
	 */
	private void logAndroidDebug(String message, Throwable throwable) {
		if (null == throwable) {
			Log.d(LOG_TAG, formattedMessage(message));
		} else {
			Log.d(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void logAndroidError(String message, Throwable throwable) {
		if (null == throwable) {
			Log.e(LOG_TAG, formattedMessage(message));
		} else {
			Log.e(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void logAndroidInfo(String message, Throwable throwable) {
		if (null == throwable) {
			Log.i(LOG_TAG, formattedMessage(message));
		} else {
			Log.i(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void logAndroidVerbose(String message, Throwable throwable) {
		if (null == throwable) {
			Log.v(LOG_TAG, formattedMessage(message));
		} else {
			Log.v(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void logAndroidWarning(String message, Throwable throwable) {
		if (null == throwable) {
			Log.w(LOG_TAG, formattedMessage(message));
		} else {
			Log.w(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void logAndroidWtf(String message, Throwable throwable) {
		if (null == throwable) {
			Log.wtf(LOG_TAG, formattedMessage(message));
		} else {
			Log.wtf(LOG_TAG, formattedMessage(message), throwable);
		}
	}

	private void prepareMessageAndLog(final LogLevel level, final String message, final Object... args) {
		if (isLevelEnabled(level)) {
			// arrayFormat fills "{}" placeholders in order, e.g. "id {}" with 5 gives "id 5". A
			// trailing Throwable not used by a placeholder comes back as the tuple's throwable.
			// With no arguments the message is used as is.
			final FormattingTuple ft = (args.length > 0) ? MessageFormatter.arrayFormat(message, args)
					: new FormattingTuple(message);

			final String formattedMessage = ft.getMessage();
			final Throwable throwable = ft.getThrowable();

			// Every LogLevel value has a case, so each enabled call writes exactly one Log entry.
			switch (level) {
				case DEBUG:
					logAndroidDebug(formattedMessage, throwable);
					break;

				case ERROR:
					logAndroidError(formattedMessage, throwable);
					break;

				case INFO:
					logAndroidInfo(formattedMessage, throwable);
					break;

				case TRACE:
					logAndroidVerbose(formattedMessage, throwable);
					break;

				case WARN:
					logAndroidWarning(formattedMessage, throwable);
					break;

				case WTF:
					logAndroidWtf(formattedMessage, throwable);
					break;
			}
		}
	}

	@Override
	public void debug(String message) {
		prepareMessageAndLog(LogLevel.DEBUG, message);
	}

	@Override
	public void debug(String message, Object arg) {
		prepareMessageAndLog(LogLevel.DEBUG, message, arg);
	}

	@Override
	public void debug(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.DEBUG, message, arg1, arg2);
	}

	@Override
	public void debug(String message, Throwable throwable) {
		// The throwable travels as the only argument; arrayFormat then returns it as the tuple's
		// throwable, so it is logged with its stack trace.
		prepareMessageAndLog(LogLevel.DEBUG, message, throwable);
	}

	@Override
	public void debug(String message, Object... arguments) {
		// The array is passed straight through as the varargs array, not wrapped in another array.
		prepareMessageAndLog(LogLevel.DEBUG, message, arguments);
	}

	/**
	 * Keeps the current level, so enable() restores the same filtering.
	 */
	public void disable() {
		this.loggingEnabled = false;
	}

	public void enable() {
		this.loggingEnabled = true;
	}

	@Override
	public void error(String message) {
		prepareMessageAndLog(LogLevel.ERROR, message);
	}

	@Override
	public void error(String message, Object arg) {
		prepareMessageAndLog(LogLevel.ERROR, message, arg);
	}

	@Override
	public void error(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.ERROR, message, arg1, arg2);
	}

	@Override
	public void error(String message, Throwable throwable) {
		prepareMessageAndLog(LogLevel.ERROR, message, throwable);
	}

	@Override
	public void error(String message, Object... arguments) {
		prepareMessageAndLog(LogLevel.ERROR, message, arguments);
	}

	@Override
	public void info(String message) {
		prepareMessageAndLog(LogLevel.INFO, message);
	}

	@Override
	public void info(String message, Object arg) {
		prepareMessageAndLog(LogLevel.INFO, message, arg);
	}

	@Override
	public void info(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.INFO, message, arg1, arg2);
	}

	@Override
	public void info(String message, Throwable throwable) {
		prepareMessageAndLog(LogLevel.INFO, message, throwable);
	}

	@Override
	public void info(String message, Object... arguments) {
		prepareMessageAndLog(LogLevel.INFO, message, arguments);
	}

	@Override
	public boolean isDebugEnabled() {
		return isLevelEnabled(LogLevel.DEBUG);
	}

	@Override
	public boolean isErrorEnabled() {
		return isLevelEnabled(LogLevel.ERROR);
	}

	@Override
	public boolean isInfoEnabled() {
		return isLevelEnabled(LogLevel.INFO);
	}

	@Override
	public boolean isTraceEnabled() {
		return isLevelEnabled(LogLevel.TRACE);
	}

	@Override
	public boolean isWarnEnabled() {
		return isLevelEnabled(LogLevel.WARN);
	}

	/**
	 * Not part of the SLF4J interface; WTF is this logger's extra level above ERROR.
	 */
	public boolean isWtfEnabled() {
		return isLevelEnabled(LogLevel.WTF);
	}

	/**
	 * Takes effect on the next call, since every logging call reads the level afresh.
	 */
	public void setLogLevel(LogLevel level) {
		this.currentLoggingLevel = level;
	}

	@Override
	public void trace(String message) {
		prepareMessageAndLog(LogLevel.TRACE, message);
	}

	@Override
	public void trace(String message, Object arg) {
		prepareMessageAndLog(LogLevel.TRACE, message, arg);
	}

	@Override
	public void trace(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.TRACE, message, arg1, arg2);
	}

	@Override
	public void trace(String message, Throwable throwable) {
		prepareMessageAndLog(LogLevel.TRACE, message, throwable);
	}

	@Override
	public void trace(String message, Object... arguments) {
		prepareMessageAndLog(LogLevel.TRACE, message, arguments);
	}

	@Override
	public void warn(String message) {
		prepareMessageAndLog(LogLevel.WARN, message);
	}

	@Override
	public void warn(String message, Object arg) {
		prepareMessageAndLog(LogLevel.WARN, message, arg);
	}

	@Override
	public void warn(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.WARN, message, arg1, arg2);
	}

	@Override
	public void warn(String message, Throwable throwable) {
		prepareMessageAndLog(LogLevel.WARN, message, throwable);
	}

	@Override
	public void warn(String message, Object... arguments) {
		prepareMessageAndLog(LogLevel.WARN, message, arguments);
	}

	/**
	 * These extra methods write through Log.wtf at the ASSERT priority, which passes any minimum
	 * level.
	 */
	public void wtf(String message) {
		prepareMessageAndLog(LogLevel.WTF, message);
	}

	public void wtf(String message, Object arg) {
		prepareMessageAndLog(LogLevel.WTF, message, arg);
	}

	public void wtf(String message, Object arg1, Object arg2) {
		prepareMessageAndLog(LogLevel.WTF, message, arg1, arg2);
	}

	public void wtf(String message, Throwable throwable) {
		prepareMessageAndLog(LogLevel.WTF, message, throwable);
	}

	public void wtf(String message, Object... arguments) {
		prepareMessageAndLog(LogLevel.WTF, message, arguments);
	}
}
