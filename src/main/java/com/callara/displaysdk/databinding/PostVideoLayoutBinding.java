/*
 * Wraps the post-video layout: a RelativeLayout root holding the call-to-action and replay button
 * containers. Both inflate overloads end in bind, which requires both children, checked in order,
 * before building the instance. The root is cast only at construction, after the lookups.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callara.displaysdk.R;

public final class PostVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout callToActionLayout;

  @NonNull
  public final LinearLayout replayButtonLayout;

  @NonNull
  public static PostVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below and dereferences
    // parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.post_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PostVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout callToActionLayout, @NonNull LinearLayout replayButtonLayout) {
    this.rootView = rootView;
    this.callToActionLayout = callToActionLayout;
    this.replayButtonLayout = replayButtonLayout;
  }

  @NonNull
  public static PostVideoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.call_to_action_layout;
      // Assignment casts the result to LinearLayout, so a view with this id of another class
      // throws ClassCastException.
      LinearLayout callToActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (callToActionLayout == null) {
        break missingId;
      }

      id = R.id.replay_button_layout;
      LinearLayout replayButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayButtonLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes both lookups and fails only at this cast.
      return new PostVideoLayoutBinding((RelativeLayout) rootView, callToActionLayout,
          replayButtonLayout);
    }
    // If call_to_action_layout is missing, replay_button_layout is never checked, and the message
    // names call_to_action_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
