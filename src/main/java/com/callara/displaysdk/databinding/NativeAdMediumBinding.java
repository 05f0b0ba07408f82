/*
 * Wraps the medium native ad layout, exposing its text views, rating bar, call-to-action button
 * and the frame containers for the icon, cover and feedback content. inflate builds the view tree
 * from the layout resource and always ends in bind. bind looks up ten required children by id in a
 * fixed order and stops at the first one absent. It also takes the root itself as
 * nativeAdMediumLayout, so that field and getRoot refer to one ConstraintLayout. Fields are
 * assigned once in the private constructor, which only bind calls.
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

public final class NativeAdMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advertiserTextview;

  @NonNull
  public final TextView bodyTextview;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final FrameLayout customerFeedbackContainerView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ConstraintLayout nativeAdMediumLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public static NativeAdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to; attachToParent true needs a
    // non-null parent, since it is dereferenced below.
    View root = inflater.inflate(R.layout.native_ad_medium, parent, false);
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
   * rootView and nativeAdMediumLayout receive the same object from bind; the other eleven
   * arguments are distinct children found by id.
   */
  private NativeAdMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advertiserTextview, @NonNull TextView bodyTextview,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout coverContainer,
      @NonNull Button ctaButton, @NonNull FrameLayout customerFeedbackContainerView,
      @NonNull ConstraintLayout headerLayout, @NonNull FrameLayout iconContainer,
      @NonNull ConstraintLayout nativeAdMediumLayout, @NonNull RatingBar ratingBar,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.advertiserTextview = advertiserTextview;
    this.bodyTextview = bodyTextview;
    this.contentLayout = contentLayout;
    this.coverContainer = coverContainer;
    this.ctaButton = ctaButton;
    this.customerFeedbackContainerView = customerFeedbackContainerView;
    this.headerLayout = headerLayout;
    this.iconContainer = iconContainer;
    this.nativeAdMediumLayout = nativeAdMediumLayout;
    this.ratingBar = ratingBar;
    this.titleTextview = titleTextview;
  }

  @NonNull
  public static NativeAdMediumBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.advertiser_textview;
      // Each lookup's result is cast to its declared type on assignment, so a view carrying the
      // right id but a different class throws ClassCastException instead of reaching the
      // missing-id report.
      TextView advertiserTextview = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextview == null) {
        break missingId;
      }

      id = R.id.body_textview;
      TextView bodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextview == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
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

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root is taken here, between lookups, and needs no id; id still holds icon_container at
      // this point, but it is reassigned before the next check can break out.
      ConstraintLayout nativeAdMediumLayout = (ConstraintLayout) rootView;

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

      return new NativeAdMediumBinding((ConstraintLayout) rootView, advertiserTextview, bodyTextview,
          contentLayout, coverContainer, ctaButton, customerFeedbackContainerView, headerLayout,
          iconContainer, nativeAdMediumLayout, ratingBar, titleTextview);
    }
    // When several children are missing, only the first in lookup order is named: with cta_button
    // and title_textview both absent, the message names cta_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
