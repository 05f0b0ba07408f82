package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;

/** Shows one in-app message binding in a window over an activity, through the display. */
public final class MessageShowTask {
    public final Display display;
    public final BindingWrapper bindingWrapper;
    public final Activity activity;

    public MessageShowTask(Display display, BindingWrapper bindingWrapper, Activity activity) {
        this.display = display;
        this.bindingWrapper = bindingWrapper;
        this.activity = activity;
    }

    /** The in-app message display: the application and the holder of the message on screen. */
    public static final class Display {
        public final Application application;
        public final WindowManagerHolder windowManagerHolder = new WindowManagerHolder();

        public Display(Application application) {
            this.application = application;
        }
    }

    /** Keeps the binding currently shown, so that only one message is on screen at a time. */
    public static final class WindowManagerHolder {
        public BindingWrapper currentBinding;
    }
}
