/*
 * Runs one of several actions for an article shown in a summary fragment, chosen by the index the
 * action was built with. Indexes 0, 2 and 4 toggle the article's bookmark. Index 3 stores the
 * article as the fragment's current one and calls handleBack; any other index does the same after
 * clearing the search view's focus. Index 1 asks the reader session's listener about every article
 * in the view model's list, then pushes an ArticlesFragment holding the selected article and that
 * list onto the host activity's back stack. invoke returns Unit.INSTANCE unless index 1 throws.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.OneReaderActivity;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;

import fr.fentefen.lefigarov3.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ArticleAction implements VoidCallback2 {

    /**
     * Selects the branch in invoke: 0 to 4 each have a case, and every other value, negative ones
     * included, takes the default branch.
     */
    public final int index;
    public final IArticle article;
    public final SummaryFragment fragment;

    public ArticleAction(SummaryFragment fragment, IArticle article, int index) {
        this.index = index;
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public final Object invoke() {
        final Unit unitValue = Unit.INSTANCE;
        final SummaryFragment fragment = this.fragment;
        final IArticle selectedArticle = this.article;
        switch(index) {
            case 0: {
                fragment.toggleBookmark(selectedArticle);
                break;
            }
            case 1: {
                // Index 1 needs the host to be a OneReaderActivity, because the code below casts
                // to it and uses its reader session and fragment manager; any other host gets an
                // undeclared checked Exception naming the class.
                if (!(fragment.getActivity() instanceof OneReaderActivity)) {
                    final StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Parent Activity should be ");
                    stringBuilder.append(OneReaderActivity.class.getSimpleName());
                    throw sneakyThrow(new Exception(stringBuilder.toString()));
                } else {
                    final SearchBindingHolder binding = fragment.binding;
                    // Each link from binding to search view may be null, and focus is cleared only
                    // when all of them are present.
                    if (binding != null) {
                        final OrToolbarBinding binding2 = (OrToolbarBinding)binding.toolbar;
                        if (binding2 != null) {
                            final SummarySearchView searchView = binding2.searchView;
                            if (searchView != null) {
                                searchView.clearFocus();
                            }
                        }
                    }
                    final FragmentActivity activity = fragment.getActivity();
                    final OneReaderActivity readerActivity = (OneReaderActivity)activity;
                    SummaryViewModel viewModel = fragment.viewModel;
                    List articles;
                    // A missing view model or a null list both become the empty list, which skips
                    // the listener check and opens the reader with no articles to page through.
                    if (viewModel == null || (articles = viewModel.getArticles()) == null) {
                        articles = EmptyList.INSTANCE;
                    }
                    final List list = articles;
                    // -1 is SCREEN_ORIENTATION_UNSPECIFIED. It is set before the check, so the
                    // orientation is released even when an article is then refused.
                    readerActivity.setRequestedOrientation(-1);
                    final boolean b = list instanceof Collection && list.isEmpty();
                    if (!b) {
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final IArticle article = (IArticle)iterator.next();
                            // The session and listener are fetched again for each article. If
                            // either is missing, shouldOpen stays true and the article passes.
                            // Example: with three articles and a listener that refuses the second,
                            // the listener is asked twice, the third article is never asked about
                            // and no fragment is added.
                            final ReaderSession readerSession = readerActivity.getReaderSession();
                            boolean shouldOpen = true;
                            if (readerSession != null) {
                                final ReaderListener readerListener = readerSession.getReaderListener();
                                if (readerListener != null) {
                                    shouldOpen = readerListener.shouldOpenArticle(readerActivity, article);
                                }
                            }
                            // Nothing is opened as soon as one article of the list is refused
                            if (!shouldOpen) {
                                return unitValue;
                            }
                        }
                    }
                    final FragmentManager supportFragmentManager = readerActivity.getSupportFragmentManager();
                    final FragmentTransaction transaction = AnalyticsParams.beginTransaction(supportFragmentManager);
                    // The arguments are enter, exit, popEnter and popExit. The new fragment slides
                    // up when added and down when popped, and the fragment beneath it is not
                    // animated.
                    transaction.setCustomAnimations(R.anim.or_bottom_to_top_enter_animation, 0, 0, R.anim.or_top_to_bottom_exit_animation);
                    final ArticlesFragment articlesFragment = new ArticlesFragment();
                    articlesFragment.article = selectedArticle;
                    articlesFragment.articles = list;
                    // add rather than replace keeps the summary fragment in the container under
                    // the reader. The back-stack entry named after the class lets Back pop the
                    // reader off again.
                    transaction.add(R.id.oneReaderContainer, articlesFragment, ArticlesFragment.class.getName());
                    transaction.addToBackStack(ArticlesFragment.class.getName());
                    transaction.commit();
                    return unitValue;
                }
            }
            case 2: {
                fragment.toggleBookmark(selectedArticle);
                break;
            }
            case 3: {
                // Unlike the default branch, this branch leaves the search view's focus as it is
                // before storing the article and calling handleBack.
                fragment.currentArticle = selectedArticle;
                fragment.handleBack();
                break;
            }
            case 4: {
                fragment.toggleBookmark(selectedArticle);
                break;
            }
            default: {
                final SearchBindingHolder binding3 = fragment.binding;
                if (binding3 != null) {
                    final OrToolbarBinding binding4 = (OrToolbarBinding)binding3.toolbar;
                    if (binding4 != null) {
                        final SummarySearchView searchView2 = binding4.searchView;
                        if (searchView2 != null) {
                            searchView2.clearFocus();
                        }
                    }
                }
                fragment.currentArticle = selectedArticle;
                fragment.handleBack();
            }
        }
        return unitValue;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the exception leaves unchanged even
        // though invoke declares no checked exception. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
