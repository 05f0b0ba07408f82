/*
 * RecyclerView holder that shows one or two PDF pages in a zoomable view with a progress bar. The
 * constructor binds both child views or fails. bindPages hands the pages to the zoom view, starts
 * rendering now or after layout, and posts UI and background work tagged with a fresh requestId.
 * setupZoomView wires the drag, tap, enrichment and scale listeners once the view sits inside a
 * RecyclerView. requestId is the only field that changes after construction.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.utils.ThreadExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.List;
import java.util.UUID;

public final class PdfPageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ViewBindingHolder binding;
    public final kotlin.jvm.functions.Function1 onEnrichmentClicked;
    public final ReaderCallback onPageLoaded;
    public final kotlin.jvm.functions.Function1 onPageSelected;
    public final RendererReference pageRenderer;
    /**
     * Id of the most recent bindPages call; it is empty until the first bind.
     */
    public String requestId;
    /**
     * Decides whether long press is enabled on the zoom view; it is applied on each bind.
     */
    public final boolean showEnrichment;
    /**
     * Passed to the zoom view as its assets repository on each bind.
     */
    public final AssetsRepository pageTransitionListener;

    public PdfPageViewHolder(View view, ProviderReference pageRenderer, ReaderFunctionAdapter onEnrichmentClicked, ReaderFunctionAdapter onPageSelected, PageLoadedHandler onPageLoaded, boolean showEnrichment, AssetsRepository pageTransitionListener) {
        super(view);
        this.pageRenderer = pageRenderer;
        this.onEnrichmentClicked = onEnrichmentClicked;
        this.onPageSelected = onPageSelected;
        this.onPageLoaded = onPageLoaded;
        this.showEnrichment = showEnrichment;
        this.pageTransitionListener = pageTransitionListener;
        // missingId tracks the view currently being looked up, so the error names the first
        // required child that is absent: page_image if that is missing, otherwise
        // page_progress_bar.
        int missingId = R.id.page_image;
        PdfZoomView pageImage = (PdfZoomView) ViewFinder.findChildViewById(view, R.id.page_image);
        if (pageImage != null) {
            missingId = R.id.page_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.page_progress_bar);
            if (progressBar != null) {
                // the item root is expected to be a ConstraintLayout
                ConstraintLayout root = (ConstraintLayout) view;
                // Both views were found: the binding keeps the zoom view as its primary view,
                // along with the progress bar, and requestId starts empty.
                this.binding = new ViewBindingHolder(2, pageImage, progressBar);
                this.requestId = "";
                return;
            }
        }
        // Reached only when a required child view is missing.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        throw null;
    }

    public final void bindPages(List<Page> pages) {
        // Each bind gets a new random id. The same id is handed to the background task, and
        // requestId always names the latest bind.
        String uuid = UUID.randomUUID().toString();
        this.requestId = uuid;
        ThreadExtKt.runOnUiThread(() -> {
            new LoadingStateTask(1, this, true).run();
            return Unit.INSTANCE;
        });
        ViewBindingHolder bindingHolder = this.binding;
        PdfZoomView pdfZoomView = (PdfZoomView) bindingHolder.primaryView;
        Page page = CollectionUtils.first(pages);
        // The second page is used only when exactly two pages are given; with one or three pages
        // it is null.
        Page secondPage = pages.size() == 2 ? pages.get(1) : null;
        DropCapBinding renderCallback = new DropCapBinding(this, 1);
        // Pages and callbacks are all set on the zoom view before any load below is started.
        pdfZoomView.setLongPressEnabled(this.showEnrichment);
        pdfZoomView.setAssetsRepository(this.pageTransitionListener);
        pdfZoomView.setFirstPage(page);
        pdfZoomView.setSecondPage(secondPage);
        pdfZoomView.setBoxTask(renderCallback);
        // render now if the view already has a size, otherwise wait for layout
        if (pdfZoomView.getWidth() > 0 && pdfZoomView.getHeight() > 0) {
            pdfZoomView.configureAndLoad();
        } else if (pdfZoomView.isLaidOut() && !pdfZoomView.isLayoutRequested()) {
            pdfZoomView.configureAndLoad();
        } else {
            pdfZoomView.addOnLayoutChangeListener(new LayoutChangeListener.PdfZoom(pdfZoomView));
        }
        ThreadExtKt.runOnUiThread(() -> {
            new PageHolderTask(this, 1).run();
            return Unit.INSTANCE;
        });
        // Page work moves to a background thread, carrying the pages and this bind's id.
        ThreadExtKt.runOnBGThread(new ActionTask(this, pages, uuid));
        ((PdfZoomView) bindingHolder.primaryView).addOnLayoutChangeListener(new LayoutChangeListener.PdfView(this));
    }

    public final void setupZoomView() {
        ViewBindingHolder bindingHolder = this.binding;
        // zoomView and pdfZoomView are the same view; the first is used only to walk up its
        // parents.
        View zoomView = (PdfZoomView) bindingHolder.primaryView;
        PdfZoomView pdfZoomView = (PdfZoomView) bindingHolder.primaryView;
        ViewParent parent = zoomView.getParent();
        RecyclerView recyclerView = null;
        ViewParent grandParent;
        if (parent != null) {
            grandParent = parent.getParent();
        } else {
            grandParent = null;
        }
        // The RecyclerView is looked for two levels up, as the zoom view's grandparent. Any other
        // layout makes setup return without adding listeners.
        if (grandParent instanceof RecyclerView) {
            recyclerView = (RecyclerView) grandParent;
        }
        if (recyclerView == null) {
            return;
        }
        // The drag listener receives the RecyclerView as well as the zoom view.
        pdfZoomView.setOnViewDragListener(new ZoomDragListener(pdfZoomView, recyclerView));
        pdfZoomView.setOnViewTapListener(new MultiRoleHolder(this, 29));
        pdfZoomView.setOnEnrichmentClicked(this.onEnrichmentClicked);
        pdfZoomView.setTransitionName("oneReaderImageTransition");
        pdfZoomView.setOnScaleChangeListener(new TaskDispatcher(this, 23));
        // All listeners are set before applyZoomState is called.
        pdfZoomView.applyZoomState(true);
    }
}
