package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.settings.NightModeFragment;

/** The night mode settings screen under the name the settings menu opens it by. */
public class NightModeSettingsFragment extends NightModeFragment {
}
