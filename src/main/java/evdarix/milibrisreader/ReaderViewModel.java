/*
 * Holds reader state for one issue and publishes changes through ObservableValue fields: the
 * loaded product, the current page position and number, and the articles. Navigation runs from
 * selectPage through updateCurrentPage to setCurrentPage. A list index is mapped to a page
 * position, the page number is recorded and the page state refreshed, then the listener is told
 * and a delayed PageReadNotifier job may be launched. selectPage and updateCurrentPage throw if
 * productResult is not yet set. Orientation decides double-page mode, which changes both the index
 * mapping and which pages count toward the article total.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.Job;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.data.product.Product;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.data.session.ReaderSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ReaderViewModel extends ViewModelBase {
    public final ReaderSession session;
    public final DisplayMode displayMode;
    /**
     * Both update callbacks simply run the given function on the calling thread, so dispatchers
     * passed to them execute synchronously.
     */
    public final InvokeCallback onIssueUpdate;
    public final InvokeCallback onPageUpdate;
    public final ObservableValue pageFlow;
    public final ObservableValue issueFlow;
    public final ObservableValue readPageFlow;
    public final ObservableValue articleIndexFlow;
    public final ObservableValue errorFlow;
    public final ObservableValue eventFlow;
    // Same instance as eventFlow.
    public final ObservableValue exposedEventFlow;
    public final ObservableValue articleCountFlow;
    public List articles;
    /**
     * Pending PageReadNotifier coroutine. It is cancelled and replaced on each new page, and
     * cancelled again in onCleared.
     */
    public Job job;
    /**
     * Position in product.getPages(), not a page number. It becomes -1 when updateCurrentPage
     * finds no page with the given number.
     */
    public int currentIndex;
    public int currentPageNumber;
    /**
     * Last page number handled by setCurrentPage, used to ignore repeats. It starts at -1 so any
     * real page counts the first time.
     */
    public int lastReadPage;
    public boolean trackingPages;
    public Product productResult;
    public int maxPages;
    public PageState leftPage;
    public PageState rightPage;
    public Bitmap thumbnail;
    /** The page image last made for printing; recycled when the next one is made. */
    public Bitmap printBitmap;
    public boolean issueReadNotified;
    public boolean landscape;
    public boolean doublePageMode;
    public boolean initialized;
    /** Whether the summary help text was already shown for this reader. */
    public boolean summaryHelpShown;

    public ReaderViewModel(ReaderSession session, DisplayMode displayMode) {
        this.session = session;
        this.displayMode = displayMode;
        this.onIssueUpdate = update -> ((kotlin.jvm.functions.Function0) update).invoke();
        this.onPageUpdate = update -> ((kotlin.jvm.functions.Function0) update).invoke();
        this.pageFlow = new ObservableValue();
        this.issueFlow = new ObservableValue();
        this.readPageFlow = new ObservableValue();
        this.articleIndexFlow = new ObservableValue();
        this.errorFlow = new ObservableValue();
        this.eventFlow = new ObservableValue();
        this.exposedEventFlow = this.eventFlow;
        this.articles = java.util.Collections.emptyList();
        this.currentPageNumber = -1;
        this.lastReadPage = -1;
        this.articleCountFlow = new ObservableValue();
        this.maxPages = 4;
    }

    /**
     * Cancels a pending delayed notifier so it does not outlive the view model.
     */
    @Override
    public final void onCleared() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
    }

    /**
     * Acts only when pageNumber differs from the last page handled. The article index, article
     * count and readPageFlow all use currentPageNumber rather than pageNumber, and selectPage sets
     * the two to the same value before calling here. The listener is told at once. Any pending
     * notifier is then cancelled, and a new one is launched only when the settings give a delay.
     */
    public final void setCurrentPage(int pageNumber, boolean force) {
        if (pageNumber != this.lastReadPage) {
            if (this.trackingPages) {
                this.updateArticleIndex(this.currentPageNumber);
                this.updateArticleCount(this.currentPageNumber);
            }

            this.readPageFlow.post(this.currentPageNumber);
            ReaderListener listener = this.session.getReaderListener();
            if (listener != null) {
                listener.onIssuePageRead(pageNumber, force);
            }

            Job previousJob = this.job;
            if (previousJob != null) {
                previousJob.cancel(null);
            }

            Number readAfter = this.session.getReaderSettings().getIssuePageReadAfter();
            if (readAfter != null) {
                long delay = readAfter.longValue();
                this.job = CoroutineLauncher.launchWithContext(ViewModelScopes.of(this), null, null, new PageReadNotifier(delay, this, pageNumber, force, null), 3);
            }

            this.lastReadPage = pageNumber;
        }

    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Double-page mode needs both landscape
     * and the double-page setting. The product is reloaded only when the orientation actually
     * flips, but page state is refreshed on every call.
     */
    public final void onConfigurationChanged(Configuration configuration) {
        boolean wasLandscape = this.landscape;
        boolean isLandscape = false;
        if (configuration.orientation == 2) {
            isLandscape = true;
        }

        this.landscape = isLandscape;
        boolean doublePage = isLandscape;
        if (isLandscape) {
            if (this.session.getReaderSettings().getEnabledDoublePage()) {
                doublePage = true;
            } else {
                doublePage = false;
            }
        }

        this.doublePageMode = doublePage;
        if (wasLandscape != this.landscape) {
            this.loadProduct();
        }

        this.refreshPageState();
    }

    /**
     * Picks the first article in list order that does not end before pageNumber, meaning it starts
     * on or after that page or its last page reaches it. Missing bounds count as 0. If every
     * article ends earlier, the search steps back one page at a time toward 0. Example: with
     * articles A (pages 1-2) and B (pages 3-4), pageNumber 6 finds nothing at 6 or 5, then finds B
     * at 4 and posts index 1. With an empty list or no match, nothing is posted.
     */
    public final void updateArticleIndex(int pageNumber) {
        Iterator iterator = this.articles.iterator();

        IArticle candidate;
        while (true) {
            if (iterator.hasNext()) {
                candidate = (IArticle) iterator.next();
                Integer firstPage = candidate.getFirstPage();
                int page = 0;
                if (firstPage != null) {
                    page = firstPage;
                }

                if (page >= pageNumber) {
                    break;
                }

                Integer lastPage = candidate.getLastPage();
                page = 0;
                if (lastPage != null) {
                    page = lastPage;
                }

                if (page < pageNumber) {
                    continue;
                }
                break;
            }

            candidate = null;
            break;
        }

        IArticle article = candidate;
        int searchPage = pageNumber;
        if (candidate == null) {
            // Walk back page by page until an article is found.
            searchLoop:
            do {
                candidate = null;
                boolean found = false;

                while (true) {
                    if (searchPage <= 0 || found) {
                        article = candidate;
                        break searchLoop;
                    }

                    --searchPage;
                    Iterator pageIterator = this.articles.iterator();

                    while (true) {
                        if (pageIterator.hasNext()) {
                            candidate = (IArticle) pageIterator.next();
                            Integer firstPage = candidate.getFirstPage();
                            int page = 0;
                            if (firstPage != null) {
                                page = firstPage;
                            }

                            if (page >= searchPage) {
                                break;
                            }

                            Integer lastPage = candidate.getLastPage();
                            page = 0;
                            if (lastPage != null) {
                                page = lastPage;
                            }

                            if (page < searchPage) {
                                continue;
                            }
                            break;
                        }

                        candidate = null;
                        break;
                    }

                    if (candidate != null) {
                        found = true;
                    }
                }
            } while (article == null);
        }

        if (article != null) {
            int index = this.articles.indexOf(article);
            if (index >= 0) {
                this.articleIndexFlow.post(index);
            }
        }

    }

    /**
     * Counts the distinct articles on the visible page or spread. In double-page mode, page 1
     * stands alone and an odd page adds the page before it. An even page adds the page after it
     * unless it is the last page, so pages 4 and 5 each count the spread 4-5. The HashSet stops an
     * article spanning both pages from being counted twice.
     */
    public final void updateArticleCount(int pageNumber) {
        HashSet articleSet = new HashSet();
        articleSet.addAll(this.findArticlesOnPage(pageNumber));
        if (this.doublePageMode && pageNumber != 1) {
            if (pageNumber % 2 == 1) {
                articleSet.addAll(this.findArticlesOnPage(pageNumber - 1));
            } else if (this.productResult == null || pageNumber != this.productResult.getPages().size()) {
                articleSet.addAll(this.findArticlesOnPage(pageNumber + 1));
            }
        }

        Integer count = articleSet.size();
        this.articleCountFlow.post(count);
    }

    /**
     * An article matches when firstPage <= pageNumber <= lastPage, with null bounds read as 0. So
     * an article without a last page never matches a page above 0.
     */
    public final ArrayList findArticlesOnPage(int pageNumber) {
        Iterable source = this.articles;
        ArrayList destination = new ArrayList();

        for (Object element : source) {
            IArticle article = (IArticle) element;
            Integer boundary = article.getFirstPage();
            int proxyFirstPageNumber = 0;
            if (boundary != null) {
                proxyFirstPageNumber = boundary;
            }

            if (proxyFirstPageNumber <= pageNumber) {
                boundary = article.getLastPage();
                proxyFirstPageNumber = 0;
                if (boundary != null) {
                    proxyFirstPageNumber = boundary;
                }

                if (proxyFirstPageNumber >= pageNumber) {
                    destination.add(element);
                }
            }
        }

        return destination;
    }

    /**
     * Turns a list index into a page position and makes that page current, ignoring negative
     * indexes. In double-page mode index 0 maps to position 0 and index k maps to 2k - 1. With 10
     * pages, index 3 gives position 5, and any index above 5 gives 10, one past the last position.
     * In single-page mode the index is clamped to the last position.
     */
    public final void selectPage(int index, boolean force) {
        if (index < 0) {
            return;
        }

        Product product = this.productResult;
        if (product == null) {
            Equality.throwUninitialized("productResult");
            throw null;
        }

        int targetIndex;
        if (this.doublePageMode) {
            if (index > 0) {
                if (index > product.getPages().size() / 2) {
                    targetIndex = product.getPages().size();
                } else {
                    targetIndex = index * 2 - 1;
                }
            } else {
                targetIndex = 0;
            }
        } else if (index > 0) {
            targetIndex = index;
            if (index > product.getPages().size() - 1) {
                targetIndex = product.getPages().size() - 1;
            }
        } else {
            targetIndex = 0;
        }

        this.currentIndex = targetIndex;
        Product currentProduct = this.productResult;
        if (currentProduct == null) {
            Equality.throwUninitialized("productResult");
            throw null;
        }

        List<Page> pages = currentProduct.getPages();
        // When no page sits at that position, the method returns here with currentIndex already
        // changed.
        Page page = ListUtils.getOrNull(this.currentIndex, pages);
        if (page == null) {
            return;
        }

        int number = page.getNumber();
        // updateCurrentPage recomputes currentIndex from the page number before setCurrentPage
        // reads currentPageNumber.
        this.updateCurrentPage(number);
        this.setCurrentPage(number, force);
    }

    /**
     * Searches the pages in order for the first one with this number and stores its position, or
     * -1 if there is none. It then refreshes page state, which does nothing when the position is
     * -1.
     */
    public final void updateCurrentPage(int pageNumber) {
        this.currentPageNumber = pageNumber;
        Product product = this.productResult;
        if (product == null) {
            Equality.throwUninitialized("productResult");
            throw null;
        }

        Iterator<Page> iterator = product.getPages().iterator();
        int position = 0;

        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }

            Page page = iterator.next();
            if (page.getNumber() == pageNumber) {
                break;
            }

            ++position;
        }

        this.currentIndex = position;
        this.refreshPageState();
    }

    /**
     * Inverse of the double-page mapping in selectPage. Positions 3 and 4 both give 3 / 2 + 1 = 2
     * and 4 / 2 = 2, so both pages of a spread share one display index. In single-page mode the
     * position is returned unchanged.
     */
    public final int getDisplayIndex() {
        int index = this.currentIndex;
        if (this.doublePageMode) {
            index = index / 2 + index % 2;
        }

        return index;
    }

    /**
     * Does nothing until a product is loaded and currentIndex lies within its pages. Otherwise it
     * clears both page states and sets a print-dismiss event. It then runs an ActionDispatcher
     * through onIssueUpdate, which executes it immediately.
     */
    public final void refreshPageState() {
        Product product = this.productResult;
        if (product != null) {
            int index = this.currentIndex;
            if (index >= 0 && index < product.getPages().size()) {
                BooleanHolder holder = new BooleanHolder();
                this.leftPage = null;
                this.rightPage = null;
                this.eventFlow.set(PrintDismissEvent.INSTANCE);
                ActionDispatcher dispatcher = new ActionDispatcher(26, this, holder);
                this.onIssueUpdate.invoke(dispatcher);
            }
        }

    }

    /**
     * Calls onIssueRead at most once per view model, and the flag is set even when no listener
     * exists at that moment. The product is then requested on every call, with two
     * ReaderProductCallback instances in modes 0 and 1.
     */
    public final void loadProduct() {
        if (!this.issueReadNotified) {
            ReaderListener listener = this.session.getReaderListener();
            if (listener != null) {
                listener.onIssueRead();
            }

            this.issueReadNotified = true;
        }

        this.session.getProductRepository().getProduct(new ReaderProductCallback(this, 0), new ReaderProductCallback(this, 1));
    }
}
