/*
 * A full-screen, non-cancelable dialog with a transparent background that can close itself after a
 * delay. onStart replaces an unset timeout with a 3000 ms default and, only when auto-close is on,
 * schedules closeDialog on the handler. The pause, force-stop and cleanUp paths remove that
 * pending runnable. dismiss posts onSplashClosing and onDetachedFromWindow posts onSplashClosed,
 * so both listener calls run later on the handler's thread. setAutoClose and setTimeOut must be
 * called before the dialog starts for onStart to use them.
 */
package com.bellemex.internal.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellemex.internal.interfaces.WSSplashListener;

public final class SplashDialog extends Dialog {

	/**
	 * Delay in milliseconds.
	 */
	private static final int DEFAULT_TIME_OUT = 3 * 1000;

	private Handler dialogHandler;

	private int timeOut = 0;
	private boolean isAutoClose = false;
	private boolean isContentLoading = false;

	private WSSplashListener wsSplashListener;

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		initSplashDialog();
	}

	private void initSplashDialog() {
		// The no-argument Handler binds to the looper of the constructing thread, so scheduled
		// closing and listener callbacks run on that thread.
		dialogHandler = new Handler();
		setCancelable(false);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(layoutParams);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		perpareDialogAnimation();
	}

	private void perpareDialogAnimation() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.windowAnimations = android.R.style.Animation_Toast;
	}

	private void publishOnClose() {
	}

	private Runnable closeDialog = new Runnable() {

		@Override
		public void run() {
			// Exceptions from hide or dismiss are swallowed so the close runnable always reaches
			// its end.
			try {
				SplashDialog.this.hide();
				SplashDialog.this.dismiss();
			} catch (Exception e) {
				// ignored
			}
			publishOnClose();
		}
	};

	public void cleanUp() {
		if (isContentLoading() || isShowing()) {
			dialogHandler.removeCallbacks(closeDialog);
			// The listener is cleared before dismiss, so the onSplashClosing runnable posted there
			// finds it null and notifies no one.
			setWSSplashListener(null);
			dismiss();
		}
	}

	@Override
	public void dismiss() {

		// The listener is read when the runnable runs, not when it is posted.
		dialogHandler.post(new Runnable() {

			@Override
			public void run() {
				if (wsSplashListener != null) {
					wsSplashListener.onSplashClosing();
				}
			}
		});

		super.dismiss();
	}

	public void forceStopSpalshDialog() {
		dialogHandler.removeCallbacks(closeDialog);
		dismiss();
	}

	public int getTimeOut() {
		return timeOut;
	}

	public boolean isAutoClose() {
		return isAutoClose;
	}

	public boolean isContentLoading() {
		return isContentLoading;
	}

	@Override
	public void onDetachedFromWindow() {
		dialogHandler.post(new Runnable() {

			@Override
			public void run() {
				if (wsSplashListener != null) {
					wsSplashListener.onSplashClosed();
				}

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Zero means unset, so a timeout of 0 becomes 3000 while 5000 stays 5000.
		setTimeOut(timeOut == 0 ? DEFAULT_TIME_OUT : timeOut);

		if (isAutoClose())
			dialogHandler.postDelayed(closeDialog, getTimeOut());
	}

	public void pauseAutoDialogClosing() {
		dialogHandler.removeCallbacks(closeDialog);
	}

	public void setAutoClose(boolean isAutoClose) {
		this.isAutoClose = isAutoClose;
	}

	public void setContentLoading(boolean isContentLoading) {
		this.isContentLoading = isContentLoading;
	}

	@Override
	public void setContentView(View view) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view);
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setWSSplashListener(WSSplashListener wsSplashListener) {
		this.wsSplashListener = wsSplashListener;
	}

	public void startAutoDialogClosing() {
		// Always waits the fixed 3000 ms, whatever timeOut or isAutoClose hold.
		dialogHandler.postDelayed(closeDialog, DEFAULT_TIME_OUT);
	}

}
