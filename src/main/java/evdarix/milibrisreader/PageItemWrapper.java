package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.Page;

import java.util.Objects;

/**
 * An edition page as an item of a page list; two items are equal when they wrap equal pages.
 */
public final class PageItemWrapper {
    public final Page page;

    public PageItemWrapper(Page page) {
        this.page = page;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof PageItemWrapper && Objects.equals(this.page, ((PageItemWrapper) obj).page));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.page);
    }
}
