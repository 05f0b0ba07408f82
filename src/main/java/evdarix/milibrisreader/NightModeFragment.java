package evdarix.milibrisreader;

/** The night mode settings screen a deep link opens. */
public class NightModeFragment extends fr.fentefen.lefigarov3.ui.fragments.settings.NightModeFragment {
}
