/*
 * Tracks playback sessions under generated string ids, matching each event's window index and
 * period id to an existing MediaPeriodSession or creating a new one. onTimelineChanged and
 * updateMediaPeriodSession move activeSessionId forward, mark sessions prepared and started, and
 * tell the listener when the active session starts. onSessionCompleted records the finished window
 * sequence number in lastSessionId and clears the active id. The active session's sequence number,
 * or lastSessionId + 1, is the floor below which incoming numbers are treated as stale.
 * getSessionId, onTimelineChanged and updateMediaPeriodSession are synchronized because they share
 * the sessions map and the periodHolder scratch object.
 */
package evdarix.milibrisreader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

public final class MediaPeriodTracker {
    public static final ProviderFactory idGenerator = new ProviderFactory(1);
    public static final Random random = new Random();
    /**
     * Key into sessions for the session currently playing, or null when none is active.
     */
    public String activeSessionId;
    /**
     * Scratch object that timeline.getPeriodByUid fills and the caller then reads; it is only used
     * inside synchronized methods.
     */
    public final PeriodHolder periodHolder = new PeriodHolder();
    /**
     * Must be set before updateMediaPeriodSession runs, because that method throws
     * NullPointerException through Objects.requireNonNull when it is null.
     */
    public TrackerListener listener;
    /**
     * Window sequence number of the last completed session that had been prepared, or -1 before
     * any. lastSessionId + 1 is the lowest number accepted when no active session has a known
     * number.
     */
    public long lastSessionId = -1;
    /**
     * Maps session id strings to MediaPeriodSession objects; getOrCreateSession adds entries here.
     */
    public final HashMap sessions = new HashMap();
    public Timeline timeline = Timeline.EMPTY;
    public final WindowHolder windowHolder = new WindowHolder();

    /**
     * Only a prepared session with a known sequence number moves lastSessionId forward; completing
     * a prepared session numbered 7 makes 8 the new floor. The active id is cleared in every case.
     */
    public final void onSessionCompleted(MediaPeriodSession session) {
        long sequenceNumber = session.windowSequenceNumber;
        if (sequenceNumber != -1 && session.isPrepared) {
            this.lastSessionId = sequenceNumber;
        }
        this.activeSessionId = null;
    }

    /**
     * Returns the session that best fits a window index and period id, creating and registering
     * one when nothing fits.
     */
    public final MediaPeriodSession getOrCreateSession(int windowIndex, PeriodId mediaPeriodId) {
        HashMap sessions = this.sessions;
        MediaPeriodSession bestMatch = null;
        long bestMatchSequenceNumber = Long.MAX_VALUE;
        for (MediaPeriodSession session : (Collection<MediaPeriodSession>) sessions.values()) {
            long sessionSequenceNumber = session.windowSequenceNumber;
            PeriodId sessionPeriodId = session.mediaPeriodId;
            // A session without a sequence number adopts the incoming one if it is not stale
            if (sessionSequenceNumber == -1 && windowIndex == session.windowIndex && mediaPeriodId != null) {
                long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                MediaPeriodTracker tracker = session.tracker;
                MediaPeriodSession activeSession = (MediaPeriodSession) tracker.sessions.get(tracker.activeSessionId);
                long minSequenceNumber;
                // The floor is the active session's sequence number, or lastSessionId + 1 when
                // there is no active session or its number is unknown. For example, lastSessionId
                // 4 with no active session gives a floor of 5, so 5 is adopted and 3 is not.
                if (activeSession == null || (minSequenceNumber = activeSession.windowSequenceNumber) == -1) {
                    minSequenceNumber = tracker.lastSessionId + 1;
                }
                if (sequenceNumber >= minSequenceNumber) {
                    session.windowSequenceNumber = sequenceNumber;
                }
            }
            long requestedSequenceNumber;
            // When the requested sequence number is known, a session without a period id matches
            // only a non-ad request with the same number. A session with a period id must also
            // agree on ad group and ad index. When the number is unknown, only the window index
            // has to match.
            if (mediaPeriodId != null && (requestedSequenceNumber = mediaPeriodId.windowSequenceNumber) != -1) {
                if (sessionPeriodId == null
                        ? mediaPeriodId.isAd() || requestedSequenceNumber != session.windowSequenceNumber
                        : requestedSequenceNumber != sessionPeriodId.windowSequenceNumber
                                || mediaPeriodId.adGroupIndex != sessionPeriodId.adGroupIndex
                                || mediaPeriodId.adIndexInAdGroup != sessionPeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else if (windowIndex != session.windowIndex) {
                continue;
            }
            // Among matches, the lowest known sequence number wins. A session still at -1 replaces
            // the current best and can only be displaced by another -1 session. On a tie, the
            // later session wins only if both sessions carry a period id.
            long currentSequenceNumber = session.windowSequenceNumber;
            if (currentSequenceNumber != -1 && currentSequenceNumber >= bestMatchSequenceNumber) {
                if (currentSequenceNumber == bestMatchSequenceNumber) {
                    String defaultValue = MimeTypes.MIME_DEFAULT;
                    if (bestMatch.mediaPeriodId != null && sessionPeriodId != null) {
                        bestMatch = session;
                    }
                }
                continue;
            }
            bestMatch = session;
            bestMatchSequenceNumber = currentSequenceNumber;
        }
        // The new session gets its id from idGenerator and is stored before returning, so later
        // lookups find it.
        if (bestMatch == null) {
            String str = (String) idGenerator.get();
            bestMatch = new MediaPeriodSession(this, str, windowIndex, mediaPeriodId);
            sessions.put(str, bestMatch);
        }
        return bestMatch;
    }

    /**
     * Resolves the period's window index through the timeline, then returns the id of the matching
     * or newly created session.
     */
    public final synchronized String getSessionId(Timeline timeline, PeriodId mediaPeriodId) {
        return getOrCreateSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, this.periodHolder).windowIndex, mediaPeriodId).sessionId;
    }

