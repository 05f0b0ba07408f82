package evdarix.milibrisreader;

/**
 * The back action of {@link ActionInvoker} under the name the dispatcher's system callbacks give
 * it: a back press (0, 2) or a cancelled back gesture (1).
 */
public class BackInvokedAction extends ActionInvoker {
    public BackInvokedAction(OnBackPressedDispatcher dispatcher, int type) {
        super(dispatcher, type);
    }
}
