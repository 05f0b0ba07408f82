package evdarix.milibrisreader;

import com.evdarix.onereader.repository.ProductRepository;

/** Gives page thumbnails from the product repository. */
public class ThumbnailProvider {
    public final ProductRepository pageProvider;

    public ThumbnailProvider(ProductRepository pageProvider) {
        this.pageProvider = pageProvider;
    }
}
