package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.settings.LegalFragment;

/** The legal notice screen under the name the settings menu opens it by. */
public class ActivityProvider extends LegalFragment {
}
