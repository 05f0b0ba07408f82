/*
 * Reacts to edits of a text field in one of several ways chosen by mode, with target cast to the
 * object that mode works on. Several modes debounce a search: each edit cancels the pending
 * runnable and posts it again after a fixed delay, so it runs once typing pauses. Other modes
 * refresh a list and send a search analytics event, set up link clicks once, request a layout or
 * push the query to a view model. Only modes 0, 1 and 3 act outside afterTextChanged.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.evdarix.onereader.feature.base.view.OrTextView;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fenbelix.pleiads.data.model.Pool;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.ui.views.LiveMatchScoreLayout;

import java.util.HashMap;

public final class SwitchingTextWatcher implements TextWatcher {
    /**
     * Cast to a mode-specific type in the callbacks; a wrong type fails with a ClassCastException
     * on the first edit that reaches that mode's branch.
     */
    public final Object target;
    /**
     * Modes 0 to 9 have cases; any other value runs the bookmarks branch in afterTextChanged and
     * does nothing in the other two callbacks.
     */
    public final int mode;

    public SwitchingTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final int currentMode = mode;
        final Object t = target;
        switch (currentMode) {
            case 0:
                break;
            case 1:
                    break;
            case 2:
                    TaskHandler taskHandler = (TaskHandler) t;
                    // Removing before posting restarts the 500 ms wait: edits at 0, 200 and 400 ms
                    // run the task once, at 900 ms.
                    taskHandler.handler.removeCallbacks(taskHandler.pendingTask);
                    taskHandler.handler.postDelayed(taskHandler.pendingTask, 500L);
                break;
            // Paired with beforeChange in beforeTextChanged, so the host's watcher sees both ends
            // of each edit.
            case 3:
                    ((TextInputLayoutHost) t).getWatcher().afterChange();
                break;
            case 4:
                    HomeSectionFragment screen = ((HomeAdapter) t).fragment;
                    // Same debounce, with a 1000 ms wait.
                    screen.searchHandler.removeCallbacks(screen.searchTask);
                    screen.searchHandler.postDelayed(screen.searchTask, 1000L);
                break;
            case 5:
                    ((LiveMatchScoreLayout) t).requestLayout();
                break;
            case 6:
                // Link handling is installed once, on the first non-empty text; the flag set next
                // keeps later edits from installing it again.
                if ((editable == null || editable.length() == 0) || ((OrTextView) t).autoLinkUnused) {
                    break;
                }
                OrTextView textView = (OrTextView) t;
                textView.autoLinkUnused = true;
                ViewExtKt.handleUrlClicks(textView, new UrlClickListener(textView, 0));
                break;
            case 7:
                    final SearchFragment searchFragment = (SearchFragment) t;
                    // Any pending search is cancelled first, so dropping below three characters
                    // also stops a search queued earlier.
                    searchFragment.handler.removeCallbacks(searchFragment.taskRunnable);
                    // With 3 or more characters the search runs after a 1 s pause; shorter text
                    // instead starts the article service and shows the loading state.
                    if (editable.toString().length() >= 3) {
                        searchFragment.handler.postDelayed(searchFragment.taskRunnable, 1000L);
                    } else {
                        Context activity1 = searchFragment.getActivity();
                        int defaultAction = ArticleDatabaseService.DEFAULT_ACTION;
                        try {
                            Intent intent = new Intent(activity1, ArticleDatabaseService.class);
                            intent.putExtra("android.intent.extra.TEXT", 6);
                            activity1.startService(intent);
                        } catch (Exception ignored) {}
                        searchFragment.homepageFragment.showLoading();
                    }
                    // Only when the fragment has a view: non-empty text shows the close button and
                    // hides voice search, and empty text does the reverse.
                    if (searchFragment.getView() != null) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            searchFragment.getView().findViewById(R.id.close).setVisibility(View.VISIBLE);
                            searchFragment.getView().findViewById(R.id.voice_search).setVisibility(View.GONE);
                        } else {
                            searchFragment.getView().findViewById(R.id.close).setVisibility(View.GONE);
                            searchFragment.getView().findViewById(R.id.voice_search).setVisibility(View.VISIBLE);
                        }
                    }
                break;
            case 8:
                // The target is an adapter whose data is the favourites fragment. The analytics
                // event goes out only for a non-empty query, the tooltip flag is set whenever the
                // input exists, and the filter is applied even when the input is missing.
                final FavouritesFragment favouritesFragment = (FavouritesFragment)((MixedItemAdapter)t).data;
                EditText searchInput = favouritesFragment.searchInput;
                if (searchInput != null) {
                    String query = searchInput.getText().toString();
                    if (!TextUtils.isEmpty(query)) {
                        HashMap favoriteParams = AnalyticsParams.mapOf("location", "favoriteView", "query", query);
                        AnalyticsTracker.track(favouritesFragment.getActivity(), 90041, favoriteParams);
                    }
                    favouritesFragment.isTooltipShown = true;
                }
                favouritesFragment.applyFilter();
                break;
            case 9:
                final SummarySearchView searchView = (SummarySearchView) t;
                if (searchView.getVisibility() == View.VISIBLE) {
                    OnSummarySearchListener fordReview = searchView.summarySearchListener;
                    // Only a visible view with a listener forwards text; a missing edit text or
                    // missing content is sent as an empty query. The listener is cast to a wrapper
                    // whose target must be the summary fragment.
                    if (fordReview != null) {
                        AppCompatEditText editText = searchView.getEditText();
                        String accept = "";
                        if (editText != null) {
                            Editable lifecycleOwner = editText.getText();
                            if (lifecycleOwner != null) {
                                final String viewModelStore = lifecycleOwner.toString();
                                if (viewModelStore != null) accept = viewModelStore;
                            }
                        }
                        String text = accept;
                        final SummaryFragment summaryFragment = (SummaryFragment)((TypedWrapper) (Object) fordReview).target;
                        final SummaryViewModel viewModel = summaryFragment.viewModel;
                        if (viewModel != null) {
                            viewModel.actions.post(new SearchQueryAction(text));
                        }
                    }
                }
                break;
            default:
                // Like mode 8, but the location value follows savedMode and updateList always
                // runs.
                final BookmarksFragment bookmarksFragment = (BookmarksFragment) ((MixedItemAdapter)t).data;
                EditText searchField = bookmarksFragment.searchField;
                if (searchField != null) {
                    String getArticleMetadata = searchField.getText().toString();
                    if (!TextUtils.isEmpty(getArticleMetadata)) {
                        HashMap params = new HashMap();
                        if (bookmarksFragment.savedMode) {
                            params.put("location", "savedArticles");
                        } else {
                            params.put("location", "toBeRead");
                        }
                        params.put("query", getArticleMetadata);
                        AnalyticsTracker.track(bookmarksFragment.getActivity(), 90041, params);
                    }
                }
                bookmarksFragment.updateList();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(
            CharSequence charSequence, int i, int i2, int i3) {
        final int value = this.mode;
        final Object object = this.target;
        switch (value) {
            case 0:
            case 1:
            case 2:
                break;
            // Mode 3 is the only mode that acts before a change.
            case 3:
                ((TextInputLayoutHost) object).getWatcher().beforeChange();
                break;
            default:
        }
    }

    @Override
    public final void onTextChanged(
            CharSequence charSequence, int i, int i2, int i3) {
        final int currentMode = mode;
        final Object value = target;
        switch (currentMode) {
            case 0:
                ArticleFragment3 fragment = (ArticleFragment3) value;
                DateFormatter logger = ArticleFragment3.logger;
                // Runs on every change, before afterTextChanged.
                fragment.updateCreateCollectionButtons();
                break;
            case 1:
                Pool pool = (Pool)value;
                String toolbarTitle = charSequence.toString();
                // The full current text, not just the changed span, becomes the pool's default
                // answer on each change.
                pool.getAnswer().setDefaultAnswer(toolbarTitle);
                break;
            case 2:
                break;
            default:
        }
    }
}
