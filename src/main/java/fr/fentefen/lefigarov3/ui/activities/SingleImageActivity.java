package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickDispatcher;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ImmersiveModeToggle;

public class SingleImageActivity extends ComponentHost {
	public static final int DEFAULT_VALUE = 0;

	public String imageUrl;
	public int imageId;
	public String legend;
	public String copyright;
	public TextView authorView;
	public TextView legendView;

	public View decorView;

	public int visibility = View.VISIBLE;

	/**
	 * In multi-window mode the system bars stay on screen, so the toolbar is pushed down by the
	 * status bar height; otherwise the window goes immersive full screen and the margin stays 0.
	 * The value is written straight into the toolbar's existing layout params.
	 */
	public final void adjustToolbarMargin() {
		int topMargin = 0;
		if (isInMultiWindowMode()) {
			topMargin = AppHelper.getStatusBarHeight(this);
		} else {
			decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		((ViewGroup.MarginLayoutParams) findViewById(R.id.toolbar).getLayoutParams()).topMargin = topMargin;
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The credits panel takes half the screen height, for example 2400 / 2 = 1200 pixels;
		// integer division drops the odd pixel.
		int height = AppHelper.getScreenHeight(this) / 2;
		findViewById(R.id.credits).getLayoutParams().height = height;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppConstants.articleCount--;

		// Fields come from the intent on a fresh start and from the saved bundle after recreation,
		// so both paths must use the same four keys.
		if (savedInstanceState == null) {
			onNewIntent(getIntent());
		} else {
			imageUrl = savedInstanceState.getString("image_url");
			imageId = savedInstanceState.getInt("image_id");
			legend = savedInstanceState.getString("image_legend");
			copyright = savedInstanceState.getString("image_copyright");
		}

		// With no URL and no positive resource id there is nothing to show, so the activity closes
		// before its layout is inflated.
		if (TextUtils.isEmpty(imageUrl) && imageId <= 0) {
			finish();
			return;
		}

		setContentView(R.layout.activity_single_image);

		findViewById(R.id.back_button).setOnClickListener(new ClickDispatcher(this, 14));

		authorView = findViewById(R.id.author);
		legendView = findViewById(R.id.legend);

		if (!TextUtils.isEmpty(copyright)) {
			authorView.setText(copyright);
		} else {
			authorView.setText("");
		}

		if (!TextUtils.isEmpty(legend)) {
			legendView.setText(legend);
		} else {
			legendView.setText("");
		}

		if (!TextUtils.isEmpty(imageUrl) || imageId > 0) {
			PhotoView imageView = findViewById(R.id.single_image);
			// A URL wins over a resource id when both are set; the requested width is the screen
			// width in pixels, and the placeholder drawable is passed alongside the resized URL.
			if (!TextUtils.isEmpty(imageUrl)) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				AppHelper.loadImage(
						imageView,
						AppHelper.buildResizedImageUrl(imageUrl, metrics.widthPixels, 0, false, false),
						R.drawable.placeholder);
			} else {
				imageView.setImageResource(imageId);
			}

			// Taps on the photo and taps around it each get their own ImmersiveModeToggle.
			imageView.setOnOutsidePhotoTapListener(new ImmersiveModeToggle(this));
			imageView.setOnPhotoTapListener(new ImmersiveModeToggle(this));
		}

		findViewById(R.id.toolbar).setVisibility(visibility);
		findViewById(R.id.credits).setVisibility(visibility);
	}

	@Override
	public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		adjustToolbarMargin();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Fields change only when the intent carries extras, and a missing image id reads as 0. No
		// view is refreshed here; only onCreate reads these fields.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			imageUrl = intent.getStringExtra("image_url");
			imageId = intent.getIntExtra("image_id", 0);
			legend = intent.getStringExtra("image_legend");
			copyright = intent.getStringExtra("image_copyright");
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("image_url", imageUrl);
		outState.putInt("image_id", imageId);
		outState.putString("image_legend", legend);
		outState.putString("image_copyright", copyright);
	}

	@Override
	public final void onStart() {
		super.onStart();
		adjustToolbarMargin();
		// Same half-screen height as in onConfigurationChanged, applied again on each start after
		// the toolbar margin.
		int height = AppHelper.getScreenHeight(this) / 2;
		findViewById(R.id.credits).getLayoutParams().height = height;
	}

}
