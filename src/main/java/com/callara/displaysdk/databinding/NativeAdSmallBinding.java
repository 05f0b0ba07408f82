/*
 * Wraps the small native ad layout, which has the title, advertiser, rating, call-to-action and
 * icon and feedback containers of the medium variant but no body text, cover or header. inflate
 * produces the root from the layout resource and delegates to bind. bind requires seven children,
 * checked in a fixed order, and throws on the first absent. It also takes the root itself as
 * nativeAdSmallLayout, so that field and getRoot refer to the same ConstraintLayout.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callara.displaysdk.R;

public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advertiserTextview;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final FrameLayout customerFeedbackContainerView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ConstraintLayout nativeAdSmallLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the returned root is always the inflated layout; passing
    // attachToParent true with a null parent fails on the addView below.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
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

  /**
   * Called only from bind, after every lookup has succeeded, so none of the nine arguments is
   * null.
   */
  private NativeAdSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advertiserTextview, @NonNull ConstraintLayout contentLayout,
      @NonNull Button ctaButton, @NonNull FrameLayout customerFeedbackContainerView,
      @NonNull FrameLayout iconContainer, @NonNull ConstraintLayout nativeAdSmallLayout,
      @NonNull RatingBar ratingBar, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.advertiserTextview = advertiserTextview;
    this.contentLayout = contentLayout;
    this.ctaButton = ctaButton;
    this.customerFeedbackContainerView = customerFeedbackContainerView;
    this.iconContainer = iconContainer;
    this.nativeAdSmallLayout = nativeAdSmallLayout;
    this.ratingBar = ratingBar;
    this.titleTextview = titleTextview;
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.advertiser_textview;
      // A child whose id matches but whose class differs from the declared type fails the implicit
      // cast with ClassCastException, not with the missing-id message.
      TextView advertiserTextview = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextview == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.customer_feedback_container_view;
      FrameLayout customerFeedbackContainerView = ViewBindings.findChildViewById(rootView, id);
      if (customerFeedbackContainerView == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root needs no lookup, so taking it here leaves id unchanged; the next step sets id
      // again before any break can use it.
      ConstraintLayout nativeAdSmallLayout = (ConstraintLayout) rootView;

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new NativeAdSmallBinding((ConstraintLayout) rootView, advertiserTextview,
          contentLayout, ctaButton, customerFeedbackContainerView, iconContainer,
          nativeAdSmallLayout, ratingBar, titleTextview);
    }
    // For example, if only rating_bar is missing, the lookups before it succeed, id holds
    // rating_bar, and the exception text ends with rating_bar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
