package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Fetch of the reader's current page: its file becomes the left page state. When the flag says the
 * next page is fetched too, the page is published only once that one has come as well.
 */
public final class PageLoadCallbackWithFlag implements BaseListener<Object> {
    public final ReaderViewModel viewModel;
    public final BooleanHolder secondPageRequested;
    public final int kind;

    public PageLoadCallbackWithFlag(ReaderViewModel viewModel, BooleanHolder secondPageRequested, int kind) {
        this.viewModel = viewModel;
        this.secondPageRequested = secondPageRequested;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object path) {
        Page page = CollectionUtils.getOrNull(viewModel.currentIndex, viewModel.productResult.getPages());
        if (page == null) {
            return;
        }
        PageState state = new PageState(page);
        state.assetKey = String.valueOf(path);
        state.loaded = true;
        viewModel.leftPage = state;
        if (!secondPageRequested.value || viewModel.rightPage != null) {
            viewModel.pageFlow.post(state);
        }
    }

    @Override
    public void onFailure(ReaderError error) {
        viewModel.errorFlow.post(error);
    }
}
