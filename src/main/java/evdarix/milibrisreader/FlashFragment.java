package evdarix.milibrisreader;

/** The flash news tab: its categories in tabs; the "flash_category" argument picks the first shown. */
public class FlashFragment extends fr.fentefen.lefigarov3.ui.fragments.FlashFragment implements PageTrackable {
    @Override
    public void trackPageView() {
        sendStat();
    }
}
