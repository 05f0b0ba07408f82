package evdarix.milibrisreader;

/** The debug settings screen under the name the settings actions reach it by. */
public class DebugFragment extends fr.fentefen.lefigarov3.ui.fragments.settings.DebugFragment {
}
