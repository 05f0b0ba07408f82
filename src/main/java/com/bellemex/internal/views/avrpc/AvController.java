/*
 * Drives one AvMediaPlayer and, when a layout is given, a WsVideoView placed in that
 * RelativeLayout, and moves the view into a FullScreenDialog and back on request. Public setters
 * either apply a value to the live player or view at once, or park it in a field (volume,
 * shouldSeekTo, closableDelay, frameMap, playWhenPrepared, fullscreenWhenReady) that
 * createVideoView or onPrepared applies later. Player reports arrive through MediaPlayerCallbacks,
 * whose onPlayerStateChanged caches the state that play, pause, setCurrentTime and the fullscreen
 * logic test. UI actions from the view come in through VideoViewListener. Events leave through the
 * InstanceEventCallback as string keys.
 */
package com.bellemex.internal.views.avrpc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bellemex.adspace.models.MediaType;
import com.bellemex.internal.managers.ModalWindowManager;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * This class controls the lifecycle of a single player instance (Audio/MediaPlayer).
 * It controls both audio and video.
 * 
 */
public class AvController
{
	private static final String TAG = "AVPlayer";

	private Context context;
	private RelativeLayout adspaceLayout;
	private AvMediaPlayer avMediaPlayer;
	private AvPlayerStateHandler avPlayerStateHandler;
	private WsVideoView videoView;
	private VideoViewListener videoViewListener;
	/**
	 * Requested mode for showFullscreen; UNDEFINDED asks for a toggle and is what the expand
	 * button sends.
	 */
	private enum FullscreenState
	{
		UNDEFINDED, FULLSCREEN, DEFAULT;
	}

	private String source;
	private String providerIconSource;
	private String title;

	/**
	 * Last state reported through onPlayerStateChanged; null until the first report, and may lag
	 * behind the player's own state that getPlayerState reads.
	 */
	private PlayerState state;
	private float currentTime = 0f;
	/**
	 * -1 means no pending volume; set only when setMediaVolume runs without a player, then applied
	 * and reset in onPrepared.
	 */
	private float volume = -1.0f;
	/**
	 * -1 means no pending seek; applied in onPrepared as an int, so 12.9 seeks to 12.
	 */
	private float shouldSeekTo = -1.0f;
	private boolean showControls = true;
	private boolean showProviderTitle = true;
	private boolean showProviderIcon = true;
	/**
	 * -1 means no pending delay; handed to the next view createVideoView builds, then reset.
	 */
	private int closableDelay = -1;
	
	/**
	 * Deferred fullscreen request, honoured and cleared by play or onPrepared.
	 */
	private boolean fullscreenWhenReady = false;
	private boolean adspacePaused = false;
	/**
	 * Set by adSpacePaused while playing; consumed by adSpaceResumed or the next onPrepared.
	 */
	private boolean wasPlayingWhenGoingToBackground = false;
	/**
	 * Tells onDialogClose that the dialog was closed by closeVideoView, so the view is not put
	 * back into the layout.
	 */
	private boolean closeCalledInFullscreenMode = false;
	/**
	 * Entering or leaving fullscreen pauses the player; this records whether it was playing so
	 * onPrepared resumes it.
	 */
	private boolean playAfterFullscreenSwitch = false;
	/**
	 * True between surfaceCreated and surfaceDestroyed; gates onPause's display clearing and
	 * adSpaceResumed.
	 */
	private boolean surfaceActive = false;
	private boolean playWhenPrepared = false;

	private boolean inFullscreen = false;
	/**
	 * States from which play starts the player directly; any other state, null included, only sets
	 * playWhenPrepared.
	 */
	EnumSet<PlayerState> playableState = EnumSet.of(PlayerState.PREPARED, PlayerState.PAUSED,
	        PlayerState.FINISHED, PlayerState.CLOSED);

