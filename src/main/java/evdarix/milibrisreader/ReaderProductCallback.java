package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer of the reader's product fetch: kind 0 takes the product and publishes it as the issue,
 * kind 1 publishes the error.
 */
public final class ReaderProductCallback implements Function1<Object, Object> {
    public final ReaderViewModel viewModel;
    public final int kind;

    public ReaderProductCallback(ReaderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            viewModel.productResult = (Product) value;
            viewModel.issueFlow.post(value);
        } else {
            viewModel.errorFlow.post(value);
        }
        return Unit.INSTANCE;
    }
}
