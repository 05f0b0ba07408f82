package evdarix.milibrisreader;

/** Holds the state of a progress screen (a {@link ProgressState}: progress and what remains). */
public final class ProgressViewModel {
    public final StateHolder uiState;

    public ProgressViewModel(StateHolder uiState) {
        this.uiState = uiState;
    }
}
