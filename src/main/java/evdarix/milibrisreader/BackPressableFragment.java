package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.settings.WidgetFragment;

/**
 * The widget settings screen under the name the settings menu, the widget deep link and the
 * widget settings activity open it by; its back button hands back to the activity.
 */
public class BackPressableFragment extends WidgetFragment {
}
