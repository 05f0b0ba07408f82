package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.PodcastRadioFragment;

/** The audio tab: podcasts and radio. */
public class AudioFragment extends PodcastRadioFragment implements PageTrackable {
    @Override
    public void trackPageView() {
        sendStat();
    }
}
