package evdarix.milibrisreader;

/**
 * Told of a media session's events for one window and period: prepared, ready, progress, an
 * error, completion. A listener overrides the events it cares about.
 */
public interface SessionEventListener {
    default void onPrepared(int windowIndex, TaggedPeriodId periodId) {
    }

    default void onReady(int windowIndex, TaggedPeriodId periodId) {
    }

    default void onStart(int windowIndex, TaggedPeriodId periodId) {
    }

    default void onProgress(int windowIndex, TaggedPeriodId periodId, int progress) {
    }

    default void onError(int windowIndex, TaggedPeriodId periodId, Exception error) {
    }

    default void onComplete(int windowIndex, TaggedPeriodId periodId) {
    }

    default void onDrmKeysLoaded(int windowIndex, EventTarget periodId) {
    }

    default void onDrmKeysRestored(int windowIndex, EventTarget periodId) {
    }

    default void onDrmSessionAcquired(int windowIndex, EventTarget periodId, int state) {
    }

    default void onDrmSessionManagerError(int windowIndex, EventTarget periodId, Exception error) {
    }

    default void onDrmSessionEvent(int windowIndex, EventTarget periodId, TimeoutStrategy strategy) {
    }
}
