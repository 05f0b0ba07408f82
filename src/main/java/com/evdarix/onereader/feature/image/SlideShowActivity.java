/*
 * Shows a full-screen horizontal slideshow of images. onCreate inflates the layout, checks that
 * each required child view exists, wraps them in a binding holder, and reads the image list and
 * title from the intent extras. The images feed an adapter on a horizontally laid-out
 * RecyclerView, which also gets a helper, a dot indicator decoration and a scroll listener.
 * showCaption updates the caption view for a given position. onDestroy clears the binding and
 * list, after which showCaption returns early.
 */
package com.evdarix.onereader.feature.image;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.product.SlideShowImage;

import fr.fentefen.lefigarov3.R;

import java.util.List;

import evdarix.milibrisreader.BindingViews;
import evdarix.milibrisreader.CallbackDispatcher;
import evdarix.milibrisreader.ClickDispatcher5;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.DotIndicatorDecoration;
import evdarix.milibrisreader.DragHelper;
import evdarix.milibrisreader.EmptyList;
import evdarix.milibrisreader.EpisodeAdapter;
import evdarix.milibrisreader.Errors;
import evdarix.milibrisreader.FutureChainBuilder;
import evdarix.milibrisreader.PageScrollListener;
import evdarix.milibrisreader.SystemBarStyler;
import evdarix.milibrisreader.ViewMarginUtils;

public final class SlideShowActivity extends ComponentHost {

    /**
     * Index whose caption is shown first, used only when the list has at least one image.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in onCreate only after every required view is found, and nulled in onDestroy, so every
     * reader null-checks it.
     */
    public FutureChainBuilder binding;
    /**
     * Holds the parcelable list from the extras, or the shared empty list when the extras or the
     * key are absent; its elements are cast to SlideShowImage.
     */
    public List images;
    /**
     * Stays null when the key is missing, and is passed to setText as is.
     */
    public String title;
    public final DragHelper snapHelper = new DragHelper();
    public EpisodeAdapter adapter;

    /**
     * position must be a valid index into images, since list.get throws otherwise. A null caption
     * and an empty one both hide the view, and setText still runs so a stale caption is replaced.
     */
    public final void showCaption(int position) {
        if (binding == null) return;

        TextView textView = (TextView) binding.name;
        List list = images;
        if (list == null) return;

        String caption = ((SlideShowImage) list.get(position)).getCaption();

        if (caption != null && caption.length() != 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setText(caption);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SystemBarStyler.applyDefaultSystemBarStyles(this);
        super.onCreate(savedInstanceState);

        // setNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        // Inflated without a parent, because the same view becomes the content view below.
        View root = getLayoutInflater().inflate(R.layout.or_slideshow_activity, null, false);

        // Required children are looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.caption_text;
        TextView captionText = (TextView) BindingViews.findChildViewById(root, R.id.caption_text);
        if (captionText != null) {
            missingId = R.id.close_button;
            AppCompatImageView closeButton = (AppCompatImageView) BindingViews.findChildViewById(root, R.id.close_button);
            if (closeButton != null) {
                missingId = R.id.images_recycler;
                RecyclerView imagesRecycler = (RecyclerView) BindingViews.findChildViewById(root, R.id.images_recycler);
                if (imagesRecycler != null) {
                    missingId = R.id.title;
                    TextView titleText = (TextView) BindingViews.findChildViewById(root, R.id.title);
                    if (titleText != null) {
                        missingId = R.id.toolbar;
                        LinearLayout toolbar = (LinearLayout) BindingViews.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            // The cast requires the layout's root element to be a
                            // ConstraintLayout.
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            FutureChainBuilder requireBinding = new FutureChainBuilder(rootLayout, captionText, closeButton, imagesRecycler, titleText, toolbar);
                            setContentView(rootLayout);

                            ViewMarginUtils.applyInsets(rootLayout, new CallbackDispatcher(requireBinding, 18));
                            this.binding = requireBinding;

                            Bundle extras = getIntent().getExtras();
                            List emptyList = EmptyList.instance;
                            if (extras != null) {
                                // getParcelableArrayList returns null for a missing key, which
                                // falls back to the empty list.
                                this.images = extras.getParcelableArrayList("slideShowImageListKey");
                                if (this.images == null) this.images = emptyList;

                                this.title = extras.getString("titleKey");
                                extras.getString("descriptionKey");
                            } else {
                                this.images = emptyList;
                            }

                            FutureChainBuilder currentBinding = this.binding;
                            RecyclerView recyclerView;
                            if (currentBinding != null && this.images != null) {
                                recyclerView = (RecyclerView) currentBinding.futures;
                                this.adapter = new EpisodeAdapter(recyclerView, this.images);
                            }

                            currentBinding = this.binding;
                            if (currentBinding == null) return;

                            recyclerView = (RecyclerView) currentBinding.futures;

                            ((AppCompatImageView) currentBinding.pendingFuture).setOnClickListener(new ClickDispatcher5(this, 14));
                            ((TextView) currentBinding.future).setText(this.title);
                            // Attached before the layout manager and adapter are set.
                            this.snapHelper.attachToRecyclerView(recyclerView);

                            DotIndicatorDecoration indicator = new DotIndicatorDecoration();
                            // Context.getColor resolves the colors against this activity's theme.
                            indicator.activeColor = getColor(R.color.or_indicator_active_color);
                            indicator.inactiveColor = getColor(R.color.or_indicator_inactive_color);

                            recyclerView.addItemDecoration(indicator);
                            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                            recyclerView.setAdapter(this.adapter);

                            // An empty list would make list.get(0) throw, so the first caption is
                            // shown only when images exist; with three images, index 0's caption
                            // appears.
                            if (!this.images.isEmpty()) this.showCaption(DEFAULT_POSITION);

                            recyclerView.addOnScrollListener(new PageScrollListener(this, 4));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names the first missing
        // view; a layout without the toolbar reports R.id.toolbar's resource name.
        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Nulling these makes later showCaption calls return early instead of using views from the
        // destroyed activity.
        binding = null;
        images = null;
    }

}
