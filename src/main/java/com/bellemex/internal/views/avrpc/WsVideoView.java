/*
 * A video player view that draws a media player's frames on a TextureView and lays header, footer,
 * play button and buffering spinner overlays on top of it. The host must call
 * setVideoControlPanel, setListener and setMediaPlayer before initiate, which builds the children
 * and applies the panel's visibility flags. The media side then drives the view through play,
 * pause, stop, setBuffering, updatePlayerState and onProgressChanged. Clicks and touches go back
 * out through VideoViewCallbacks. Controls auto-hide three seconds after play or after the last
 * user interaction, and sizing methods either fill the parent or place the frame as fractions of a
 * web view's size.
 */
package com.bellemex.internal.views.avrpc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellemex.internal.animation.AdAnimationController;
import com.bellemex.internal.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class WsVideoView extends FrameLayout {

	/**
	 * Delay before auto-hiding controls, used both by play() and by the interaction check in
	 * onProgressChanged.
	 */
	private static final long HIDE_CONTROLLERS_MILLISEC = 3000;

	private Context context;
	/**
	 * Reference size for updateFrameSize, which scales the fractional frame values by it; the
	 * constructor takes height before width.
	 */
	private int webViewheight;
	private int webViewWidth;
	/**
	 * Filled only by setContainerFullscreen and read back by setContainerStandardSize, so the
	 * standard-size restore needs a fullscreen call first.
	 */
	private ViewGroup.LayoutParams storedLayoutParams;
	private int storedWidth;
	private int storedHeight;
	private float storedTranslationX;
	private float storedTranslationY;
	private TextView progressText;
	private ImageView providerIcon;
	private TextView providerText;
	private Surface surface;
	private TextureView textureView;
	private TextureListener textureListener = new TextureListener();
	private VideoViewCallbacks videoViewCallbacks;
	private ImageView playButton;
	private CustomProgressBar customProgressBar;
	private ButtonHandler simpleButtonHandler;
	private String providerTextString;
	private String providerIconString;
	private AvMediaPlayer media;
	/**
	 * Tracks the auto-hide slide animation; it is separate from controlsVisible, which is the
	 * host's on/off switch for the controls.
	 */
	private boolean controllersHidden = false;
	private RelativeLayout bottomBar;
	private LinearLayout bottomBarMaster;
	private TextView closableTextView;
	private ImageView closeButton;
	RelativeLayout topControlBar;

	/**
	 * Seconds of playback before the close button may appear, compared directly with the progress
	 * seconds in onProgressChanged.
	 */
	private int closeDelay = 0;
	private double videoX;
	private double videoY;
	private double videoWidth;
	private double videoHeight;
	/**
	 * Fractions of the web view size, kept so updateFrameSize() can re-apply them later without a
	 * new properties map.
	 */
	private double resizedHeight;
	private double resizedWidth;
	private PlayerState playerState;
	private CloseDialogListener dialogCloseListener;
	private boolean controlsVisible = true;
	private VideoControlPanel videoControlPanel;
	private boolean isBuffering = true;
	private ProgressBar spinner;
	private AdAnimationController adAnimationController;
	/**
	 * Set while a slide is in flight so show and hide cannot start on top of each other.
	 */
	private boolean animatingControls;

	/**
	 * Cleared by animateHideControlls so a pending auto-hide posted by play() becomes a no-op.
	 */
	private boolean shouldAnimateAfterPlay = true;
	/**
	 * Playback position in milliseconds at the last click, from MediaPlayer.getCurrentPosition.
	 */
	private int userLastInteractionTime = 0;
	
	private ImageView expandButton;
	private VideoTouchListener touchListener;
	/**
	 * Given to this view in initiate so ButtonHandler can tell a click on the root frame apart
	 * from clicks on child controls.
	 */
	private static final int VIDEO_VIEW_ID = 234523;
	

	public WsVideoView(Context context, int height, int width) {
		super(context);
		this.context = context;

		this.webViewheight = height;
		this.webViewWidth = width;
		touchListener = new VideoTouchListener();
	}
	
	/**
	 * The spinner and the play button are mutually exclusive: isBuffering selects one of them, and
	 * both also need the controls container enabled.
	 */
	private boolean canShowBufferIndicator() {
		return videoControlPanel.showBufferingIndicator && videoControlPanel.showControlsContainer && isBuffering;
	}
	
	private boolean canShowPlayPauseButton() {
		return videoControlPanel.showPlayPauseButton && videoControlPanel.showControlsContainer && !isBuffering;
	}
	
	private boolean canShowProgressBar() {
		return videoControlPanel.showProgressBar && videoControlPanel.showControlsContainer;
	}
	
	
	/**
	 * Re-applies every VideoControlPanel flag to the current children, so it only works after
	 * initiate has looked them up.
	 */
	private void respectAllControlsVisibility() {
		manageBufferingIndicatorVisibility();
		manageCloseButtonVisibiliy();
		manageControlsContainerVisibility();
		manageFullscreenButtonVisibility();
		managePlayPauseButtonVisibility();
		manageProgressBarVisibility();
		manageVideoTimeLabelVisibility();
	}

	/**
	 * Slides the bottom bar out of view and fades out the play button.
	 */
	public void animateHideControlls() {
		// Runs only when controls are shown, allowed, idle and not buffering; repeated calls from
		// onProgressChanged therefore do nothing once hidden.
		if ((!controllersHidden && controlsVisible && !animatingControls && !isBuffering)) {
			animatingControls = true;
			controllersHidden = true;
			shouldAnimateAfterPlay = false;
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("fromYDelta", String.valueOf(0));
			// Sliding by the bar's own height moves it fully below its resting place.
			properties.put("toYDelta", String.valueOf(bottomBar.getHeight()));
			Animation slideAnimation = adAnimationController.getAnimation("verticalSlide", properties);
			Animation fadeAnimation = adAnimationController.getAnimation("fadeOut", null);
			bottomBarMaster.startAnimation(slideAnimation);
			if (canShowPlayPauseButton()) {
				playButton.startAnimation(fadeAnimation);
			}
			// A Handler built with no looper binds to the calling thread's looper, so this must
			// run on the UI thread.
			Handler playHandler = new Handler();

			playHandler.postDelayed(new Runnable() {
				public void run() {
					// The check skips hiding if the controls were shown again before this ran,
					// which can happen when the slide is shorter than 300 ms.
					if (controllersHidden) {
						playButton.setVisibility(View.GONE);
					}
				}
			}, 300);
			// Clears the animation lock once the slide has finished, which lets show or hide run
			// again.
			playHandler.postDelayed(new Runnable() {
				public void run() {
					animatingControls = false;
					if (controllersHidden) {
						playButton.setVisibility(View.GONE);
					}
				}
			}, slideAnimation.getDuration());
		}
	}

	/**
	 * Slides the bottom bar back into view and fades in the play button.
	 */
	public void animateShowControlls() {
		// Showing sets controllersHidden to false at once, so a click during the slide cannot
		// start a second show.
		if (controllersHidden && controlsVisible && !animatingControls) {
			controllersHidden = false;
			animatingControls = true;
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("fromYDelta", String.valueOf(bottomBar.getHeight()));
			properties.put("toYDelta", String.valueOf(0));
			Animation slideAnimation = adAnimationController.getAnimation("verticalSlide", properties);
			Animation fadeAnimation = adAnimationController.getAnimation("fadeIn", null);
			bottomBarMaster.startAnimation(slideAnimation);
			if (canShowPlayPauseButton()) {
				playButton.startAnimation(fadeAnimation);
				playButton.setVisibility(View.VISIBLE);
			}
			Handler playHandler = new Handler();
			playHandler.postDelayed(new Runnable() {
				public void run() {
					animatingControls = false;
				}
			}, slideAnimation.getDuration());
		}
	}

	public void initiate() {
		// Clearing the children lets initiate be called again without stacking duplicate layers.
		this.removeAllViews();
		this.setBackgroundColor(Color.BLACK);
		this.setFocusable(true);
		this.setClickable(true);
		// Must match the VIDEO_VIEW_ID case in ButtonHandler for taps on the frame itself to
		// toggle the controls.
		this.setId(VIDEO_VIEW_ID);
		FrameLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		adAnimationController = new AdAnimationController();
		simpleButtonHandler = new ButtonHandler();
	
		if (textureView != null) {
			textureView.destroyDrawingCache();
		}
		textureView = new TextureView(context);
		textureView.setLayoutParams(rootParams);
		
		textureView.setSurfaceTextureListener(textureListener);
		textureView.setOnTouchListener(touchListener);
		// The texture is added first because FrameLayout draws children in order, which keeps the
		// overlays on top of the video.
		this.addView(textureView);
		
		VideoLayoutCreator videoLayoutCreator = new VideoLayoutCreator();
		
		this.addView(videoLayoutCreator.createHeaderLayout(context));
		this.addView(videoLayoutCreator.createFooterLayout(context));
		this.addView(videoLayoutCreator.createPlayButton(context));
		this.addView(videoLayoutCreator.createBufferLoading(context));

		// The ids below come from the layouts just added, so these lookups must follow the addView
		// calls.
		progressText = (TextView) findViewById(R.id.time_progress_top);
		playButton = (ImageView) findViewById(R.id.playbut);
		playButton.setVisibility(View.GONE);
		this.setOnClickListener(simpleButtonHandler);
		playButton.setOnClickListener(simpleButtonHandler);
		customProgressBar = (CustomProgressBar) findViewById(R.id.custom_progress);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_container);
		closableTextView = (TextView) findViewById(R.id.close_text);
		bottomBarMaster = (LinearLayout) findViewById(R.id.bottom_container_master);
		providerIcon = (ImageView) findViewById(R.id.provider_icon);
		providerIcon.setOnClickListener(simpleButtonHandler);
		providerText = (TextView) findViewById(R.id.provider_text);
		providerText.setOnClickListener(simpleButtonHandler);
		providerText.setText(providerTextString);
		spinner = (ProgressBar) findViewById(R.id.spinner);

		if (providerTextString != null) {
			providerText.setText(providerTextString);
		}
		progressText.setOnClickListener(simpleButtonHandler);
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(simpleButtonHandler);
		
		expandButton = (ImageView) findViewById(R.id.expand_button);
		expandButton.setOnClickListener(simpleButtonHandler);

		bringToFront();
		// An icon URL set before initiate is fetched here; setProvicerIcon covers the case where
		// it arrives later.
		if (providerIconString != null && !providerIconString.equalsIgnoreCase("")) {
			ProviderImageGetter.fetchAndSetImage(providerIcon, providerIconString);
		}
		topControlBar = (RelativeLayout) findViewById(R.id.top_container);
		// Reads videoControlPanel, so a panel must already have been set at this point.
		respectAllControlsVisibility();
	}

	public void manageBufferingIndicatorVisibility() {
		if (canShowBufferIndicator()) {
			spinner.setVisibility(View.VISIBLE);
		} else {
			spinner.setVisibility(View.GONE);
		}
	}

	public void manageCloseButtonVisibiliy() {
		if (videoControlPanel.showCloseButton) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * When the container is enabled, the three child rules are re-run rather than forced visible,
	 * so buffering and panel flags still apply.
	 */
	public void manageControlsContainerVisibility() {
		if (videoControlPanel.showControlsContainer) {
			topControlBar.setVisibility(View.VISIBLE);
			bottomBarMaster.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			managePlayPauseButtonVisibility();
			manageBufferingIndicatorVisibility();
			manageProgressBarVisibility();
		} else {
			topControlBar.setVisibility(View.GONE);
			bottomBarMaster.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			spinner.setVisibility(View.GONE);
			customProgressBar.setVisibility(View.GONE);
		}
	}

	public void manageFullscreenButtonVisibility() {
		if (videoControlPanel.showFullscreenButton) {
			expandButton.setVisibility(View.VISIBLE);
		} else {
			expandButton.setVisibility(View.GONE);
		}
	}

	public void managePlayPauseButtonVisibility() {
		if (canShowPlayPauseButton()) {
			playButton.setVisibility(View.VISIBLE);
		} else {
			playButton.setVisibility(View.GONE);
		}
	}

	public void manageProgressBarVisibility() {
		if (canShowProgressBar()) {
			customProgressBar.setVisibility(View.VISIBLE);
		} else {
			customProgressBar.setVisibility(View.GONE);
		}
	}

	public void manageVideoTimeLabelVisibility() {
		if (videoControlPanel.showVideoTimeLabel) {
			progressText.setVisibility(View.VISIBLE);
		} else {
			progressText.setVisibility(View.GONE);
		}
	}

	private class ButtonHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A tap on the video frame toggles the controls. The play button first toggles them
			// and then acts on playerState: PLAYING pauses, and PAUSED, STOPPED, PREPARED or
			// FINISHED plays. Any other state, including null, triggers no callback.
			switch (v.getId()) {
			case VIDEO_VIEW_ID:
				updateUserInteractionTime();
				if (controllersHidden) {
					animateShowControlls();
				} else {
					animateHideControlls();
				}

				break;
			case R.id.playbut:
					updateUserInteractionTime();
					if(controllersHidden) {
						animateShowControlls();
					} else if(playerState!=PlayerState.PLAYING) {
						animateHideControlls();
					} 
					if (playerState == PlayerState.PLAYING) {
						videoViewCallbacks.pauseClicked();
					} else if (playerState == PlayerState.PAUSED || playerState == PlayerState.STOPPED || playerState == PlayerState.PREPARED || playerState == PlayerState.FINISHED) {
						videoViewCallbacks.playClicked();
					} 
				break;
			case R.id.close_button:
				videoViewCallbacks.closeClicked();
					playButton.setImageBitmap(ImageUtils.getImageBitMapData("newplayicon"));
					// Resets the icon and the time label; "%2d" pads minutes to two characters,
					// giving " 0:00".
					progressText.setText(String.format("%2d:%02d", 0, 0));
					break;
			case R.id.expand_button:
				videoViewCallbacks.expandButtonClicked();
				break;
			case R.id.provider_icon:
				videoViewCallbacks.providerIconClicked();
				break;
			case R.id.provider_text:
				Log.e("TAG", "Provider text clicked");
				videoViewCallbacks.providerIconClicked();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Without a media player the old time is kept, so the auto-hide countdown is not restarted.
	 */
	private void updateUserInteractionTime() {
		if(media!=null) {
			userLastInteractionTime = media.getMediaPlayer().getCurrentPosition();
		}
		
	}
	@SuppressLint("NewApi")
	private class TextureListener implements TextureView.SurfaceTextureListener {
		@SuppressLint("NewApi")
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture,
				int width, int height) {

			// The new Surface is handed to the host, which presumably attaches it to the player;
			// the dialog listener is told only afterwards.
			surface = new Surface(surfacetexture);
			videoViewCallbacks.surfaceCreated(surface);
			if(dialogCloseListener!=null) {
				dialogCloseListener.onTextureCreated();
			}
		}

		@Override
		public boolean onSurfaceTextureDestroyed(
				SurfaceTexture surfacetexture) {
			videoViewCallbacks.surfaceDestroyed(surfacetexture);
			// Returning false means TextureView does not release the SurfaceTexture itself; the
			// host's surfaceDestroyed callback owns it.
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
				int width, int height) {
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Expects progress in seconds. With closeDelay 5 and progress 2.4, the label reads "Closable
	 * in: 2", since the int cast drops 2.6 to 2. From 5.0 seconds on, the label goes away and the
	 * close button returns if the panel and controlsVisible allow it.
	 */
	public void onProgressChanged(double progress) {
		if (closeDelay - progress > 0) {
			if (closableTextView.getVisibility() != View.VISIBLE) {
				closableTextView.setVisibility(View.VISIBLE);
			}
			if (closeButton.getVisibility() == View.VISIBLE) {
				closeButton.setVisibility(View.GONE);
			}

			closableTextView.setText("Closable in: " + (int) (closeDelay - progress));
		} else {
			if (closableTextView.getVisibility() == View.VISIBLE) {
				closableTextView.setVisibility(View.GONE);
			}
			if (closeButton.getVisibility() != View.VISIBLE && controlsVisible && videoControlPanel.showCloseButton) {
				closeButton.setVisibility(View.VISIBLE);
			}
		}

		// progress is in seconds, the interaction time in milliseconds
		if (progress * 1000 >= (userLastInteractionTime + HIDE_CONTROLLERS_MILLISEC)) {
			animateHideControlls();
		}

		customProgressBar.setprogress(progress);
		// Despite its name this holds the seconds within the current hour: progress 3725.7 gives
		// 3725 % 3600 = 125, so 2 minutes, 5 seconds, and the label shows " 2:05".
		int hours = ((int) progress % 3600);
		int numberOfMinutes = hours / 60;
		int numberOfSeconds = ((int) progress % 60);
		progressText.setText(String.format("%2d:%02d", numberOfMinutes, numberOfSeconds));
	}
	
	public void onServiceInitiated(MediaPlayer mediaPlayer) {

	}

	/**
	 * Sizes the texture to the current frame now that the video dimensions are known; getDuration
	 * is in milliseconds.
	 */
	public void onServicePrepared(MediaPlayer mediaPlayer) {
		// Handle on prepare for media player
		updateVideoSize(getWidth(), getHeight());
		customProgressBar.setDuration(mediaPlayer.getDuration());
		if (playerState == PlayerState.PLAYING) {
			playButton.setImageBitmap(ImageUtils.getImageBitMapData("newpauseicon"));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public void pause() {
		playButton.setImageBitmap(ImageUtils.getImageBitMapData("newplayicon"));
	}

	/**
	 * Each call posts its own auto-hide after three seconds; animateHideControlls clears the flag
	 * so that a pending post no longer acts.
	 */
	public void play() {
		final Handler handler = new Handler();
		playButton.setImageBitmap(ImageUtils.getImageBitMapData("newpauseicon"));
		shouldAnimateAfterPlay = true;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (shouldAnimateAfterPlay) {
					animateHideControlls();
				}
			}
		}, HIDE_CONTROLLERS_MILLISEC);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}

	/**
	 * When buffering ends, the play button comes back only if the controls are allowed and not
	 * auto-hidden, so a hidden bar stays hidden.
	 */
	public void setBuffering(boolean isBuffering) {
		this.isBuffering = isBuffering;
		if(isBuffering) {
			manageBufferingIndicatorVisibility();
			playButton.setVisibility(View.GONE);
		} else {
			spinner.setVisibility(View.GONE);
			if (controlsVisible && !controllersHidden) {
				managePlayPauseButtonVisibility();
			}
		}
	}

	public void setClosableDelay(int delay) {
		this.closeDelay = delay;
	}

	/**
	 * Keeps the current params object and size so setContainerStandardSize can restore them; the
	 * new RelativeLayout params assume a RelativeLayout parent.
	 */
	public void setContainerFullscreen() {
		storedLayoutParams = getLayoutParams();
		storedHeight = getHeight();
		storedWidth = getWidth();
		storedTranslationX = getTranslationX();
		storedTranslationY = getTranslationY();
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setTranslationX(0f);
		this.setTranslationY(0f);
	}

	/**
	 * Copies the saved width and height onto the current params object, then resizes the texture
	 * to the saved pixel size.
	 */
	public void setContainerStandardSize() {
		ViewGroup.LayoutParams lP = getLayoutParams();
		lP.height = storedLayoutParams.height;
		lP.width = storedLayoutParams.width;
		this.setLayoutParams(lP);
		this.setTranslationY(storedTranslationY);
		this.setTranslationX(storedTranslationX);
		updateVideoSize(storedWidth,storedHeight);
	}
	
	public void setDialogCloseListener(CloseDialogListener listener) {
		this.dialogCloseListener = listener;
	}
	
	
	
	public void setFullscreenStatus(boolean iFullscreen) {
		if(iFullscreen) {
			expandButton.setImageBitmap(ImageUtils.getImageBitMapData("newminimizeicon"));
		} else {
			expandButton.setImageBitmap(ImageUtils.getImageBitMapData("newexpandicon"));
		}
	}

	public void setListener(VideoViewCallbacks callbacks) {
		videoViewCallbacks = callbacks;
	}

	public void setMediaPlayer(AvMediaPlayer mediaPlayer) {
		this.media = mediaPlayer;
	}

	public void setProvicerIcon(String iconUrl) {
		this.providerIconString = iconUrl;
		if (providerIcon != null && !providerIconString.equalsIgnoreCase("")) {
			ProviderImageGetter.fetchAndSetImage(providerIcon, providerIconString);
		}
	}

	public void setTitle(String title) {
		this.providerTextString = title;
		if (providerText != null) {
			providerText.setText(providerTextString);
		}
	}
	
	public void setVideoControlPanel(VideoControlPanel controlPanel) {
		this.videoControlPanel = controlPanel;
	}

	public void setVideoHeight(int height) {
		this.videoHeight = height;
	}

	public void setVideoHeightMatchParent(boolean iMatchParent) {
		// && binds tighter than ||, so this branch runs when no size has been saved yet or when
		// matching the parent is forced. findViewById returns this view itself, since initiate
		// gave it that id. A nonzero videoHeight replaces the matched height.
		if(storedWidth==0&&storedHeight==0||iMatchParent) {
			FrameLayout frame = (FrameLayout) findViewById(VIDEO_VIEW_ID);
			RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			if (videoHeight!=0) {
				prms.height = (int)videoHeight;
			}
			frame.setLayoutParams(prms);
		} else {
			this.setContainerStandardSize();
		}
	}

	public void showProviderIcon(boolean iShow) {
		if(iShow) {
			providerIcon.setVisibility(View.VISIBLE);
		} else {
			providerIcon.setVisibility(View.GONE);
		}
	}

	public void showProviderText(boolean iShow) {
		if(iShow) {
			providerText.setVisibility(View.VISIBLE);
		} else {
			providerText.setVisibility(View.GONE);
		}
	}

	public void stop() {
		animateShowControlls();
		playButton.setImageBitmap(ImageUtils.getImageBitMapData("newplayicon"));
		this.invalidate();
	}

	/**
	 * Showing forces the bar, close views and play button visible, then setBuffering re-applies
	 * the spinner and play button rule for the current buffering state.
	 */
	public void toggleControlsVisiblity(boolean iVisibiliy) {
		controlsVisible = iVisibiliy;
		if(iVisibiliy) {
			bottomBarMaster.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
			closableTextView.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			this.setBuffering(isBuffering);
		} else {
			bottomBarMaster.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			closableTextView.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Values are fractions of the web view: with width 0.5, x 0.1 and webViewWidth 1080, the frame
	 * is 540 px wide and shifted 108 px right. The cast assumes a RelativeLayout parent.
	 */
	public void updateFrameSize() {
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) getLayoutParams();
		int height = (int) (resizedHeight * webViewheight);
		int width = (int) (resizedWidth * webViewWidth);
		lParams.height = height;
		lParams.width = width;
		setLayoutParams(lParams);
		
		setTranslationY((int) (videoY * webViewheight));
		setTranslationX((int) (videoX * webViewWidth));
		updateVideoSize(width, height);
	}

	/**
	 * The keys "width", "height", "x" and "y" must all be present, or doubleValue throws a
	 * NullPointerException. A standard player only stores the values for a later
	 * updateFrameSize().
	 */
	public void updateFrameSize(Map<String, Number> propertiesMap, boolean isStandardPlayer) {
		resizedWidth = propertiesMap.get("width").doubleValue();
		resizedHeight = propertiesMap.get("height").doubleValue();
		videoX = propertiesMap.get("x").doubleValue();

		videoY = propertiesMap.get("y").doubleValue();
		if(!isStandardPlayer) {
			updateFrameSize();
		}
	}

	public void updatePlayerState(PlayerState state) {
		this.playerState = state;
	}

	/**
	 * setMediaPlayer must have been called before this, since media is dereferenced without a
	 * check. For a 1920x1080 video in a 1000x1000 frame, 1.78 > 1.0, so the texture becomes 1000
	 * by 562. For a 720x1280 video, the else branch gives 562 by 1000.
	 */
	public void updateVideoSize(int frameWidth, int frameHeight) {
		MediaPlayer mediaPlayer = media.getMediaPlayer();
		if (mediaPlayer == null) {
			return;
		}
		float videoProportion = 0;
		float screenProportion = 0;
		int width = mediaPlayer.getVideoWidth();
		int height = mediaPlayer.getVideoHeight();

		videoProportion = (float) width / (float) height;
		screenProportion = (float) frameWidth / (float) frameHeight;
		ViewGroup.LayoutParams lp = textureView.getLayoutParams();

		// Scale the video to fit the frame while keeping its aspect ratio
		if (videoProportion > screenProportion) {
			lp.width = (int) (((float) frameWidth / (float) width) * (float) width);
			lp.height = (int) (((float) frameWidth / (float) width) * (float) height);
		} else {
			lp.width = (int) (((float) frameHeight / (float) height) * (float) width);
			lp.height = (int) (((float) frameHeight / (float) height) * (float) height);
		}

		textureView.setLayoutParams(lp);
	}
	
	public void updateVideoViewOnMediaCompleted() {
		playButton.setImageBitmap(ImageUtils.getImageBitMapData("newplayicon"));
	}

	public void userInitiatedPlay() {
		playButton.setImageBitmap(ImageUtils.getImageBitMapData("newpauseicon"));
	}

	public interface VideoViewCallbacks {
		void closeClicked();

		void playClicked();

		void pauseClicked();

		void expandButtonClicked();

		void providerIconClicked();
		
		void videoTouched(float x, float y);

		void surfaceDestroyed(SurfaceTexture surfacetexture);

		void surfaceCreated(Surface surface);
	}

	/**
	 * Reports touch points as fractions of the texture's size. It returns false so the touch is
	 * not consumed and can still reach this view's click handler.
	 */
	private class VideoTouchListener implements View.OnTouchListener {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(final View v, final MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			videoViewCallbacks.videoTouched(x/v.getWidth(), y/v.getHeight());
			return false;
		}
	}
	
	/**
	 * onTextureCreated fires after surfaceCreated each time a texture becomes available.
	 */
	public interface CloseDialogListener {
		void onDialogClosed();
		void onTextureCreated();
	}

}
