package evdarix.milibrisreader;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Product;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers of the product repository to the summary's model: 0 the product, 1 its failure, 2 the
 * issue's articles, 3 their failure.
 */
public final class ArticlesCallback implements Function1<Object, Unit> {
    public final SummaryViewModel viewModel;
    public final int kind;

    public ArticlesCallback(SummaryViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                viewModel.onProductLoaded((Product) value);
                break;
            case 2:
                viewModel.onArticlesLoaded((List<IArticle>) value);
                break;
            default:
                viewModel.onLoadFailed();
                break;
        }
        return Unit.INSTANCE;
    }
}
