/*
 * Wraps the video progress bar layout: a LinearLayout root holding an elapsed time label, a
 * remaining time label and a seek bar. inflate creates the root from the layout resource and
 * passes it to bind. bind checks that each child exists, in a fixed order, before building the
 * instance. Unlike the ConstraintLayout bindings, the root is cast only when the instance is
 * built, after all lookups.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callara.displaysdk.R;

public final class NativeVideoPlayerProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView elapsedTimeTextView;

  @NonNull
  public final TextView remainingTimeTextView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; when attachToParent is true
    // the parent is attached to by hand and must be non-null.
    View root = inflater.inflate(R.layout.native_video_player_progress_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private NativeVideoPlayerProgressBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView elapsedTimeTextView, @NonNull TextView remainingTimeTextView,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.elapsedTimeTextView = elapsedTimeTextView;
    this.remainingTimeTextView = remainingTimeTextView;
    this.seekBar = seekBar;
  }

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.elapsedTimeTextView;
      // The cast to the declared type happens on assignment, so a matching id on a view of another
      // class throws ClassCastException.
      TextView elapsedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeTextView == null) {
        break missingId;
      }

      id = R.id.remainingTimeTextView;
      TextView remainingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTextView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root of the wrong class is reported as
      // ClassCastException only once all three children are found.
      return new NativeVideoPlayerProgressBarLayoutBinding((LinearLayout) rootView,
          elapsedTimeTextView, remainingTimeTextView, seekBar);
    }
    // Only the first missing child in lookup order is named, e.g. remainingTimeTextView when both
    // it and seekBar are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
