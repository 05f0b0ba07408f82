package evdarix.milibrisreader;

/**
 * Binds an action button to the controller that runs its action when the button is clicked.
 */
public final class ActionBinding {
    public final Object controller;

    public ActionBinding(Object controller) {
        this.controller = controller;
    }
}
