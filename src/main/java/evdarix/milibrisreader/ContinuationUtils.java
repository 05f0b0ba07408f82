/*
 * Static helpers for coroutine resumption and media text parsing. One completes a continuation
 * from a holder's state, optionally inside the saved thread context of a scoped continuation. The
 * other two turn timecode and percentage strings into numbers.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationUtils {
  /**
   * Wraps a failure with createFailure, otherwise takes the success value. When undispatched,
   * continuation must be a ScopedContinuation. Its savedState is installed on the thread before
   * the delegate resumes, and the previous context is restored in finally unless a tracking
   * continuation exists that has not cleared its thread local.
   */
  public static final void resumeWithResult(ContinuationHolder holder, Continuation continuation, boolean undispatched) {
    Object state = holder.getResult();
    Throwable failure = holder.getFailure(state);
    Object result;
    if (failure != null) {
      result = kotlin.ResultKt.createFailure(failure);
    } else {
      result = holder.getSuccess(state);
    }

    ThreadLocalContinuation threadLocal;
    if (undispatched) {
      ScopedContinuation scoped = (ScopedContinuation) continuation;
      Continuation delegate = scoped.delegate;
      Object savedState = scoped.savedState;
      CoroutineContext context = delegate.getContext();
      Object oldValue = CoroutineIntrinsics.updateThreadContext(context, savedState);
      if (oldValue != CoroutineIntrinsics.NO_THREAD_ELEMENTS) {
        threadLocal = ThreadContextUpdater.updateUndispatchedCompletion(delegate, context, oldValue);
      } else {
        threadLocal = null;
      }

      try {
        delegate.resumeWith(result);
      } finally {
        if (threadLocal == null || threadLocal.wasThreadLocalCleared()) {
          CoroutineIntrinsics.restoreThreadContext(context, oldValue);
        }

      }
    } else {
      continuation.resumeWith(result);
    }

  }

  /**
   * Hours, minutes and seconds fold by 60, then milliseconds are added. For example "01:02:03.456"
   * gives 3723 s, then 3723000 ms, then 3723456 ms, then 3723456000 µs.
   */
  public static final long parseTimecodeUs(String timecode) {
    String deviceInfo = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
    long timeUs = 0L;
    String[] parts = timecode.split("\\.", 2);
    for (String part : parts[0].split(":", -1)) {
      timeUs = timeUs * 60 + Long.parseLong(part);
    }

    timeUs *= 1000;
    if (parts.length == 2) {
      String ms = parts[1].trim();
      // Only a fraction of exactly three digits is accepted; other lengths go to
      // LogHelper.throwIllegalArgument.
      if(ms.length() != 3) {
        LogHelper.throwIllegalArgument("Expected 3 decimal places, got: " + ms);
        return 0L;
      }
      timeUs += Long.parseLong(ms);
    }

    return timeUs * 1000;
}

/**
 * "50%" yields 0.5f. A value without a trailing % throws NumberFormatException, as does any
 * non-numeric text before it.
 */
public static final float parsePercentage(String value) {
    if (!value.endsWith("%")) {
        throw new NumberFormatException("Percentages must end with %");
    }
    return Float.parseFloat(value.substring(0, value.length() - "%".length())) / 100.0f;
}
}
