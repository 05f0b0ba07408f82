package evdarix.milibrisreader;

import android.widget.ImageView;

import com.evdarix.onereader.data.product.Page;

/**
 * Loads a page's low-definition image off the main thread; the image reaches the page's view
 * through the holder it is handed to.
 */
public final class PageBackgroundTask implements Runnable {
    public final PageViewHolder viewHolder;
    public final Page page;
    public final ImageView pageImage;
    public final ArticlesScrollHolder holder;
    public final int kind;

    public PageBackgroundTask(PageViewHolder viewHolder, Page page, ImageView pageImage, ArticlesScrollHolder holder, int kind) {
        this.viewHolder = viewHolder;
        this.page = page;
        this.pageImage = pageImage;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewHolder.pageActions.fetchLdUri(pageImage.getContext(), page.getNumber(), holder);
    }
}
