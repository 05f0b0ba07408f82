package evdarix.milibrisreader;

/** A screen showing a progress animation, with the view model its state is kept in. */
public final class ProgressHost {
    public final ProgressViewModel viewModel;

    public ProgressHost(ProgressViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
