/*
 * Receives player, media-source and playback callbacks, gives each one an EventTime, and passes it
 * on through a PlayerListenerSet. Each callback gets its time from one of three helpers:
 * currentEventTime for the playing period, lastReadingEventTime for the reading period, or
 * eventTimeForWindowIndex for media-source events that name a window and an optional period. Every
 * helper ends in generateEventTime, which captures the clock, timelines and positions from the
 * player. sendEvent stores the latest EventTime for each event flag, queues the event and flushes
 * at once. setPlayer must run before any callback that sends an event, because those callbacks
 * read the player.
 */
package evdarix.milibrisreader;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlaybackAnalyticsListener
		implements AnalyticsListener, MediaSourceListener, PlayerListener
{
	/**
	 * Null until setPlayer; the explicit getClass calls on it fail fast with NullPointerException
	 * if an event arrives first.
	 */
	public       ThreadGuardedPlayer          player;
	/**
	 * Starts out tied to the constructing thread's looper thread; setPlayer replaces it and keeps
	 * the same listener collection and released flag.
	 */
	public       PlayerListenerSet                 listeners;
	/**
	 * Tracks the current, playing and reading period ids, the period list and a period-to-timeline
	 * map, which together decide where events are placed.
	 */
	public final MediaPeriodQueueTracker mediaPeriodQueue;
	public final ColorConfigApplier                       clock;
	public       WrappedHandler                handler;
	/**
	 * Scratch objects that getWindow and getPeriodByUid fill in place; their contents hold only
	 * until the next lookup.
	 */
	public final PlaybackWindow                                   window;
	public final PeriodHolder                                     period;
	/**
	 * Latest EventTime for each event flag, overwritten on every send.
	 */
	public final SparseArray<EventTime> eventTimes;
	/**
	 * Cleared when a position discontinuity arrives with reason 1.
	 */
	public       boolean                transitionInProgress;


	public PlaybackAnalyticsListener(ColorConfigApplier clock)
	{
		// getClass acts as a null check, so a null clock fails here instead of at first use.
		clock
				.getClass();
		this.clock = clock;
		String tag =
				androidx.media3.common.util.Util
						.DEVICE_DEBUG_INFO;
		// Uses the calling thread's looper, or the main looper when the thread has none, to choose
		// the thread the initial listener set is bound to.
		Looper myLooper = Looper.myLooper();
		Thread currentThread = (myLooper == null ? Looper.getMainLooper() : myLooper)
				.getThread();
		this.listeners = new PlayerListenerSet(
				currentThread, 4);
		this.period = new PeriodHolder();
		this.window = new PlaybackWindow();
		// The queue tracker shares this listener's PeriodHolder scratch object.
		this.mediaPeriodQueue = new MediaPeriodQueueTracker( this.period );
		this.eventTimes = new SparseArray<>();
	}

	@Override
	public final void onLoadCompleted(
			int windowIndex,
			PeriodId mediaPeriodId,
			MediaLoadData mediaLoadData)
	{
		EventTime eventTime =
				this
						.eventTimeForWindowIndex(windowIndex, mediaPeriodId);
		// Media-source events use flags in the 1000 range (1000 created, 1001 loaded, 1002
		// released, 1003 load error, 1004 load completed); player events use small flags.
		this.sendEvent(
				eventTime, 1004,
				new LoadCompletedEvent(2, eventTime,
				                       mediaLoadData));
	}

	@Override
	public final void onMediaPeriodCreated(
			int windowIndex,
			PeriodId mediaPeriodId,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData,
			int mediaPeriodCount)
	{
		EventTime eventTime =
				this
						.eventTimeForWindowIndex(windowIndex, mediaPeriodId);
		this.sendEvent(
				eventTime, 1000,
				new MediaPeriodCreatedEvent(6));
	}

	@Override
	public final void onMediaPeriodReleased(
			int windowIndex,
			PeriodId mediaPeriodId,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData)
	{
		EventTime eventTime =
				this
						.eventTimeForWindowIndex(windowIndex, mediaPeriodId);
		this.sendEvent(
				eventTime, 1002,
				new MediaPeriodReleasedEvent(6));
	}

	@Override
	public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
	{
		EventTime eventTime =
				this
						.lastReadingEventTime();
		this.sendEvent(
				eventTime, 25,
				new PlaybackParametersEvent(15, eventTime,
				                            playbackParameters));
	}

	@Override
	public final void onLoadError(
			int windowIndex,
			PeriodId mediaPeriodId,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData,
			IOException loadError,
			boolean wasCanceled)
	{
		EventTime eventTime =
				this
						.eventTimeForWindowIndex(windowIndex, mediaPeriodId);
		this.sendEvent(
				eventTime, 1003,
				new LoadErrorEvent(eventTime, loadEventInfo,
				                   mediaLoadData, loadError,
				                   wasCanceled));
	}

	@Override
	public final void onMediaPeriodLoaded(
			int windowIndex,
			PeriodId mediaPeriodId,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData)
	{
		EventTime eventTime =
				this
						.eventTimeForWindowIndex(windowIndex, mediaPeriodId);
		this.sendEvent(
				eventTime, 1001,
				new MediaPeriodLoadedEvent(6));
	}

	@Override
	public final void onPlayerError(PlaybackException playerError)
	{
		// An error that names a media period is placed on that period; otherwise, including a null
		// error, the time comes from the current playing period.
		EventTime eventTime = playerError == null || playerError.mediaPeriodId == null
				? currentEventTime()
				: eventTimeForPeriod(playerError.mediaPeriodId);
		// Shares flag 10 with onPlayerErrorChanged, so eventTimes keeps whichever of the two ran
		// last.
		this.sendEvent(
				eventTime, 10,
				new PlayerErrorEvent(6, playerError));
	}

	@Override
	public final void onPositionDiscontinuity(
			int reason,
			PositionInfo oldPosition,
			PositionInfo newPosition)
	{
		if (reason == 1)
		{
			this.transitionInProgress = false;
		}

		ThreadGuardedPlayer player = this.player;
		player.getClass();
		MediaPeriodQueueTracker mediaPeriodQueue = this.mediaPeriodQueue;
		// The current period is recomputed before the EventTime is built, so the event is stamped
		// with the period playing after the jump.
		mediaPeriodQueue.currentPeriodId = MediaPeriodQueueTracker.resolveCurrentPeriodId(
				player,
				(MediaPeriodIdList) mediaPeriodQueue.mediaPeriods,
				(PeriodId) mediaPeriodQueue.playingPeriodId,
				mediaPeriodQueue.period);
		EventTime eventTime =
				this
						.currentEventTime();
		this.sendEvent(
				eventTime, 11,
				new PositionDiscontinuityEvent(eventTime, reason,
				                               oldPosition, newPosition));
		return;
	}

	@Override
	public final void onPlayerErrorChanged(PlaybackException playerError)
	{
		EventTime eventTime = playerError == null || playerError.mediaPeriodId == null
				? currentEventTime()
				: eventTimeForPeriod(playerError.mediaPeriodId);
		this.sendEvent(
				eventTime, 10,
				new PlayerErrorChangedEvent(eventTime, playerError));
	}

	/**
	 * Every event goes out through this one path, so the order of deliveries follows the order of
	 * callbacks.
	 */
	public final void sendEvent(
			EventTime eventTime,
			int eventFlag,
			ListenerEvent event)
	{
		// The time is stored before queuing, so it is already in eventTimes when flush delivers
		// the event.
		this.eventTimes
				.put(eventFlag, eventTime);
		PlayerListenerSet listenerQueue =
				this.listeners;
		listenerQueue
				.queueEvent(eventFlag, event);
		// Flushing right after each queue delivers events one at a time instead of batching them.
		listenerQueue
				.flush();
	}

	public final EventTime currentEventTime()
	{
		return this.eventTimeForPeriod( (PeriodId) this.mediaPeriodQueue.currentPeriodId );
	}

	/**
	 * Builds an EventTime from two parts: the event's own timeline, window, period and position,
	 * and the player's current timeline, window, period, position and buffered duration.
	 */
	public final EventTime generateEventTime(
			Extras timeline,
			int windowIndex,
			PeriodId mediaPeriodId)
	{
		// An empty timeline can hold no period, so the id is dropped; e.g. Extras.EMPTY with any
		// id gives a null period in the EventTime.
		PeriodId mediaPeriodId2 =
				!timeline
						.isEmpty()
				? mediaPeriodId
				: null;
		this.clock
				.getClass();
		// Elapsed time since boot in ms, read from SystemClock directly and not through the clock
		// object.
		long realtimeMs = SystemClock
				.elapsedRealtime();
		boolean sameTimeline =
				timeline
						.equals(this.player.getCurrentExtras());
		boolean isCurrentWindow = sameTimeline
				&& windowIndex == this.player.getCurrentMediaItemIndex();
		long eventPositionMs = 0;
		// For an ad, the player's position is used only when that exact ad group and ad index are
		// playing in the current window; otherwise it is 0. For content in the current window, the
		// content position is used. In every other case the position is 0.
		if (mediaPeriodId2 != null && mediaPeriodId2
				.isAd())
		{
			if (isCurrentWindow
			    && this.player
					    .getCurrentAdGroupIndex() == mediaPeriodId2.adGroupIndex
			    && this.player
					    .getCurrentAdIndexInAdGroup() == mediaPeriodId2.adIndexInAdGroup)
			{
				eventPositionMs = this.player
						.getCurrentPosition();
			}
		} else if (isCurrentWindow)
		{
			ThreadGuardedPlayer guardedPlayer = this.player;
			// Waits on the guard and calls verifyThread before reading playbackInfo directly from
			// the inner player.
			guardedPlayer.guard.block();
			PlayerImpl impl = guardedPlayer.player;
			impl.verifyThread();
			eventPositionMs = impl.getContentPositionMs(impl.playbackInfo);
		} else if (!timeline
				.isEmpty())
		{
			timeline
					.getWindow(windowIndex, this.window, 0L)
					.getClass();
			eventPositionMs = androidx.media3.common.util.Util
					.usToMs(0L);
		}

		// This half describes the player's current state whichever window the event is for, so the
		// two halves can differ.
		PeriodId currentPeriodId = (PeriodId) this.mediaPeriodQueue
				.currentPeriodId;
		Extras currentTimeline = this.player
				.getCurrentExtras();
		int currentWindowIndex = this.player
				.getCurrentMediaItemIndex();
		long currentPositionMs = this.player
				.getCurrentPosition();
		ThreadGuardedPlayer currentPlayer = this.player;
		currentPlayer.guard.block();
		long totalBufferedDurationMs = currentPlayer.player
				.getTotalBufferedDurationMs();
		EventTime eventTime = new EventTime(
				realtimeMs, timeline,
				windowIndex, mediaPeriodId2,
				eventPositionMs, currentTimeline,
				currentWindowIndex,
				currentPeriodId,
				currentPositionMs, totalBufferedDurationMs);
		return eventTime;
	}

	/**
	 * If the queue tracker has a timeline for the period, the window index comes from that
	 * timeline's entry for the period's uid. Otherwise, including a null id, the player's current
	 * window is used with no period.
	 */
	public final EventTime eventTimeForPeriod(PeriodId mediaPeriodId)
	{
		this.player
				.getClass();
		Extras timeline;
		if ( mediaPeriodId == null )
		{
			timeline = null;
		}
		else
		{
			timeline = ((PeriodTimelineMap) this.mediaPeriodQueue.periodTimelines).get(mediaPeriodId);
		}

		EventTime eventTime = null;
		if (mediaPeriodId != null && timeline != null)
		{
			eventTime =
					this
							.generateEventTime(timeline, timeline
									                   .getPeriodByUid(mediaPeriodId.periodUid, this.period)
									                   .windowIndex,
							                   mediaPeriodId);
		} else
		{
			int windowIndex = this.player.getCurrentMediaItemIndex();
			Extras timeline2 = this.player.getCurrentExtras();
			// A current window index past the end of the player's timeline falls back to the empty
			// timeline; e.g. index 3 with 2 windows uses Extras.EMPTY.
			eventTime = this.generateEventTime(
					windowIndex < timeline2.getWindowCount()
					? timeline2
					: Extras.EMPTY, windowIndex, null);
		}

		return eventTime;
	}

	/**
	 * Stamps events with the reading period; playback parameters, surface size, video size, cues
	 * and metadata events use it.
	 */
	public final EventTime lastReadingEventTime()
	{
		return this.eventTimeForPeriod( (PeriodId) this.mediaPeriodQueue
				                                               .readingPeriodId );
	}

	/**
	 * A period the tracker knows uses its timeline. An unmapped period keeps the caller's window
	 * index but gets the empty timeline, which drops the period id in generateEventTime. With no
	 * period, the player's timeline is used if the index fits it.
	 */
	public final EventTime eventTimeForWindowIndex(
			int windowIndex,
			PeriodId mediaPeriodId)
	{
		this.player
				.getClass();
		EventTime eventTime = null;
		if (mediaPeriodId != null)
		{
			eventTime =
					((PeriodTimelineMap) this
							.mediaPeriodQueue
							.periodTimelines)
							.get(mediaPeriodId) != null
					? this.eventTimeForPeriod(mediaPeriodId)
					: this.generateEventTime(Extras.EMPTY,
					                         windowIndex,
					                         mediaPeriodId);
		} else
		{
			Extras timeline =
					this.player
							.getCurrentExtras();
			eventTime = this.generateEventTime(
					windowIndex < timeline.getWindowCount()
					? timeline
					: Extras.EMPTY, windowIndex,
					null);
		}

		return eventTime;
	}

	public final void setPlayer(ThreadGuardedPlayer player, Looper playbackLooper)
	{
		// A player can be replaced only while the period queue is empty; otherwise checkState
		// throws.
		Preconditions.checkState( this.player == null || ((MediaPeriodIdList) this.mediaPeriodQueue.mediaPeriods)
				.isEmpty() );
		this.player = player;
		this.handler =
				this
						.clock
						.createHandler(playbackLooper,
						                null);
		PlayerListenerSet listenerQueue =
				this
						.listeners;
		MlKitVisionHelper listener = new MlKitVisionHelper(this,
		                                                   player);
		Thread currentThread =   playbackLooper.getThread();
		boolean bool = listenerQueue
				.released;
		CopyOnWriteArraySet listenersCopy =
				(CopyOnWriteArraySet) listenerQueue
						.listenerSet;
		// The new set reuses the old listener collection object and released flag, so listeners
		// registered before setPlayer stay registered; it is bound to the playback looper's
		// thread.
		this.listeners =
				new PlayerListenerSet(listenersCopy, playbackLooper,
				                                           currentThread, this
						                                                      .clock,
				                                           listener,
				                                           bool);
	}

	@Override
	public final void onReleased()
	{
	}

	@Override
	public final void onSourceReady()
	{
		ThreadGuardedPlayer player = this.player;
		player.getClass();
		MediaPeriodQueueTracker mediaPeriodQueue = this.mediaPeriodQueue;
		// Recomputes the current period and refreshes the period timelines from the player's
		// timeline before stamping, so the ready event is placed against the new timeline.
		mediaPeriodQueue.currentPeriodId = MediaPeriodQueueTracker.resolveCurrentPeriodId(
				player,
				(MediaPeriodIdList) mediaPeriodQueue.mediaPeriods,
				(PeriodId) mediaPeriodQueue.playingPeriodId,
				mediaPeriodQueue.period);
		mediaPeriodQueue.onTimelineUpdated( player.getCurrentExtras() );
		this.sendEvent(
				this.currentEventTime(),
				0,
				new SourceReadyEvent(6));
	}

	@Override
	public final void onPlayerStart()
	{
		this.sendEvent(
				this.currentEventTime(),
				1,
				new PlayerStartEvent(6));
	}

	@Override
	public final void onPlayerPause()
	{
		this.sendEvent(
				this.currentEventTime(),
				2,
				new PlayerPauseEvent(6));
	}

	@Override
	public final void onPlayerStop()
	{
		this.sendEvent(
				this.currentEventTime(),
				14,
				new PlayerStopEvent(7));
	}

	@Override
	public final void onBuffering()
	{
		this.sendEvent(
				this.currentEventTime(),
				3,
				new BufferingEvent(6));
	}

	@Override
	public final void onRepeatModeChanged()
	{
		this.sendEvent(
				this.currentEventTime(),
				13,
				new RepeatModeChangedEvent(6));
	}

	@Override
	public final void onUnknownEvent()
	{
		// Flag -1 marks events without a specific type; SparseArray accepts the negative key.
		this.sendEvent(
				this.currentEventTime(),
				-1,
				new UnknownEvent(6));
	}

	@Override
	public final void onPlaybackSuppressionChanged(int value)
	{
		EventTime currentEventTime =
				this
						.currentEventTime();
		// Sent under flag 4 as a PositionDiscontinuityEvent that carries the suppression value.
		this.sendEvent(
				currentEventTime, 4,
				new PositionDiscontinuityEvent(currentEventTime,
				                               value));
	}

	@Override
	public final void onShuffleModeChanged()
	{
		this.sendEvent(
				this.currentEventTime(),
				5,
				new ShuffleModeChangedEvent(6));
	}

	@Override
	public final void onVolumeChanged()
	{
		this.sendEvent(
				this.currentEventTime(),
				6,
				new VolumeChangedEvent(6));
	}

	@Override
	public final void onSpeedChanged()
	{
		this.sendEvent(
				this.currentEventTime(),
				7,
				new SpeedChangedEvent(6));
	}

	@Override
	public final void onAudioSessionChanged()
	{
		this.sendEvent(
				this.currentEventTime(),
				12,
				new AudioSessionChangedEvent(7));
	}

	@Override
	public final void onSurfaceSizeChanged()
	{
		this.sendEvent(
				this.lastReadingEventTime(),
				21, new SurfaceSizeChangedEvent(7));
	}

	@Override
	public final void onVideoSizeChanged()
	{
		this.sendEvent(
				this.lastReadingEventTime(),
				22, new VideoSizeChangedEvent(5));
	}

	@Override
	public final void onCues()
	{
		this.sendEvent(
				this.lastReadingEventTime(),
				23, new CuesEvent(7, (byte) 0));
	}

	@Override
	public final void onMetadata()
	{
		this.sendEvent(
				this.lastReadingEventTime(),
				24, new MetadataEvent(6));
	}

}
