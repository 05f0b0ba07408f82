/*
 * Gives typed access to a toolbar view tree rooted at an AppBarLayout, holding buttons, a logo,
 * title and subtitle texts, a reading progress bar, search widgets and three guidelines. inflate
 * builds the tree detached, optionally adds it to a parent, and passes it to bind. bind checks
 * twelve required children in a fixed order and constructs the binding only if all of them exist;
 * otherwise it reports the first missing ID.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;
import com.evdarix.onereader.feature.summary.view.ToolbarSummarySearchResultCounter;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CueBundler;
import evdarix.milibrisreader.ViewUtils2;

public final class OrToolbarBinding {
    public final AppBarLayout appBar;
    public final AppCompatImageView closeButton;
    public final Guideline guideline;
    public final Guideline guidelinePaddingEnd;
    public final Guideline guidelinePaddingStart;
    public final AppCompatImageView logoImage;
    public final ProgressBar readingProgress;
    public final AppCompatImageView searchButton;
    public final ToolbarSummarySearchResultCounter searchResultCounter;
    public final SummarySearchView searchView;
    public final TextView subtitle;
    public final AppCompatImageView summaryButton;
    public final TextView title;
    private final AppBarLayout rootView;

    private OrToolbarBinding(AppBarLayout rootView, AppBarLayout appBar, AppCompatImageView closeButton, Guideline guideline, Guideline guidelinePaddingEnd, Guideline guidelinePaddingStart, AppCompatImageView logoImage, ProgressBar readingProgress, AppCompatImageView searchButton, ToolbarSummarySearchResultCounter searchResultCounter, SummarySearchView searchView, TextView subtitle, AppCompatImageView summaryButton, TextView title) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.closeButton = closeButton;
        this.guideline = guideline;
        this.guidelinePaddingEnd = guidelinePaddingEnd;
        this.guidelinePaddingStart = guidelinePaddingStart;
        this.logoImage = logoImage;
        this.readingProgress = readingProgress;
        this.searchButton = searchButton;
        this.searchResultCounter = searchResultCounter;
        this.searchView = searchView;
        this.subtitle = subtitle;
        this.summaryButton = summaryButton;
        this.title = title;
    }

    /**
     * Returns the AppBarLayout root, the same object that is exposed as appBar.
     */
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container until it is
     * attached somewhere later.
     */
    public static OrToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent generate layout parameters for the root
        // without attaching it. Attachment happens on the next line, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.or_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be applied to a tree inflated elsewhere, provided its root is an AppBarLayout that
     * holds all twelve IDs looked up below.
     */
    public static OrToolbarBinding bind(View rootView) {
        // The root is cast before any child lookup, so a root of another class raises
        // ClassCastException rather than the missing-view report. The appBar field needs no lookup
        // because it is this root.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        // id follows the lookup in progress. For example, if close_button and guideline are found
        // but guideline_padding_end is not, the chain falls through with id still naming
        // guideline_padding_end.
        int id = R.id.close_button;
        AppCompatImageView closeButton = (AppCompatImageView) ViewUtils2.findChildView(rootView, R.id.close_button);
        if (closeButton != null) {
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewUtils2.findChildView(rootView, R.id.guideline);
            if (guideline != null) {
                id = R.id.guideline_padding_end;
                Guideline guidelinePaddingEnd = (Guideline) ViewUtils2.findChildView(rootView, R.id.guideline_padding_end);
                if (guidelinePaddingEnd != null) {
                    id = R.id.guideline_padding_start;
                    Guideline guidelinePaddingStart = (Guideline) ViewUtils2.findChildView(rootView, R.id.guideline_padding_start);
                    if (guidelinePaddingStart != null) {
                        id = R.id.logo_image;
                        AppCompatImageView logoImage = (AppCompatImageView) ViewUtils2.findChildView(rootView, R.id.logo_image);
                        if (logoImage != null) {
                            id = R.id.reading_progress;
                            ProgressBar readingProgress = (ProgressBar) ViewUtils2.findChildView(rootView, R.id.reading_progress);
                            if (readingProgress != null) {
                                id = R.id.search_button;
                                AppCompatImageView searchButton = (AppCompatImageView) ViewUtils2.findChildView(rootView, R.id.search_button);
                                if (searchButton != null) {
                                    id = R.id.search_result_counter;
                                    // The counter and the search view are project view classes, so
                                    // the layout must declare these exact types for the casts to
                                    // succeed.
                                    ToolbarSummarySearchResultCounter searchResultCounter = (ToolbarSummarySearchResultCounter) ViewUtils2.findChildView(rootView, R.id.search_result_counter);
                                    if (searchResultCounter != null) {
                                        id = R.id.search_view;
                                        SummarySearchView searchView = (SummarySearchView) ViewUtils2.findChildView(rootView, R.id.search_view);
                                        if (searchView != null) {
                                            id = R.id.subtitle;
                                            TextView subtitle = (TextView) ViewUtils2.findChildView(rootView, R.id.subtitle);
                                            if (subtitle != null) {
                                                id = R.id.summary_button;
                                                AppCompatImageView summaryButton = (AppCompatImageView) ViewUtils2.findChildView(rootView, R.id.summary_button);
                                                if (summaryButton != null) {
                                                    id = R.id.title;
                                                    TextView title = (TextView) ViewUtils2.findChildView(rootView, R.id.title);
                                                    if (title != null) {
                                                        // Reached only after all twelve lookups are
                                                        // non-null. appBarLayout is passed twice, once as
                                                        // rootView and once as the appBar field, so both
                                                        // refer to one object.
                                                        return new OrToolbarBinding(appBarLayout, appBarLayout, closeButton, guideline, guidelinePaddingEnd, guidelinePaddingStart, logoImage, readingProgress, searchButton, searchResultCounter, searchView, subtitle, summaryButton, title);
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
        // The failing ID is turned into a readable package:id/name string for the message. The
        // method returns null if the report call returns normally.
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
