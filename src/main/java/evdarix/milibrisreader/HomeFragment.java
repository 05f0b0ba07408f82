package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.HomePageFragment;

/** The home tab: the sections list with the Ma Une and kiosk shortcuts. */
public class HomeFragment extends HomePageFragment implements PageTrackable {
    @Override
    public void trackPageView() {
        sendStat();
    }
}
