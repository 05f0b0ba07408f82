package evdarix.milibrisreader;

import android.view.View;

/**
 * A view binding as an in-app message is shown with it: the root view put in the message's
 * window, and the binding it was made from.
 */
public class BindingWrapper {
    public final Object binding;
    public View root;
    /** How the message's window is laid out; no file gives one. */
    public MessageLayoutConfig layoutConfig;

    public BindingWrapper() {
        this(null);
    }

    public BindingWrapper(Object binding) {
        this.binding = binding;
    }

    /** How the message's window is laid out. */
    public MessageLayoutConfig config() {
        return layoutConfig;
    }

    /** The view added to and removed from the window. */
    public View rootView() {
        return root;
    }
}
