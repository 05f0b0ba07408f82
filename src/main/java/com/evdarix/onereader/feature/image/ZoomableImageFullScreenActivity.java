package com.evdarix.onereader.feature.image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import evdarix.milibrisreader.LayoutChangeListener;

/**
 * Shows an article image full screen (URL in the "oneReaderImageUrl" extra), entered with the shared
 * "oneReaderImageTransition" element; a tap on the image closes it.
 */
public class ZoomableImageFullScreenActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_URL = "oneReaderImageUrl";
    public static final int DEFAULT_POSITION = 0;
    public static final int c = 0;

    public AppCompatImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition waits until the image view has been laid out.
        postponeEnterTransition();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new AppCompatImageView(this);
        imageView.setTransitionName("oneReaderImageTransition");
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        imageView.addOnLayoutChangeListener(new LayoutChangeListener.Image(this));
        imageView.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE_URL)).into(imageView);
    }
}
