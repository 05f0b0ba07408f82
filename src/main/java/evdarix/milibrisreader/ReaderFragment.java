package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSessionBinder;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.base.view.OrFallbackView;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.List;

/**
 * Page reader of the digital edition: the pages list with its toolbar, the summary bottom sheet
 * and the mini flat plan. The article screens extend it for the session and fallback state they
 * share. Its observers and listeners (ReaderUiCallback, SheetRunnable, ReaderClickListener) act
 * on the state held here.
 */
public class ReaderFragment extends Fragment {
    public static final ReaderLogger defaultConfig = ReaderLogger.TYPE_DEFAULT;

    public ArticlesViewBinding binding;
    public ReaderViewModel viewModel;
    public ReaderSession readerSession;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetBehavior.BottomSheetCallback layoutListener;
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager flatPlanLayoutManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Hides the toolbar again once the reader stopped paging for debounceMillis. */
    public final Runnable orientationRunnable = new SheetRunnable(this, 1);
    public final long debounceMillis = 3000L;
    public String coverImageUrl;
    public Float coverAspectRatio;
    public boolean toolbarHidden;
    public boolean paused;
    public boolean printing;
    public boolean fallbackShown;
    public boolean pendingRefresh;
    public boolean isZoomed;

    public ReaderSession getReaderSession() {
        return readerSession;
    }

    public ReaderFragment() {
    }

    /** Takes the session the reader activity was started with and the view model built on it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerSession = ReaderSessionBinder.Companion.get(requireActivity().getIntent());
        final ReaderSession session = readerSession;
        if (session != null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return modelClass.cast(new ReaderViewModel(session,
                            DisplayMode.Companion.defaultFrom(session.getReaderSettings())));
                }
            }).get(ReaderViewModel.class);
        }
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacks(orientationRunnable);
        binding = null;
        super.onDestroyView();
    }

    public final ReaderSession getSession() {
        return readerSession;
    }

    public final LinearLayoutManager getPagesLayoutManager() {
        return layoutManager;
    }

    /** The adapter of the mini flat plan in the summary panel, once the view exists. */
    public final FlatplanAdapter getMiniSummaryAdapter() {
        ArticlesViewBinding b = binding;
        if (b == null) {
            return null;
        }
        RecyclerView list = (RecyclerView) ((PanelBinding) b.flatPlan).miniSummaryList;
        return (FlatplanAdapter) list.getAdapter();
    }

    /** Shows or hides the toolbar and remembers which it is. */
    public void updateToolbarState(boolean hidden) {
        toolbarHidden = hidden;
        ArticlesViewBinding b = binding;
        if (b == null) {
            return;
        }
        View toolbar = ((OrToolbarBinding) b.toolbar).getRoot();
        if (hidden) {
            ViewExtKt.hide(toolbar);
        } else {
            ViewExtKt.show(toolbar);
            // A shown toolbar hides itself again after the debounce delay.
            mainHandler.removeCallbacks(orientationRunnable);
            mainHandler.postDelayed(orientationRunnable, debounceMillis);
        }
    }

    /** Selects the page with this number and brings the pages list to it. */
    public void scrollToPage(int pageNumber, boolean smooth) {
        ReaderViewModel vm = viewModel;
        int position = pageNumber;
        if (vm != null && vm.productResult != null) {
            List<Page> pages = vm.productResult.getPages();
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).getNumber() == pageNumber) {
                    vm.selectPage(vm.doublePageMode ? i / 2 + i % 2 : i, false);
                    break;
                }
            }
            position = vm.getDisplayIndex();
        }
        ArticlesViewBinding b = binding;
        if (b == null) {
            return;
        }
        RecyclerView list = (RecyclerView) b.pagesRecyclerView;
        if (smooth) {
            list.smoothScrollToPosition(position);
        } else {
            list.scrollToPosition(position);
        }
    }

    public void goToPage(int pageNumber, boolean smooth) {
        scrollToPage(pageNumber, smooth);
    }

    /** Shows the articles screen on the given article; its first page is selected here. */
    public void openArticle(IArticle article) {
        Integer firstPage = article.getFirstPage();
        if (firstPage != null) {
            scrollToPage(firstPage, false);
        }
        getParentFragmentManager().beginTransaction()
                .add(R.id.oneReaderContainer, new ArticlesFragment(), ArticlesFragment.class.getName())
                .addToBackStack(ArticlesFragment.class.getName())
                .commit();
    }

    /** Smoothly moves the summary's article list to the given row. */
    public void smoothScrollSummary(int position) {
        ArticlesViewBinding b = binding;
        if (b != null && position >= 0) {
            ((RecyclerView) ((PanelBinding) b.flatPlan).articlesList).smoothScrollToPosition(position);
        }
    }

    /** Gives the print button back once a print job ended. */
    public void updatePrintButton() {
        printing = false;
    }

    /** Lays the page overlay out again after the zoom state changed. */
    public void refreshOverlay() {
        ArticlesViewBinding b = binding;
        if (b != null) {
            ((RecyclerView) b.pagesRecyclerView).invalidate();
        }
    }

    /** Shows the error in the fallback view, with a retry and a close button. */
    public void showError(ReaderError error, VoidCallback2 retry) {
        ArticlesViewBinding b = binding;
        Context context = getContext();
        if (b == null || context == null) {
            return;
        }
        String title = error instanceof ReaderError.ProductError
                ? context.getString(((ReaderError.ProductError) error).getTitleStringRes()) : null;
        Integer message = error.getMessageStringRes();
        Integer drawable = error.getDrawableRes();
        ((OrFallbackView) b.fallbackView).showError(title, message != null ? context.getString(message) : null,
                drawable != null ? drawable : 0, retry, () -> {
                    requireActivity().finish();
                    return null;
                });
    }
}
