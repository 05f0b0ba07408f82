/*
 * Wraps the fullscreen button layout and keeps typed references to its two image views and their
 * container. inflate produces the root from the layout resource and hands it to bind. bind
 * requires the root to be a ConstraintLayout and requires three children, and it fails on the
 * first one missing. clickableArea and getRoot return the same root view, so callers can handle
 * clicks on the whole layout through either.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callara.displaysdk.R;

public final class FullscreenButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ImageView fullscreenExitImageView;

  @NonNull
  public final ImageView fullscreenImageView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public static FullscreenButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here so the layout params still come from parent while the
    // root stays the returned view; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fullscreen_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FullscreenButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ImageView fullscreenExitImageView,
      @NonNull ImageView fullscreenImageView, @NonNull ConstraintLayout imageContainer) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.fullscreenExitImageView = fullscreenExitImageView;
    this.fullscreenImageView = fullscreenImageView;
    this.imageContainer = imageContainer;
  }

  @NonNull
  public static FullscreenButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root stands in for clickableArea; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clickableArea = (ConstraintLayout) rootView;

      id = R.id.fullscreen_exit_image_view;
      // The lookup result is cast to the declared type on assignment, so a child with this id but
      // a different view class throws ClassCastException rather than breaking out.
      ImageView fullscreenExitImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenExitImageView == null) {
        break missingId;
      }

      id = R.id.fullscreen_image_view;
      ImageView fullscreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImageView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      return new FullscreenButtonLayoutBinding((ConstraintLayout) rootView, clickableArea,
          fullscreenExitImageView, fullscreenImageView, imageContainer);
    }
    // Only the first missing id in lookup order is reported: with both fullscreen_image_view and
    // imageContainer absent, the message names fullscreen_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
