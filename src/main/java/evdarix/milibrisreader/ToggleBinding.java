package evdarix.milibrisreader;

/** The views of a toggle control bound to the controller that hears it switch. */
public class ToggleBinding {
    public final Object controller;

    public ToggleBinding(ClickController controller) {
        this.controller = controller;
    }
}