	/**
	 * Set in surfaceCreated; play only calls videoView.play once it is non-null.
	 */
	private Surface surface;
	/**
	 * Size given to initialize, used to size the view whenever it is shown outside fullscreen.
	 */
	private int videoHeight;
	private int videoWidth;

	private MediaPlayerCallbacks serviceCallback = new MediaPlayerCallbacks();

	/**
	 * Receives keys "fullscreen", "state", "iconTap", "videoTap", "error", "metadata",
	 * "readyState", "duration" and "currentTime".
	 */
	public interface InstanceEventCallback
	{
		void onEvent(String key, Object value);
	}

	private InstanceEventCallback eventCallback;

	/**
	 * Non-null only while a fullscreen dialog exists; closeVideoView uses it to choose how to take
	 * the view down.
	 */
	private Dialog dialog;
	/**
	 * Frame parked by setVideoFrame until a view exists; createVideoView applies it and clears it.
	 */
	HashMap<String, Number> frameMap;

	public AvController(InstanceEventCallback callback)
	{
		eventCallback = callback;
		// The panel holds the control visibility flags; every get/set of a button or label goes
		// through it.
		videoControlPanel = new VideoControlPanel();
	}

	/**
	 * Stops the view, then either cancels the fullscreen dialog with closeCalledInFullscreenMode
	 * raised, or detaches the view from the layout. The videoView reference itself is kept.
	 */
	private void closeVideoView()
	{
		if (videoView != null)
		{
			videoView.stop();
			if (dialog != null)
			{
				closeCalledInFullscreenMode = true;
				setVideoModeDefault();
			}
			else
			{
				try
				{
					if (adspaceLayout != null && videoView != null)
					{
						int index = adspaceLayout.indexOfChild(videoView);
						// indexOfChild gives -1 when the view is not a child, so nothing is
						// removed then.
						if (index != -1)
						{
							adspaceLayout.removeViewAt(adspaceLayout.indexOfChild(videoView));
						}
					}
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces any previous view with a new one of h by w pixels, wired to this controller's
	 * listener, player and panel. If the controller is in fullscreen, the new view is marked to go
	 * fullscreen when ready. The view is not attached here; toggleVideoViewVisibility adds it when
	 * shown.
	 */
	private WsVideoView createVideoView(int h, int w)
	{
		if (inFullscreen)
		{
			fullscreenWhenReady = true;
		}

		closeVideoView();

		videoView = new WsVideoView(context, h, w);
		videoView.setVideoControlPanel(videoControlPanel);
		if (title != null)
		{

			videoView.setTitle(title);
		}

		videoViewListener = new VideoViewListener();
		videoView.setListener(videoViewListener);

		// Pending values are applied once and then cleared so a later view does not receive them
		// again.
		if (closableDelay != -1)
		{
			videoView.setClosableDelay(closableDelay);
			closableDelay = -1;
		}

		if (providerIconSource != null)
		{
			videoView.setProvicerIcon(providerIconSource);
		}

		videoView.setMediaPlayer(avMediaPlayer);
		videoView.setVideoHeight(h);
		videoView.initiate();
		videoView.setBuffering(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The MATCH_PARENT values are overwritten with the fixed pixel size.
		params.height = h;
		params.width = w;
		videoView.setLayoutParams(params);
		
		if (frameMap != null)
		{
			videoView.updateFrameSize(frameMap, inFullscreen);
			frameMap = null;
		}

		return videoView;

	}

	/**
	 * Judged only by whether a view exists: any controller with a view reports VIDEO, whatever the
	 * source.
	 */
	private MediaType getMediaType()
	{
		if (videoView != null)
		{
			return MediaType.VIDEO;
		}
		else
		{
			return MediaType.AUDIO;
		}
	}

	/**
	 * Swaps the layout's height rule, such as WRAP_CONTENT, for its current measured pixel height;
	 * needs adspaceLayout to be set.
	 */
	private void lockAdspaceHeight()
	{
		ViewGroup.LayoutParams params = adspaceLayout.getLayoutParams();
		params.height = adspaceLayout.getHeight();
		adspaceLayout.setLayoutParams(params);
	}

	/**
	 * Only clears the flag and cancels the dialog; putting the view back into the layout happens
	 * in onDialogClose.
	 */
	private void setVideoModeDefault()
	{
		inFullscreen = false;
		if (dialog != null)
		{
			dialog.cancel();
			dialog = null;
		}
	}

	private void setVideoModeFullscreen()
	{
		inFullscreen = true;
		dialog = new FullScreenDialog(context, videoView, true, videoViewListener, this,
				new FullScreenDialog.DialogCallback()
				{

					@Override
					public void onDialogClose(boolean wsWindow)
					{
						// Mirrors the entry steps: detach the display, remember whether it was
						// playing, pause, then pull the view out of the dialog's container.
						inFullscreen = false;
						ModalWindowManager.getInstance().onModalDismissed();
						ViewGroup parent = (ViewGroup) videoView.getParent();
						if (avMediaPlayer != null)
						{
							avMediaPlayer.clearDisplay();
						}
						playAfterFullscreenSwitch = state == PlayerState.PLAYING;
						if (avMediaPlayer != null)
						{
							avMediaPlayer.pause();
						}

						try
						{
							parent.removeViewAt(parent.indexOfChild(videoView));
						}
						catch (Exception e)
						{
						}

						// Closed through closeVideoView: the view stays detached and the next
						// ready point asks for fullscreen again.
						if (closeCalledInFullscreenMode)
						{
							closeCalledInFullscreenMode = false;
							fullscreenWhenReady = true;
						}
						else
						{
							// Normal exit: the view returns to the inline layout and is
							// re-initiated there.
							adspaceLayout.addView(videoView);
							videoView.initiate();
							eventCallback.onEvent("fullscreen", false);
						}

						videoView.setFullscreenStatus(false);
						videoView.setContainerStandardSize();

					}

					@Override
					public void onDialogCreated()
					{
						eventCallback.onEvent("fullscreen", true);
						videoView.setFullscreenStatus(true);
						videoView.setContainerFullscreen();
					}
				}
		);
		if (avMediaPlayer != null)
		{
			avMediaPlayer.clearDisplay();
		}
		// Read before pausing so the value reflects the state before the switch.
		playAfterFullscreenSwitch = state == PlayerState.PLAYING;
		if (avMediaPlayer != null)
		{
			avMediaPlayer.pause();
		}
		// The view must leave its inline parent before the dialog can host it, since a view has
		// one parent at a time.
		adspaceLayout.removeViewAt(adspaceLayout.indexOfChild(videoView));
		dialog.show();
		ModalWindowManager.getInstance().onModalPresenting();
	}

	/**
	 * Switches only in PLAYING, PAUSED or FINISHED. For example, FULLSCREEN while PREPARED only
	 * sets fullscreenWhenReady; DEFAULT in other states does nothing; UNDEFINDED goes fullscreen
	 * if allowed and otherwise returns to default, which also turns an open fullscreen off.
	 */
	private void showFullscreen(FullscreenState mode)
	{
		switch (mode)
		{
		case FULLSCREEN:
			// Switch to dialog
			if (!inFullscreen && (state == PlayerState.PLAYING || state == PlayerState.PAUSED || state == PlayerState.FINISHED))
			{
				setVideoModeFullscreen();
			}
			else
			{
				fullscreenWhenReady = true;
			}
			break;

		case DEFAULT:
			if (inFullscreen && (state == PlayerState.PLAYING || state == PlayerState.PAUSED || state == PlayerState.FINISHED))
			{
				setVideoModeDefault();
			}
			break;

		case UNDEFINDED:
			if (!inFullscreen && (state == PlayerState.PLAYING || state == PlayerState.PAUSED || state == PlayerState.FINISHED))
			{
				setVideoModeFullscreen();
			}
			else
			{
				setVideoModeDefault();
			}

		default:
			break;
		}
	}

	/**
	 * Passing false does nothing. True attaches the view if it has no parent, locks the layout
	 * height, and sizes the view to its parent in fullscreen or to the stored size inline.
	 */
	private void toggleVideoViewVisibility(boolean visibility)
	{
		if (visibility)
		{
			if ((ViewGroup) videoView.getParent() == null)
			{
				adspaceLayout.addView(videoView);
				lockAdspaceHeight();
			}
			videoView.setVisibility(View.VISIBLE);
			videoView.setVideoHeightMatchParent(inFullscreen);
			if (!inFullscreen)
			{
				videoView.updateVideoSize(videoWidth, videoHeight);
			}
			videoView.requestLayout();
		}
	}

	/**
	 * Only arms autoplay; onPrepared and surfaceCreated read the flag.
	 */
	public void adSpaceActivityResumed()
	{
		playWhenPrepared = true;
	}

	/**
	 * Remembers a playing state before pausing so adSpaceResumed or onPrepared can restart; while
	 * the flag is set surfaceCreated ignores new surfaces.
	 */
	public void adSpacePaused()
	{
		adspacePaused = true;
		if (state != null)
		{
			if (state == PlayerState.PLAYING)
			{
				wasPlayingWhenGoingToBackground = true;

			}
		}
		pause();
	}

	public void adSpaceResumed()
	{
		adspacePaused = false;
		// Restarts only when a surface exists or there is no view (audio), the cached state is
		// PAUSED, and it was playing when paused.
		if ((surfaceActive || videoView == null) && state == PlayerState.PAUSED
		        && wasPlayingWhenGoingToBackground)
		{
			wasPlayingWhenGoingToBackground = false;
			play();
		}
	}

	/**
	 * Detaches the view, rewinds to 0, drops any pending seek and marks the player CLOSED;
	 * initialize drops the old view when the cached state is CLOSED, so a new one gets built.
	 */
	public void close()
	{
		closeVideoView();
		if (avMediaPlayer != null)
		{
			avMediaPlayer.pause();
			avMediaPlayer.setCurrentTime(0);
		}
		shouldSeekTo = -1.0f;
		if (avMediaPlayer != null)
		{
			avMediaPlayer.setState(PlayerState.CLOSED);
		}
	}

	public void controlsVisibility(boolean visibility)
	{
		showControls = visibility;
		if (videoView != null)
		{
			videoView.toggleControlsVisiblity(visibility);
		}
	}

	/**
	 * Releases the player and nulls it; player calls after this only record values until
	 * initialize makes a new one.
	 */
	public void destruct()
	{
		if (avMediaPlayer != null)
		{
			avMediaPlayer.stop();
			avMediaPlayer.onDestroy();
			avMediaPlayer = null;
		}
		closeVideoView();
	}

	public int getClosableDelay()
	{
		return closableDelay;
	}

	public boolean getCloseButton()
	{
		return videoControlPanel.showCloseButton;
	}

	public boolean getControlsContainer()
	{
		return videoControlPanel.showControlsContainer;
	}

	public boolean getControlsVisibility()
	{
		return showControls;
	}

	/**
	 * Last value from onProgressChanged, boxed as a Float.
	 */
	public Number getCurrentTime()
	{
		return currentTime;
	}

	public boolean getFlagForAutoplay()
	{
		return playWhenPrepared;
	}

	public boolean getFullscreen()
	{
		return inFullscreen;
	}

	public boolean getFullscreenButton()
	{
		return videoControlPanel.showFullscreenButton;
	}

	public float getMediaVolume()
	{
		return volume;
	}

	public boolean getPlayPauseButton()
	{
		return videoControlPanel.showPlayPauseButton;
	}

	public boolean getPlayPauseButtonVisibility()
	{
		return videoControlPanel.showPlayPauseButton;
	}

	/**
	 * Asks the player directly rather than returning the cached state; null without a player.
	 */
	public PlayerState getPlayerState()
	{
		if (avMediaPlayer != null)
		{
			return avMediaPlayer.getPlayerState();
		}
		else
		{
			return null;
		}
	}

	public String getProvicerIcon()
	{
		return providerIconSource;
	}

	public String getSource()
	{
		return source;
	}

	public String getTitle()
	{
		return title;
	}

	public VideoControlPanel getVideoControlPanel()
	{
		return videoControlPanel;
	}

	public HashMap<String, Number> getVideoFrame()
	{
		return frameMap;
	}

	public boolean getVideoTimeLabel()
	{
		return videoControlPanel.showVideoTimeLabel;
	}

	public WsVideoView getVideoView()
	{
		return videoView;
	}

	/**
	 * Stores context and size, creates the player once, and when a layout is given and no view
	 * exists, builds a view (not yet attached). Both branches start the player on the current
	 * source, so setSource should come first. The layout field is only updated when a new view is
	 * built.
	 */
	public void initialize(Context context, RelativeLayout adspaceLayout, int h, int w)
	{

		if (state != null)
		{
			if (state == PlayerState.CLOSED)
			{
				videoView = null;
			}
		}

		this.context = context;
		videoHeight = h;
		videoWidth = w;
		if (avMediaPlayer == null)
		{
			avMediaPlayer = new AvMediaPlayer(context);
		}

		if (adspaceLayout != null && videoView == null)
		{
			this.adspaceLayout = adspaceLayout;

			createVideoView(h, w);

			avMediaPlayer.initiatePlayerAudioOnly(source, serviceCallback);
		}
		else
		{
			avMediaPlayer.initiatePlayerAudioOnly(source, serviceCallback);
		}
	}

	public boolean isBufferingIndicatorVisible()
	{
		return videoControlPanel.showBufferingIndicator;
	}

	public boolean isProgressBarVisible()
	{
		return videoControlPanel.showProgressBar;
	}

	public boolean isVideoTimeLabelVisible()
	{
		return videoControlPanel.showVideoTimeLabel;
	}

	/**
	 * Clears the display only while a surface is active.
	 */
	public void onPause()
	{
		if (avMediaPlayer != null)
		{
			if (surfaceActive)
			{
				avMediaPlayer.clearDisplay();
			}
		}
	}

	public void pause()
	{
		if (avMediaPlayer != null)
		{
			// A transient focus loss pauses but keeps focus; pausing again gives it up.
			if (state == PlayerState.PLAYING || state == PlayerState.PAUSED)
			{
				avMediaPlayer.pause();
			}
		}

		if (videoView != null)
		{
			videoView.pause();
		}

	}

	/**
	 * Ignored in ERROR. From STOPPED the view is moved back into the layout from wherever it was.
	 * In a playable state the player starts, and a deferred fullscreen request is applied;
	 * otherwise, e.g. before initialize when the state is null, autoplay is deferred to
	 * onPrepared.
	 */
	public void play()
	{
		if (state == PlayerState.ERROR)
		{
			return;
		}
		if (state == PlayerState.STOPPED)
		{
			if (adspaceLayout != null && videoView != null)
			{
				ViewGroup parent = (ViewGroup) videoView.getParent();
				if (parent != null)
				{
					parent.removeView(videoView);
				}
				adspaceLayout.addView(videoView);
			}
		}
		if (videoView != null)
		{
			toggleVideoViewVisibility(true);
		}

		if (avMediaPlayer != null && playableState.contains(state))
		{
			avMediaPlayer.start();
			if (videoView != null && surface != null)
			{
				videoView.play();
			}

			if (fullscreenWhenReady)
			{
				setFullscreen(true);
				fullscreenWhenReady = false;
			}
		}
		else
		{
			playWhenPrepared = true;
		}
	}

	public void setAvListener(AvPlayerStateHandler listener)
	{
		avPlayerStateHandler = listener;
	}

	public void setBufferingIndicator(boolean visibility)
	{
		videoControlPanel.showBufferingIndicator = visibility;
		if (videoView != null)
		{
			videoView.manageBufferingIndicatorVisibility();
		}
	}

	/**
	 * Applied to the live view, or parked for createVideoView.
	 */
	public void setClosableDelay(int ms)
	{
		if (videoView != null)
		{
			videoView.setClosableDelay(ms);
		}
		else
		{
			closableDelay = ms;
		}
	}

	public void setControlsContainer(boolean visibility)
	{
		videoControlPanel.showControlsContainer = visibility;
		if (videoView != null)
		{
			videoView.manageControlsContainerVisibility();
		}
	}

	/**
	 * Negative times throw. Seeks now in PREPARED, PLAYING or PAUSED, truncating 3.7 to 3;
	 * otherwise stores the time for onPrepared.
	 */
	public void setCurrentTime(float time)
	{
		if (time < 0)
		{
			throw new IllegalArgumentException("Current time can't be less than zero");
		}
		else
		{
			if (avMediaPlayer != null)
			{
				if (state == PlayerState.PREPARED || state == PlayerState.PLAYING
				        || state == PlayerState.PAUSED)
				{
					avMediaPlayer.setCurrentTime((int) (time));
				}
				else
				{
					shouldSeekTo = time;
				}
			}
			else
			{
				shouldSeekTo = time;
			}
		}
	}

	public void setFullscreen(boolean fullscreen)
	{
		if (fullscreen)
		{
			showFullscreen(FullscreenState.FULLSCREEN);
		}
		else
		{
			showFullscreen(FullscreenState.DEFAULT);
		}
	}

	public void setFullscreenButton(boolean visibility)
	{
		videoControlPanel.showFullscreenButton = visibility;
		if (videoView != null)
		{
			videoView.manageFullscreenButtonVisibility();
		}
	}

	/**
	 * Accepts 0 to 1 inclusive. With a player it is applied at once, even before preparation; only
	 * without one is it parked.
	 */
	public void setMediaVolume(float volume)
	{
		if (volume < 0.0f || volume > 1.0f)
		{
			throw new IllegalArgumentException("Volume value has to be between 0 and 1");
		}
		else
		{
			if (avMediaPlayer != null)
			{
				avMediaPlayer.setVolume(volume);
			}
			else
			{
				this.volume = volume;
			}
		}
	}

	public void setPlayPauseButton(boolean visibility)
	{
		videoControlPanel.showPlayPauseButton = visibility;
		if (videoView != null)
		{
			videoView.managePlayPauseButtonVisibility();
		}
	}

	public void setProgressBar(boolean visibility)
	{
		videoControlPanel.showProgressBar = visibility;
		if (videoView != null)
		{
			videoView.manageProgressBarVisibility();
		}
	}

	public void setProvicerIcon(String source)
	{
		if (source == null)
		{
			throw new IllegalArgumentException("Source cannot be null!");
		}
		else
		{
			providerIconSource = source;
			if (videoView != null)
			{
				videoView.setProvicerIcon(source);
			}
		}
	}

	/**
	 * Only stores the source; it takes effect when initialize next starts the player. If currently
	 * playing, autoplay is armed for the next preparation.
	 */
	public void setSource(String source)
	{
		if (source == null)
		{
			throw new IllegalArgumentException("Source cannot be null!");
		}
		else
		{
			if (state == PlayerState.PLAYING)
			{
				playWhenPrepared = true;
			}
			this.source = source;
		}
	}

	public void setTitle(String title)
	{
		if (title == null)
		{
			throw new IllegalArgumentException("Title cannot be null!");
		}
		else
		{
			this.title = title;
			if (videoView != null)
			{
				videoView.setTitle(title);
			}
		}
	}

	/**
	 * Applied to the live view, or parked for createVideoView.
	 */
	public void setVideoFrame(HashMap<String, Number> hashMap)
	{
		Log.e("Video frame updated", "Frame updated");
		if (videoView != null)
		{
			videoView.updateFrameSize(hashMap, inFullscreen);
		}
		else
		{
			frameMap = hashMap;
		}
	}

	public void setVideoTimeLabel(boolean visibility)
	{
		videoControlPanel.showVideoTimeLabel = visibility;
		if (videoView != null)
		{
			videoView.manageVideoTimeLabelVisibility();
		}
	}

	public void showCloseButton(boolean visibility)
	{
		videoControlPanel.showCloseButton = visibility;
		if (videoView != null)
		{
			videoView.manageCloseButtonVisibiliy();
		}
	}

	public void showProviderIcon(boolean visibility)
	{
		showProviderIcon = visibility;
		if (videoView != null)
		{
			videoView.showProviderIcon(visibility);
		}
	}

	public void showProviderTitle(boolean visibility)
	{
		showProviderTitle = visibility;
		if (videoView != null)
		{
			videoView.showProviderText(visibility);
		}
	}

	/**
	 * Like close but keeps the view and does not set CLOSED.
	 */
	public void stop()
	{
		if (avMediaPlayer != null)
		{
			avMediaPlayer.pause();
			avMediaPlayer.setCurrentTime(0);
		}
		shouldSeekTo = -1.0f;
	}

	private class VideoViewListener implements WsVideoView.VideoViewCallbacks
	{

		/**
		 * Sends the enum value itself, while onPlayerStateChanged sends its string form.
		 */
		@Override
		public void closeClicked()
		{
			close();
			eventCallback.onEvent("state", PlayerState.CLOSED);

		}

		@Override
		public void expandButtonClicked()
		{
			showFullscreen(FullscreenState.UNDEFINDED);
		}

		@Override
		public void pauseClicked()
		{
			pause();
		}

		/**
		 * Starts the player directly, without play's state checks or deferral.
		 */
		@Override
		public void playClicked()
		{
			if (avMediaPlayer != null)
			{
				avMediaPlayer.start();
			}

			if (videoView != null)
			{
				videoView.userInitiatedPlay();
			}
		}

		@Override
		public void providerIconClicked()
		{
			eventCallback.onEvent("iconTap", null);
		}

		/**
		 * While adspace is paused only surfaceActive changes. Otherwise the view is shown only if
		 * autoplay is armed, a view that is already PLAYING is resynchronised, and the surface is
		 * handed to the player.
		 */
		@Override
		public void surfaceCreated(Surface s)
		{
			surfaceActive = true;
			if (!adspacePaused)
			{

				if (!playWhenPrepared)
				{
					toggleVideoViewVisibility(false);
				}
				else
				{

					toggleVideoViewVisibility(true);
				}

				surface = s;

				if (state == PlayerState.PLAYING)
				{
					if (videoView != null)
					{
						videoView.updatePlayerState(state);
						videoView.play();
						videoView.animateHideControlls();
					}
				}

				if (avMediaPlayer != null && !adspacePaused)
				{
					avMediaPlayer.setSurface(s);
				}
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceTexture s)
		{
			if (avMediaPlayer != null)
			{
				avMediaPlayer.clearDisplay();
			}
			surfaceActive = false;
		}

		@Override
		public void videoTouched(float x, float y)
		{
			HashMap<String, Object> tap = new HashMap<String, Object>();
			tap.put("x", x);
			tap.put("y", y);
			eventCallback.onEvent("videoTap", tap);
		}
	}

	private class MediaPlayerCallbacks implements AvMediaPlayer.WsVideoPlayerCallback
	{

		@Override
		public void onBufferingEnded()
		{
			if (videoView != null)
			{
				videoView.setBuffering(false);
			}
		}

		@Override
		public void onBufferingStarted()
		{
			if (videoView != null)
			{
				videoView.setBuffering(true);
			}
		}

		@Override
		public void onInitiated(MediaPlayer mediaPlayer)
		{
			if (videoView != null)
			{
				videoView.onServiceInitiated(mediaPlayer);
			}
		}

		@Override
		public void onMediaCompleted()
		{
			if (avPlayerStateHandler != null)
			{
				avPlayerStateHandler.onMediaCompleted(getMediaType());
			}

			if (videoView != null)
			{
				videoView.updatePlayerState(PlayerState.FINISHED);
				videoView.updateVideoViewOnMediaCompleted();
			}
		}

		/**
		 * Leaves fullscreen, then reports a map with a fixed domain 20, the what code and the
		 * extra code in the message.
		 */
		@Override
		public void onMediaError(int what, int extra)
		{
			setVideoModeDefault();

			HashMap<String, Object> error = new HashMap<String, Object>();
			error.put("domain", 20);
			error.put("code", what);
			error.put("name", "Media error");
			error.put("message", "Extra code: " + extra);
			eventCallback.onEvent("error", error);

		}

		@Override
		public void onMediaStarting()
		{
			if (avPlayerStateHandler != null)
			{
				avPlayerStateHandler.onMediaStarting(getMediaType());
			}
		}

		@Override
		public void onMediaStopped()
		{
			if (avPlayerStateHandler != null)
			{
				avPlayerStateHandler.onMediaStopped(getMediaType());
			}
		}

		@Override
		public void onMetaDataAvailable(HashMap<String, Object> metadata)
		{
			eventCallback.onEvent("metadata", metadata);
			// Reports readyState METADATA through this same handler after the metadata event.
			serviceCallback.onReadyStateChanged(ReadyState.METADATA);
		}

		@Override
		public void onPlayerStateChanged(PlayerState state)
		{
			// PREPARED is cached and passed to the view but not sent as a "state" event.
			if (state != PlayerState.PREPARED)
			{
				eventCallback.onEvent("state", state.toString());
			}

			// The parameter shadows the field, hence the qualified name.
			AvController.this.state = state;
			if (videoView != null)
			{
				videoView.updatePlayerState(state);
			}

		}

		/**
		 * Applies parked volume and seek first, so playback starts with them: setCurrentTime(5.5)
		 * before preparation seeks to 5 here. Any of the three resume flags triggers play, and all
		 * three are cleared; a deferred fullscreen request follows, then the duration is reported.
		 */
		@Override
		public void onPrepared(MediaPlayer mp)
		{
			if (videoView != null)
			{
				videoView.onServicePrepared(mp);
				videoView.setBuffering(false);
			}
			if (volume != -1.0f)
			{
				avMediaPlayer.setVolume(volume);
				volume = -1.0f;
			}
			if (shouldSeekTo != -1.0f)
			{
				avMediaPlayer.setCurrentTime((int) shouldSeekTo);
				shouldSeekTo = -1.0f;
			}

			boolean shouldPlay = false;

			if (playAfterFullscreenSwitch)
			{
				playAfterFullscreenSwitch = false;
				shouldPlay = true;
			}
			if (playWhenPrepared)
			{
				playWhenPrepared = false;
				shouldPlay = true;
			}

			if (wasPlayingWhenGoingToBackground)
			{
				wasPlayingWhenGoingToBackground = false;
				shouldPlay = true;
			}

			if (shouldPlay)
			{
				play();
			}

			if (fullscreenWhenReady)
			{
				fullscreenWhenReady = false;
				setFullscreen(true);
			}

			eventCallback.onEvent("duration", avMediaPlayer.getDuration());
		}

		@Override
		public void onProgressChanged(double currentTime)
		{
			// Cached for getCurrentTime and sent as a float.
			AvController.this.currentTime = (float) currentTime;
			eventCallback.onEvent("currentTime", (float) currentTime);
			if (videoView != null)
			{
				videoView.onProgressChanged(currentTime);
			}
		}

		@Override
		public void onReadyStateChanged(ReadyState readyState)
		{
			eventCallback.onEvent("readyState", readyState.toString());
		}
	}

	/**
	 * Shared with each view through setVideoControlPanel; the setters change a flag here and then
	 * call the view's matching manage method.
	 */
	VideoControlPanel videoControlPanel;
}
