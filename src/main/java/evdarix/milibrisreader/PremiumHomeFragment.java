package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.PremiumFragment;

/** The premium home page a deep link opens. */
public class PremiumHomeFragment extends PremiumFragment {
}
