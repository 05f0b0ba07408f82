package evdarix.milibrisreader;

/**
 * The summary's rubrics are being loaded.
 */
public final class RubricsLoading extends RubricState {
    public static final RubricsLoading INSTANCE = new RubricsLoading();

    private RubricsLoading() {
    }
}
