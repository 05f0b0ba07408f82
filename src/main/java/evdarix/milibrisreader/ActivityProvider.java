package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.settings.ContactFragment;

/** The help topics contact screen under the name the settings menu opens it by. */
public class ActivityProvider extends ContactFragment {
}