    public final synchronized void onTimelineChanged(EventTime eventTime) {
        Extras timeline = eventTime.timeline;
        int windowIndex = eventTime.windowIndex;
        PeriodId mediaPeriodId = eventTime.mediaPeriodId;
        // An empty timeline only ends the active session, if there is one.
        if (timeline.isEmpty()) {
            if (this.activeSessionId != null) {
                MediaPeriodSession mediaPeriodSession = (MediaPeriodSession) this.sessions.get(this.activeSessionId);
                Objects.requireNonNull(mediaPeriodSession);
                onSessionCompleted(mediaPeriodSession);
                return;
            }
            return;
        }
        // The previous active session is read before activeSessionId is replaced, so the ad check
        // below can compare against it.
        MediaPeriodSession mediaPeriodSession2 = (MediaPeriodSession) this.sessions.get(this.activeSessionId);
        this.activeSessionId = getOrCreateSession(windowIndex, mediaPeriodId).sessionId;
        updateMediaPeriodSession(eventTime);
        // For an ad period, unless the previous session was this same ad (same sequence number, ad
        // group and ad index), a content session is ensured for the window using a PeriodId
        // without ad indices.
        if (mediaPeriodId == null || !mediaPeriodId.isAd()) {
            return;
        }
        long sequenceNumber = mediaPeriodId.windowSequenceNumber;
        if (mediaPeriodSession2 != null && mediaPeriodSession2.windowSequenceNumber == sequenceNumber) {
            PeriodId mediaPeriodId2 = mediaPeriodSession2.mediaPeriodId;
            if (mediaPeriodId2 != null && mediaPeriodId2.adGroupIndex == mediaPeriodId.adGroupIndex && mediaPeriodId2.adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup) {
                return;
            }
        }
        getOrCreateSession(windowIndex, new PeriodId(mediaPeriodId.periodUid, sequenceNumber));
        TrackerListener trackingListener = this.listener;
        Objects.requireNonNull(trackingListener);
    }

    /**
     * Drops the event when it is stale, or when it belongs to another window while the active
     * session's number is unknown. Otherwise it fetches or creates the event's session, marks it
     * prepared, and starts it if it is the active one.
     */
    public final synchronized void updateMediaPeriodSession(EventTime eventTime) {
        TrackerListener trackingListener = this.listener;
        Objects.requireNonNull(trackingListener);
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        PeriodId mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId != null) {
            if (mediaPeriodId.windowSequenceNumber != -1) {
                boolean isPositionCompatible;
                long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                MediaPeriodSession mediaPeriodSession = (MediaPeriodSession) this.sessions.get(this.activeSessionId);
                long minSequenceNumber;
                if (mediaPeriodSession == null || (minSequenceNumber = mediaPeriodSession.windowSequenceNumber) == -1) {
                    minSequenceNumber = this.lastSessionId + 1;
                }
                // Events below the floor are ignored; with a floor of 5, an event numbered 4 is
                // dropped.
                if (sequenceNumber < minSequenceNumber) {
                    isPositionCompatible = true;
                } else {
                    isPositionCompatible = false;
                }
                if (isPositionCompatible) {
                    return;
                }
            }
            MediaPeriodSession mediaPeriodSession2 = (MediaPeriodSession) this.sessions.get(this.activeSessionId);
            if (mediaPeriodSession2 != null && mediaPeriodSession2.windowSequenceNumber == -1 && mediaPeriodSession2.windowIndex != eventTime.windowIndex) {
                return;
            }
        }
        MediaPeriodSession orCreateSession = getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        // The first session seen becomes active when nothing is active yet.
        if (this.activeSessionId == null) {
            this.activeSessionId = orCreateSession.sessionId;
        }
        PeriodId mediaPeriodId2 = eventTime.mediaPeriodId;
        // For an ad, the session for the PeriodId built from uid, sequence number and ad group
        // index is also marked prepared, once.
        if (mediaPeriodId2 != null && mediaPeriodId2.isAd()) {
            PeriodId mediaPeriodId3 = new PeriodId(mediaPeriodId2.periodUid, mediaPeriodId2.windowSequenceNumber, mediaPeriodId2.adGroupIndex);
            MediaPeriodSession orCreateSession2 = getOrCreateSession(eventTime.windowIndex, mediaPeriodId3);
            if (!orCreateSession2.isPrepared) {
                orCreateSession2.isPrepared = true;
                eventTime.timeline.getPeriodByUid(mediaPeriodId2.periodUid, this.periodHolder);
                long max = Math.max(0L, MediaUtil.usToMs(this.periodHolder.getAdGroupTimeUs(mediaPeriodId2.adGroupIndex)) + MediaUtil.usToMs(this.periodHolder.positionInWindowUs));
                TrackerListener trackingListener2 = this.listener;
                Objects.requireNonNull(trackingListener2);
            }
        }
        if (!orCreateSession.isPrepared) {
            orCreateSession.isPrepared = true;
            TrackerListener trackingListener3 = this.listener;
            Objects.requireNonNull(trackingListener3);
        }
        // The isStarted flag makes onSessionStarted fire at most once per session, and only for
        // the active session.
        if (orCreateSession.sessionId.equals(this.activeSessionId) && !orCreateSession.isStarted) {
            orCreateSession.isStarted = true;
            this.listener.onSessionStarted(eventTime, orCreateSession.sessionId);
        }
    }
}
