/*
 * Shows a WsVideoView in a full-screen dialog and, when auto-rotate is on, turns its content to
 * follow accelerometer readings while the activity's own orientation stays locked. The constructor
 * locks rotation and records the locked orientation. The first window focus moves the video view
 * out of its old parent into mainLayout, initiates it and registers the sensor. onStop unregisters
 * the sensor, unlocks orientation and reports the close through DialogCallback. Rotation turns
 * mainLayout with setRotation and, for sideways content, resizes and shifts it so that the swapped
 * width and height stay centred on the display.
 */
package com.bellemex.internal.views.avrpc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class FullScreenDialog extends Dialog implements SensorEventListener {
	private Context context;
	// passed to the callback on close to tell whether all inline players should pause
	boolean shouldPauseAllPlayers = false;
	private SensorManager sensorManager = null;
	private boolean inLandscape;
	private DialogCallback callback;
	RelativeLayout mainLayout;
	/**
	 * Guards the one-time setup in onWindowFocusChanged, which can run many times.
	 */
	private boolean intitiated = false;
	private WsVideoView videoView;
	private int displayWidth;
	private int displayHeight;
	private int orientation;
	/**
	 * Read once in the constructor. When false, the sensor is never registered, so the layout is
	 * never rotated.
	 */
	private boolean isDeviceAutoRotationEnabled = Boolean.TRUE;

	public interface DialogCallback {
		void onDialogCreated();

		void onDialogClose(boolean shouldPauseAllPlayers);
	}

	public FullScreenDialog(final Context context, final WsVideoView videoView,
			boolean inLandscape,
			final WsVideoView.VideoViewCallbacks videoCallbacks,
			final AvController avController, final DialogCallback callback) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		this.videoView = videoView;
		this.videoView.setVideoHeight(0);
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Returns the orientation that rotation was locked in; every rotation choice below is
		// relative to it.
		this.orientation = OrientationHandler.lockRotation((Activity)context);
		this.isDeviceAutoRotationEnabled = (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
		// The passed inLandscape is overwritten: any locked orientation other than portrait counts
		// as landscape.
		inLandscape = this.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		this.inLandscape = inLandscape;
		this.context = context;
		this.callback = callback;
		mainLayout = new RelativeLayout(context);
		mainLayout.setBackgroundColor(Color.GREEN);
		mainLayout.setBackgroundColor(Color.BLACK);
		this.setContentView(mainLayout);

	}

	/**
	 * Sizes mainLayout for the content's orientation. When true, the content is upright or upside
	 * down relative to the display: full display size and no shift. Otherwise width and height are
	 * swapped and the layout is shifted to stay centred after a 90 degree turn. On a 1080 by 1920
	 * display the layout becomes 1920 by 1080, shifted by -420 in x and 420 in y.
	 */
	private void changeLayoutForOrientation(final boolean horizontal) {
		if (horizontal) {
			mainLayout.setTranslationX(0);
			mainLayout.setTranslationY(0);
			if (this.videoView != null) {
				this.videoView.updateVideoSize(FullScreenDialog.this.displayWidth, FullScreenDialog.this.displayHeight);
				this.videoView.requestLayout();
			}
			mainLayout.setLayoutParams(new FrameLayout.LayoutParams(displayWidth, displayHeight));
		} else {
			mainLayout.setTranslationX((displayWidth - displayHeight) / 2);
			mainLayout.setTranslationY((displayHeight - displayWidth) / 2);
			if (this.videoView != null) {
				this.videoView.updateVideoSize(FullScreenDialog.this.displayHeight, FullScreenDialog.this.displayWidth);
				this.videoView.requestLayout();
			}
			mainLayout.setLayoutParams(new FrameLayout.LayoutParams(displayHeight, displayWidth));
		}
	}

	/**
	 * The size is refreshed on each window focus change, before the sensor is registered.
	 */
	private void getDisplayMeasurment() {
		Display display = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;
	}

	@SuppressLint("NewApi")
	private void setOrientation(final boolean horizontal, final boolean direction) {
		if (horizontal) {
			if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if (direction) {
					mainLayout.setRotation(-90f);
				} else {
					mainLayout.setRotation(90f);
				}
				changeLayoutForOrientation(false);
			} else if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || this.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					if (direction) {
						mainLayout.setRotation(180f);
					} else {
						mainLayout.setRotation(0f);
					}
				} else {
					if (direction) {
						mainLayout.setRotation(0f);
					} else {
						mainLayout.setRotation(180f);
					}
				}
				changeLayoutForOrientation(true);
			}
		} else {
			if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || this.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					if (direction) {
						mainLayout.setRotation(-90f);
					} else {
						mainLayout.setRotation(90f);
					}
				} else {
					if (direction) {
						mainLayout.setRotation(90f);
					} else {
						mainLayout.setRotation(-90f);
					}
				}
				changeLayoutForOrientation(false);
			} else if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if (direction) {
					mainLayout.setRotation(180f);
				} else {
					mainLayout.setRotation(0f);
				}

				changeLayoutForOrientation(true);
			}
		}
		mainLayout.requestLayout();

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the magnitudes of x and y are compared. The gap between them must reach 4 before
		// anything changes, so near-diagonal tilts keep the current layout. For x = -9 and y = 2
		// the gap is 7 and x dominates.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			if (y < 0)
				y = y * -1;
			if (x < 0)
				x = x * -1;
			float deltaY = x - y;
			if (deltaY < 0)
				deltaY = deltaY * -1;

			// inLandscape changes only on a transition, so setOrientation runs once per change,
			// with the sign of the dominant axis choosing the direction.
			if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if (deltaY < 4) {
				} else if (x > y) {
					if (!this.inLandscape) {
						this.inLandscape = true;
						if (event.values[0] < 0) {
							this.setOrientation(true, true);
						} else {
							this.setOrientation(true, false);
						}
					}
				} else {
					if (this.inLandscape) {
						this.inLandscape = false;
						if (event.values[1] < 0) {
							this.setOrientation(false, true);
						} else {
							this.setOrientation(false, false);
						}
					}
				}
			} else {
				// Same threshold of 4 as the portrait branch, and again one setOrientation call
				// per transition.
				if (deltaY < 4) {
				} else if (x > y) {
					if (this.inLandscape) {
						this.inLandscape = false;
						if (event.values[0] < 0) {
							this.setOrientation(true, true);
						} else {
							this.setOrientation(true, false);
						}
					}
				} else {
					if (!this.inLandscape) {
						this.inLandscape = true;
						if (event.values[1] < 0) {
							this.setOrientation(false, false);
						} else {
							this.setOrientation(false, true);
						}
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.black);

	}

	@Override
	protected void onStop() {
		// Unregisters under the same condition used for registration. The close callback runs
		// before super.onStop.
		if(this.isDeviceAutoRotationEnabled)
			this.sensorManager.unregisterListener(this);
		OrientationHandler.unlockOrientation((Activity)context);
		/// decision pause all inline players
		callback.onDialogClose(this.shouldPauseAllPlayers);
		
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getDisplayMeasurment();
		this.isShowing();
		this.videoView
				.setDialogCloseListener(new WsVideoView.CloseDialogListener() {
					@Override
					public void onDialogClosed() {
						// cancel dismisses the dialog, and onStop then unlocks orientation and
						// reports the close.
						FullScreenDialog.this.cancel();
					}

					@Override
					public void onTextureCreated() {
						// The texture can be created after the display was measured, so the video
						// is resized to the full measured display size.
						FullScreenDialog.this.videoView.updateVideoSize(FullScreenDialog.this.displayWidth, FullScreenDialog.this.displayHeight);
					}
				});

		try {
			if (!intitiated) {
				this.intitiated = true;
				// A view can have only one parent, so it is detached from its previous layout
				// before being added here.
				ViewGroup parent = (ViewGroup) videoView.getParent();
				if (parent != null) {
					parent.removeView(this.videoView);
				}
				this.mainLayout.addView(this.videoView);
				this.videoView.initiate();
				if(this.isDeviceAutoRotationEnabled)
					sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
				callback.onDialogCreated();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Makes onStop tell the callback to pause all inline players.
	 */
	public void setCloseFlag(){
		this.shouldPauseAllPlayers = true;
	}

}
