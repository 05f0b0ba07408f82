package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Fetch of the page after the current one in double-page mode: its file becomes the right page
 * state, and the spread is published once the left page has come too.
 */
public final class NextPageLoadCallback implements BaseListener<Object> {
    public final ReaderViewModel viewModel;
    public final int kind;

    public NextPageLoadCallback(ReaderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object path) {
        Page page = CollectionUtils.getOrNull(viewModel.currentIndex + 1, viewModel.productResult.getPages());
        if (page == null) {
            return;
        }
        PageState state = new PageState(page);
        state.assetKey = String.valueOf(path);
        state.loaded = true;
        viewModel.rightPage = state;
        if (viewModel.leftPage != null) {
            viewModel.pageFlow.post(viewModel.leftPage);
        }
    }

    @Override
    public void onFailure(ReaderError error) {
        viewModel.errorFlow.post(error);
    }
}
