/*
 * Routes one callback value into fragment updates, with the kind fixed at construction deciding
 * which branch runs. View work in each branch is guarded by null checks on the fragment's
 * bindings, so updates that arrive before the views exist, or after they are gone, change nothing
 * on screen. The page branch builds a bitmap box and a flag and hands both to a thumbnail listener
 * and to a page indicator updater. The thumbnail request, the slide animation and the indicator
 * text therefore all read and write that same state.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.summary.view.ToolbarSummarySearchResultCounter;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.List;

/**
 * Handles updates for the articles fragment; the kind selects what is handled:
 * 0 window insets, 1 reader events, 2 page changes, otherwise the display mode.
 */
public final class ReaderUpdateHandler implements ObjectFunction {
    /**
     * Chosen once in the constructor and read on every invoke, so one instance always handles a
     * single kind of update.
     */
    public final int kind;
    /**
     * Every branch reads and writes the state of this fragment, including its bindings, view
     * model, page index and scroll holder.
     */
    public final ArticlesFragment fragment;

    public ReaderUpdateHandler(ArticlesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Returns Unit after any handled value, and null only when a reader event matches neither
     * known event type.
     */
    @Override
    public final Object invoke(Object value) {
        boolean disabled;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                EdgeInsets edgeInsets = (EdgeInsets) value;
                // Calling getClass on the insets throws NullPointerException for a null value
                // before any view is touched.
                edgeInsets.getClass();
                OrToolbarBinding toolbar = fragment.getToolbar();
                if (toolbar != null) {
                    AppBarLayout root = toolbar.getRoot();
                    if (root != null) {
                        // Only the top inset goes onto the toolbar root, as padding, so its
                        // content sits below the status area.
                        ViewMarginUtils.updatePaddings(root, 0, 0, edgeInsets.top, 0, 11);
                    }
                }
                OrToolbarBinding toolbar2 = fragment.getToolbar();
                if (toolbar2 != null) {
                    AppCompatImageView closeButton = toolbar2.closeButton;
                    if (closeButton != null) {
                        // The left inset becomes the close button's margin and the right inset the
                        // summary button's, keeping both clear of side cutouts.
                        ViewMarginUtils.updateMargins(closeButton, edgeInsets.left, 0, 0, 0, 14);
                    }
                }
                OrToolbarBinding toolbar3 = fragment.getToolbar();
                if (toolbar3 != null) {
                    AppCompatImageView summaryButton = toolbar3.summaryButton;
                    if (summaryButton != null) {
                        ViewMarginUtils.updateMargins(summaryButton, 0, edgeInsets.right, 0, 0, 13);
                    }
                }
                OrArticlesPersonalizeButtonsBinding personalizeBinding = fragment.getPersonalizeBinding();
                if (personalizeBinding != null) {
                    LinearLayout bottomButtons = personalizeBinding.personalizeBottomButtons;
                    if (bottomButtons != null) {
                        int top = 0;
                        int bottom = edgeInsets.bottom;
                        int startMargin = edgeInsets.left;
                        int endMargin = edgeInsets.right;
                        // The bottom buttons take left, right and bottom insets as padding; for
                        // example, insets of 0, 24, 0 and 48 give start 0, end 24 and bottom 48.
                        ViewMarginUtils.updatePaddings(bottomButtons, startMargin, endMargin, top, bottom, 4);
                    }
                }
                ArticlesViewBinding viewBinding = fragment.viewBinding;
                if (viewBinding != null) {
                    CardView leftCard = (CardView) viewBinding.mainFishEyeCardView;
                    // Both page preview cards get the right inset as a margin, so a later page
                    // switch animates them inside the same bounds.
                    ViewMarginUtils.updateMargins(leftCard, 0, edgeInsets.right, 0, 0, 13);
                }
                ArticlesViewBinding viewBinding1 = fragment.viewBinding;
                if (viewBinding1 != null) {
                    CardView rightCard = (CardView) viewBinding1.secondFishEyeCardView;
                    ViewMarginUtils.updateMargins(rightCard, 0, edgeInsets.right, 0, 0, 13);
                }
                return unit;
            }
            case 1: {
                ReaderEvent event = (ReaderEvent) value;
                // Content-loaded events refresh the toolbar, error events go to the view model,
                // and any other event falls through to the guard below.
                if (event instanceof ContentLoadedEvent) {
                    ArticlesViewBinding viewBinding2 = fragment.viewBinding;
                    if (viewBinding2 != null) {
                        OrToolbarBinding toolbar5 = (OrToolbarBinding) viewBinding2.toolbar;
                        toolbar5.getClass();
                        ReaderSession session = fragment.getReaderSession();
                        ReaderSettings readerSettings;
                        // Falls back to false when there is no session or no settings, so the
                        // summary button is updated even without a session.
                        if (session != null && (readerSettings = session.getReaderSettings()) != null) {
                            disabled = readerSettings.isSummaryEnabled();
                        } else {
                            disabled = false;
                        }
                        ToolbarUtils.updateSummaryButton(toolbar5, disabled, true);
                        ArticlesViewBinding viewBinding3 = fragment.viewBinding;
                        if (viewBinding3 != null) {
                            OrToolbarBinding toolbar = (OrToolbarBinding) viewBinding3.toolbar;
                            PersonalizeViewModel viewModel = fragment.viewModel;
                            viewModel.getClass();
                            List threads = ((ReaderViewState) viewModel).articles;
                            PersonalizeViewModel viewModel2 = fragment.viewModel;
                            viewModel2.getClass();
                            IArticle articles = ((ReaderViewState) viewModel2).selectedArticle;
                            // Swaps the summary and search buttons for the result counter only
                            // once both the article list and the selected article are non-null.
                            if (threads != null && articles != null) {
                                AppCompatImageView summaryButton = toolbar.summaryButton;
                                summaryButton.getClass();
                                ViewExtKt.hide(summaryButton);
                                AppCompatImageView searchButton = toolbar.searchButton;
                                searchButton.getClass();
                                ViewExtKt.hide(searchButton);
                                ToolbarSummarySearchResultCounter resultCounter = toolbar.searchResultCounter;
                                resultCounter.getClass();
                                ViewExtKt.show(resultCounter);
                            }
                        }
                    }
                } else {
                    if (event instanceof ErrorEvent) {
                        PersonalizeViewModel viewModel = fragment.viewModel;
                        if (viewModel != null) {
                            ReaderError error = ((ErrorEvent) event).error;
                            // Posting to errorEvent hands the error to whatever observes that
                            // value; a missing view model drops the error silently.
                            viewModel.errorEvent.setValue(error);
                        }
                    } else {
                        // Reached only for an event type not handled above; the branch returns
                        // null instead of Unit.
                        ExhaustiveGuard.noBranchMatched();
                        return null;
                    }
                }
                return unit;
            }
            case 2: {
                Integer index = (Integer) value;
                index.getClass();
                int it = index.intValue();
                // The old index must be read before pageIndex is overwritten, because the
                // comparison below picks the slide direction from it.
                int previousPageIndex = fragment.pageIndex;
                fragment.pageIndex = it;
                int it2 = index.intValue();
                ArticlesViewBinding viewBinding4 = fragment.viewBinding;
                if (viewBinding4 != null) {
                    ImageView imageCurrent = (ImageView) viewBinding4.mainFishEye;
                    CardView currentImageCardView = (CardView) viewBinding4.mainFishEyeCardView;
                    CardView nextImageCardView = (CardView) viewBinding4.secondFishEyeCardView;
                    SerializableBox serializableBox = new SerializableBox();
                    BooleanHolder booleanHolder = new BooleanHolder();
                    // The listener, the updater and the box and flag below share one bitmap and
                    // one pending state for this page switch.
                    PageThumbnailListener pageLoadCallback = new PageThumbnailListener(fragment, serializableBox, booleanHolder);
                    ArticlesScrollHolder articlesScrollHolder = new ArticlesScrollHolder(pageLoadCallback);
                    AssetsRepository assetsRepository = fragment.assetsRepository;
                    // With no repository no thumbnail is requested, so the box stays empty and the
                    // current image is cleared below.
                    if (assetsRepository != null) {
                        Context requireContext = fragment.requireContext();
                        requireContext.getClass();
                        PdfPageRenderer pdfPageRenderer = (PdfPageRenderer) assetsRepository;
                        pdfPageRenderer.repository.getResourceThumbnailUri(it2, new ThumbnailRequest(pdfPageRenderer, requireContext, null, articlesScrollHolder, 1), new FailureCallback(articlesScrollHolder, 1));
                    }
                    // Stored on the fragment so the holder created for the newest page replaces
                    // the one from the previous switch.
                    fragment.scrollHolder = articlesScrollHolder;
                    // Reads the box right after the request; it may still be null here if the
                    // listener has not stored a bitmap yet.
                    imageCurrent.setImageBitmap((Bitmap) serializableBox.value);
                    ((TextView) viewBinding4.mainPdfPageIndicator).setText(fragment.requireContext().getResources().getString(R.string.or_pdf_page_indicator, index));
                    // Built with the new page number so it can finish the indicator and preview
                    // once the outgoing animation calls it.
                    PageIndicatorUpdater pageUpdater = new PageIndicatorUpdater(viewBinding4, serializableBox, fragment, it2, booleanHolder);
                    int i2 = previousPageIndex;
                    // Example: moving from page 5 to page 3 gives 3 < 5, so the next card slides
                    // in from the left and the current card leaves to the right with the updater.
                    if (it2 < i2) {
                        ViewExtKt.translateFromLeftToCurrentPositionWithAlpha(nextImageCardView);
                        ViewExtKt.translateFromCurrentPositionToRightWithAlpha(currentImageCardView, (Function0) pageUpdater);
                    } else if (it2 > i2) {
                        ViewExtKt.translateFromRightToCurrentPositionWithAlpha(nextImageCardView);
                        ViewExtKt.translateFromCurrentPositionToLeftWithAlpha(currentImageCardView, (Function0) pageUpdater);
                    } else {
                        ((TextView) viewBinding4.secondPdfPageIndicator).setText(fragment.requireContext().getResources().getString(R.string.or_pdf_page_indicator, index));
                        // On the same page nothing animates; the second indicator is set directly,
                        // and an empty box raises the shared flag so a later bitmap can still fill
                        // the preview.
                        Object obj = serializableBox.value;
                        if (obj != null) {
                            ((ImageView) viewBinding4.secondFishEye).setImageBitmap((Bitmap) obj);
                        } else {
                            booleanHolder.value = true;
                        }
                    }
                }
                // The host fragment scrolls to the new page whether or not the view binding
                // existed.
                ReaderFragment readerFragment = fragment.hostListener;
                if (readerFragment != null) {
                    readerFragment.scrollToPage(index, true);
                }
                return unit;
            }
            default: {
                DisplayMode it3 = (DisplayMode) value;
                ArticlesViewBinding viewBinding5 = fragment.viewBinding;
                if (viewBinding5 != null) {
                    ToolbarSummarySearchResultCounter resultCounter2 = ((OrToolbarBinding) viewBinding5.toolbar).searchResultCounter;
                    // A null display mode throws here, but only after the binding check, so
                    // nothing fails when the view is gone.
                    it3.getClass();
                    resultCounter2.setDisplayMode(it3);
                }
                return unit;
            }
        }
    }
}
