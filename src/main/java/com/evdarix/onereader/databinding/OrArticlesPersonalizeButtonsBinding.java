/*
 * Gives typed access to a bar of five material buttons, five frame layouts, a progress bar and a
 * linear layout. The layout is inflated straight into a caller's parent, and bind then searches
 * that parent, so the binding's root is the parent itself rather than a new view. bind looks up
 * all twelve children in a fixed order and builds the binding only if every one is found;
 * otherwise it reports the first ID that was absent.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CueBundler;
import evdarix.milibrisreader.ViewUtils2;

public final class OrArticlesPersonalizeButtonsBinding {
    public final MaterialButton audioButton;
    public final FrameLayout audioConstraint;
    public final MaterialButton bookmarkButton;
    public final FrameLayout bookmarkConstraint;
    public final MaterialButton listenButton;
    public final FrameLayout listenConstraint;
    public final ProgressBar listenProgressBar;
    public final LinearLayout personalizeBottomButtons;
    public final MaterialButton personalizeButton;
    public final FrameLayout personalizeConstraint;
    public final MaterialButton shareButton;
    public final FrameLayout shareConstraint;
    /**
     * The view passed to bind. When the binding comes from inflate, this is the caller's parent,
     * which may also hold other children it already had.
     */
    private final View rootView;

    private OrArticlesPersonalizeButtonsBinding(View rootView, MaterialButton audioButton, FrameLayout audioConstraint, MaterialButton bookmarkButton, FrameLayout bookmarkConstraint, MaterialButton listenButton, FrameLayout listenConstraint, ProgressBar listenProgressBar, LinearLayout personalizeBottomButtons, MaterialButton personalizeButton, FrameLayout personalizeConstraint, MaterialButton shareButton, FrameLayout shareConstraint) {
        this.rootView = rootView;
        this.audioButton = audioButton;
        this.audioConstraint = audioConstraint;
        this.bookmarkButton = bookmarkButton;
        this.bookmarkConstraint = bookmarkConstraint;
        this.listenButton = listenButton;
        this.listenConstraint = listenConstraint;
        this.listenProgressBar = listenProgressBar;
        this.personalizeBottomButtons = personalizeBottomButtons;
        this.personalizeButton = personalizeButton;
        this.personalizeConstraint = personalizeConstraint;
        this.shareButton = shareButton;
        this.shareConstraint = shareConstraint;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * There is no attachToParent flag here. The two-argument LayoutInflater.inflate attaches the
     * inflated layout to a non-null parent, so a parent is required.
     */
    public static OrArticlesPersonalizeButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(R.layout.or_articles_personalize_buttons, parent);
            // Binds against parent rather than a separate inflated root, because the inflated
            // children now sit inside parent and are searched from there.
            return bind(parent);
        }
        // A null parent skips inflation entirely and goes straight to the null-pointer report,
        // with the argument name as its message.
        CueBundler.throwNullPointer("parent");
        return null;
    }

    public static OrArticlesPersonalizeButtonsBinding bind(View rootView) {
        // id is reassigned just before each lookup so that it still holds the failing ID when the
        // chain falls through. For example, if bookmark_button is absent, the message names
        // bookmark_button even though both audio views were found.
        int id = R.id.audio_button;
        // Each cast assumes the found view has that class. A view with the right ID but another
        // type raises ClassCastException here rather than the missing-view report.
        MaterialButton audioButton = (MaterialButton) ViewUtils2.findChildView(rootView, R.id.audio_button);
        if (audioButton != null) {
            id = R.id.audio_constraint;
            FrameLayout audioConstraint = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.audio_constraint);
            if (audioConstraint != null) {
                id = R.id.bookmark_button;
                MaterialButton bookmarkButton = (MaterialButton) ViewUtils2.findChildView(rootView, R.id.bookmark_button);
                if (bookmarkButton != null) {
                    id = R.id.bookmark_constraint;
                    FrameLayout bookmarkConstraint = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.bookmark_constraint);
                    if (bookmarkConstraint != null) {
                        id = R.id.listen_button;
                        MaterialButton listenButton = (MaterialButton) ViewUtils2.findChildView(rootView, R.id.listen_button);
                        if (listenButton != null) {
                            id = R.id.listen_constraint;
                            FrameLayout listenConstraint = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.listen_constraint);
                            if (listenConstraint != null) {
                                id = R.id.listen_progress_bar;
                                ProgressBar listenProgressBar = (ProgressBar) ViewUtils2.findChildView(rootView, R.id.listen_progress_bar);
                                if (listenProgressBar != null) {
                                    id = R.id.personalize_bottom_buttons;
                                    LinearLayout personalizeBottomButtons = (LinearLayout) ViewUtils2.findChildView(rootView, R.id.personalize_bottom_buttons);
                                    if (personalizeBottomButtons != null) {
                                        id = R.id.personalize_button;
                                        MaterialButton personalizeButton = (MaterialButton) ViewUtils2.findChildView(rootView, R.id.personalize_button);
                                        if (personalizeButton != null) {
                                            id = R.id.personalize_constraint;
                                            FrameLayout personalizeConstraint = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.personalize_constraint);
                                            if (personalizeConstraint != null) {
                                                id = R.id.share_button;
                                                MaterialButton shareButton = (MaterialButton) ViewUtils2.findChildView(rootView, R.id.share_button);
                                                if (shareButton != null) {
                                                    id = R.id.share_constraint;
                                                    FrameLayout shareConstraint = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.share_constraint);
                                                    if (shareConstraint != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The constructor stores them as final
                                                        // public fields, so callers can use them without
                                                        // further checks.
                                                        return new OrArticlesPersonalizeButtonsBinding(rootView, audioButton, audioConstraint, bookmarkButton, bookmarkConstraint, listenButton, listenConstraint, listenProgressBar, personalizeBottomButtons, personalizeButton, personalizeConstraint, shareButton, shareConstraint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into a readable string of the form
        // package:id/name for the message. The generated R references used above are IDs that
        // exist in the app's resources.
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
