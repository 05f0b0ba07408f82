package evdarix.milibrisreader;

/**
 * The summary's rubrics have loaded and there are none.
 */
public final class RubricsEmpty extends RubricState {
    public static final RubricsEmpty INSTANCE = new RubricsEmpty();

    private RubricsEmpty() {
    }
}
