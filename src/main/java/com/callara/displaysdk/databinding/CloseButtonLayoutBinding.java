/*
 * Wraps the close button layout with typed references to its children. Both inflate overloads
 * funnel into bind, which checks that each required child exists before the private constructor
 * fills the final fields, so any instance has passed the same checks. The root must be a
 * ConstraintLayout, and it is exposed twice, as the root and as clickableArea.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callara.displaysdk.R;

public final class CloseButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView countdownTextview;

  @NonNull
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout params from it, but attachment is
    // always false here and done by hand below, so root is the inflated view itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.close_button_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CloseButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ImageView closeImageView,
      @NonNull TextView countdownTextview) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.closeImageView = closeImageView;
    this.countdownTextview = countdownTextview;
  }

  @NonNull
  public static CloseButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // clickableArea and the root are the same object; a root of another type fails here with
      // ClassCastException before any child lookup.
      ConstraintLayout clickableArea = (ConstraintLayout) rootView;

      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.countdown_textview;
      TextView countdownTextview = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextview == null) {
        break missingId;
      }

      return new CloseButtonLayoutBinding((ConstraintLayout) rootView, clickableArea,
          closeImageView, countdownTextview);
    }
    // For example, if close_image_view is found but countdown_textview is absent, id still holds
    // countdown_textview, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
