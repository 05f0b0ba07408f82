/*
 * Wraps the mute button layout, holding the container and the separate mute and unmute image views
 * as final public fields. inflate turns the layout resource into a root and passes it to bind.
 * bind validates the root type and then each child in a fixed order, throwing on the first one
 * missing. Instances exist only through bind, so every field is non-null once an instance is
 * returned.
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

public final class MuteButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView muteImageView;

  @NonNull
  public final ImageView unmuteImageView;

  @NonNull
  public static MuteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout; the manual addView below attaches
    // it only when asked and dereferences parent in that case.
    View root = inflater.inflate(R.layout.mute_button_layout, parent, false);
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

  private MuteButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ConstraintLayout imageContainer,
      @NonNull ImageView muteImageView, @NonNull ImageView unmuteImageView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.imageContainer = imageContainer;
    this.muteImageView = muteImageView;
    this.unmuteImageView = unmuteImageView;
  }

  @NonNull
  public static MuteButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // clickableArea is the root cast, not a looked-up child, so this step needs no id and cannot
      // break out.
      ConstraintLayout clickableArea = (ConstraintLayout) rootView;

      id = R.id.imageContainer;
      // imageContainer is checked before the two image views, so a layout lacking all three
      // reports imageContainer.
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.mute_image_view;
      ImageView muteImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteImageView == null) {
        break missingId;
      }

      id = R.id.unmute_image_view;
      ImageView unmuteImageView = ViewBindings.findChildViewById(rootView, id);
      if (unmuteImageView == null) {
        break missingId;
      }

      return new MuteButtonLayoutBinding((ConstraintLayout) rootView, clickableArea, imageContainer,
          muteImageView, unmuteImageView);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
