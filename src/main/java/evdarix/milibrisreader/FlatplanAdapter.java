/*
 * Lists issue pages for a flatplan grid, either one page per cell or, in double-page mode, a first
 * single cell followed by cells that pair consecutive pages. The page list lives in the differ of
 * the ItemListUpdater parent, and getItemCount and getItemViewType map raw page indexes onto
 * cells. onCreateViewHolder picks a single or double holder by view type, and onBindViewHolder
 * reads one or two pages for each cell. currentPage marks the highlighted page, and setCurrentPage
 * redraws the cells of both the old and the new page. A holder loads its images only while
 * imageBound is false; onViewRecycled clears that flag again.
 */
package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.data.product.PageDirection;

import fr.fentefen.lefigarov3.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FlatplanAdapter extends ItemListUpdater {
    public final boolean doublePage;
    public final AssetsRepository pageLoader;
    public PlayerStateListener imageSources;
    public int currentPage;
    public PageDirection pageDirection;
    public final FlatplanListener listener;

    /**
     * Starts in left-to-right order with no image sources and page 1 selected. A null pageLoader
     * fails at the getClass call.
     */
    public FlatplanAdapter(boolean doublePage, AssetsRepository pageLoader, FlatplanListener iArticlesAdapterListener) {
        super(new ItemDiffCallback(4));
        PageDirection pageDirection = PageDirection.LEFT_TO_RIGHT;
        pageLoader.getClass();
        pageDirection.getClass();
        this.doublePage = doublePage;
        this.pageLoader = pageLoader;
        this.imageSources = null;
        this.listener = iArticlesAdapterListener;
        this.pageDirection = pageDirection;
        this.currentPage = 1;
    }

    /**
     * Maps a page number to a cell, with null meaning currentPage. It scans the current list for
     * the first page with that number, and a miss falls back to index 0, so the result is never
     * negative. In double mode index i becomes i/2 + i%2: indexes 1 and 2 give cell 1, and 3 and 4
     * give cell 2, because cell 0 holds index 0 alone.
     */
    public final int indexOfPage(Integer pageNumber) {
        int pageNumber2 = pageNumber == null ? this.currentPage : pageNumber;
        List<? extends Page> p = (List) this.differ.getCurrentList();
        p.getClass();
        Iterator<? extends Page> it = p.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((Page) it.next()).getNumber() == pageNumber2) {
                break;
            } else {
                i++;
            }
        }
        if (i < 0) {
            i = 0;
        }
        return this.doublePage ? (i / 2) + (i % 2) : i;
    }

    /**
     * Ignores numbers below 1. The old number is saved before currentPage changes, so both the old
     * cell and the new cell are redrawn with their updated highlight. If both pages share a cell,
     * that cell is notified twice.
     */
    public final void setCurrentPage(int i) {
        if (i > 0) {
            int pageNumber = this.currentPage;
            this.currentPage = i;
            int indexOfCurrentPage = indexOfPage(pageNumber);
            if (indexOfCurrentPage >= 0) {
                notifyItemChanged(indexOfCurrentPage);
            }
            int indexOfCurrentPage2 = indexOfPage(i);
            if (indexOfCurrentPage2 >= 0) {
                notifyItemChanged(indexOfCurrentPage2);
            }
        }
    }

    /**
     * In double mode n pages make n/2 + 1 cells. For example, 5 pages give 3 cells (0; 1-2; 3-4),
     * and 6 pages give 4 cells (0; 1-2; 3-4; 5 alone). An empty list stays at 0 cells, not 1.
     */
    @Override
    public final int getItemCount() {
        if (this.doublePage && super.getItemCount() != 0) {
            return (super.getItemCount() / 2) + 1;
        }
        return super.getItemCount();
    }

    /**
     * Type 0 is a single-page cell and type 1 a double. Outside double mode every cell is single.
     * In double mode the first cell is single, and so is the last cell when the page count is
     * even.
     */
    @Override
    public final int getItemViewType(int i) {
        if (!this.doublePage) {
            return 0;
        }
        if (i == 0) {
            return 0;
        }
        return (i == getItemCount() - 1 && super.getItemCount() % 2 == 0) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PageViewHolder holder = (PageViewHolder) viewHolder;
        holder.getClass();
        if (holder instanceof SinglePageViewHolder) {
            // Cell 0 shows page index 0. The single last cell of an even double-mode list shows
            // index (i-1)*2+1, so cell 3 of 6 pages shows index 5. In single-page mode the
            // position is the index.
            int index = i;
            if (i == 0) {
                index = 0;
            } else if (this.doublePage && i == getItemCount() - 1) {
                index = ((i - 1) * 2) + 1;
            }
            Page page = (Page) getItem(index);
            // On the first bind the holder loads the image through a new cancellable task and sets
            // the number label. A holder that is already bound only refreshes its highlight.
            if (!holder.imageBound) {
                SinglePageViewHolder singleHolder = (SinglePageViewHolder) holder;
                page.getClass();
                boolean selected = page.getNumber() == this.currentPage;
                PlayerStateListener imageSources = this.imageSources;
                ArticlesScrollHolder task = singleHolder.uiTask = new ArticlesScrollHolder(new SinglePageAction(singleHolder, 0));
                SinglePageBinding binding = singleHolder.binding;
                singleHolder.bindPage((AppCompatImageView) binding.imageView, page, imageSources, task);
                singleHolder.setHighlighted(selected);
                ((TextView) binding.numberText).setText(String.valueOf(page.getNumber()));
            } else {
                ((SinglePageViewHolder) holder).setHighlighted(page.getNumber() == this.currentPage);
            }
        } else if (holder instanceof DoublePageViewHolder) {
            // Cell i pairs indexes 2i-1 and 2i, so cell 2 shows indexes 3 and 4.
            int firstIndex = ((i - 1) * 2) + 1;
            Page page2 = (Page) getItem(firstIndex);
            Page page3 = (Page) getItem(i * 2);
            // For right-to-left reading the two pages swap sides. The later page then goes into
            // the first image, and the label reads high-low.
            if (this.pageDirection == PageDirection.RIGHT_TO_LEFT) {
                Page page4 = page3;
                page3 = page2;
                page2 = page4;
            }
            if (!holder.imageBound) {
                DoublePageViewHolder doubleHolder = (DoublePageViewHolder) holder;
                page2.getClass();
                page3.getClass();
                boolean selected = page2.getNumber() == this.currentPage || page3.getNumber() == this.currentPage;
                PlayerStateListener imageSources = this.imageSources;
                // A single task object serves both images of the spread.
                ArticlesScrollHolder task = new ArticlesScrollHolder(new HolderAction(doubleHolder, 29));
                doubleHolder.firstPageTask = task;
                doubleHolder.secondPageTask = task;
                DoublePageBinding binding = doubleHolder.binding;
                doubleHolder.bindPage((ImageView) binding.firstImage, page2, imageSources, task);
                ImageView imageViewRight = (ImageView) binding.secondImage;
                ArticlesScrollHolder articlesScrollHolder = doubleHolder.secondPageTask;
                if (articlesScrollHolder != null) {
                    doubleHolder.bindPage(imageViewRight, page3, imageSources, articlesScrollHolder);
                    doubleHolder.setHighlighted(selected);
                    ((TextView) binding.numbersText).setText(page2.getNumber() + "-" + page3.getNumber());
                } else {
                    Equality.throwUninitialized("secondPageUICancellableTask");
                    throw null;
                }
            } else {
                ((DoublePageViewHolder) holder).setHighlighted(
                        page2.getNumber() == this.currentPage || page3.getNumber() == this.currentPage);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        FlatplanListener rendererScrollFrameListener = this.listener;
        AssetsRepository assetsRepository = this.pageLoader;
        // View type 0 inflates a single-page holder and any other type a double-page holder. Both
        // receive the same loader and listener.
        if (i == 0) {
            return new SinglePageViewHolder(Objects.requireNonNull(layoutInflaterFrom.inflate(R.layout.flatplan_single_page_view_holder, viewGroup, false)), assetsRepository, rendererScrollFrameListener);
        }
        return new DoublePageViewHolder(Objects.requireNonNull(layoutInflaterFrom.inflate(R.layout.flatplan_double_page_view_holder, viewGroup, false)), assetsRepository, rendererScrollFrameListener);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        PageViewHolder holder = (PageViewHolder) viewHolder;
        holder.getClass();
        // After the holder's bindContent call, imageBound is cleared, so the next onBindViewHolder
        // loads images again instead of only updating the highlight.
        super.onViewRecycled(holder);
        holder.bindContent();
        holder.imageBound = false;
    }
}
