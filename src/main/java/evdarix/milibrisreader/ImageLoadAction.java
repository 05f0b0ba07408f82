package evdarix.milibrisreader;

import com.evdarix.onereader.data.article.ArticleImage;

/** Loads an article's summary image for a summary row, through the summary's view model. */
public final class ImageLoadAction {
    public final SummaryViewModel viewModel;
    public final ArticleImage image;
    public final int kind;

    public ImageLoadAction(SummaryViewModel viewModel, ArticleImage image, int kind) {
        this.viewModel = viewModel;
        this.image = image;
        this.kind = kind;
    }
}
