package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.Page;

/** State of one page shown in the reader's spread: the page and whether it has been drawn. */
public final class PageState {
    public final Page page;
    public boolean loaded;
    /** Index of the page in its PDF file. */
    public int pageIndex;
    /** Path of the PDF file holding the page. */
    public String assetKey;

    public PageState(Page page) {
        this.page = page;
    }
}
