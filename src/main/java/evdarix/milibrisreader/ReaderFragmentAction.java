package evdarix.milibrisreader;

/** Action offered by the reader screen's error view: kind 3 retries loading the product. */
public final class ReaderFragmentAction implements VoidCallback2 {
    public final ReaderFragment fragment;
    public final int kind;

    public ReaderFragmentAction(ReaderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ReaderViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.loadProduct();
        }
        return kotlin.Unit.INSTANCE;
    }
}
