package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The video controls' settings popup: it holds the player the settings apply to and the popup
 * window, which stays anchored inside the controls when their size changes.
 */
public class SettingsDialogController extends FrameLayout {
    /** The player the settings apply to; null until one is attached. */
    public MediaPlayer2 T0;
    public final PopupWindow popupWindow;
    /** The same popup, as the settings rows dismiss it. */
    public final PopupWindow dialog;
    public final PopupWindow U;
    public final int popupOffset;

    public SettingsDialogController(Context context, PopupWindow popupWindow, int popupOffset) {
        super(context);
        this.popupWindow = popupWindow;
        this.dialog = popupWindow;
        this.U = popupWindow;
        this.popupOffset = popupOffset;
    }

    /** Applies a chosen playback speed to the player, when one is attached. */
    public static void selectOption(SettingsDialogController controller, float speed) {
        if (controller.T0 != null) {
            controller.T0.setPlaybackSpeed(speed);
        }
    }

    /** Measures the popup's content again, so that an update uses its current size. */
    public void refreshPopupContent() {
        if (popupWindow.getContentView() != null) {
            popupWindow.getContentView().measure(0, 0);
            popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
            popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        }
    }
}
